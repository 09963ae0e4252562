package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Routes the panel's mouse events by comparing event.widget with each owned control. Events from
 * any other widget pass through with no effect.
 */
final class ButtonEventListener implements Listener
{
	private AgentWindow owner;
	
	private Point dragStart;
	
    ButtonEventListener(AgentWindow owner)
	{
        this.owner = owner;
    }

	public final void handleEvent(Event event)
	{
		switch (event.type)
		{
			case SWT.MouseDown:
				if(event.widget == owner.mainCanvas)
				{
					// Stores the press point relative to the canvas. MouseMove subtracts it so the
					// shell keeps the same grab point while dragged.
					dragStart = new Point(event.x, event.y); 

				}else if(event.widget == owner.btnSendNormal.widget){
					// This button acts only on MouseUp, through release().
					owner.btnSendNormal.setPressed(false);
					
				}else if(event.widget == owner.btnSendExpress.widget){
					owner.btnSendExpress.setPressed(false);

				}else if(event.widget == owner.btnCtrlExpress.widget){
					owner.btnCtrlExpress.setPressed(false);

				}else if(event.widget == owner.btnCtrlNormal.widget){
					owner.btnCtrlNormal.setPressed(false);
					
				}else if(owner.btnZoomIn.widget == event.widget){
					// A click on the tab that is already current, or on a disabled one, does
					// nothing.
					if(owner.currentTabButton != owner.btnZoomIn) if(owner.btnZoomIn.isEnabled()){
						
						// the first tab opens a different page once logged in
						if (owner.loggedIn2 == false)
						{
							owner.showPage(1);
						}
						else
						{
							owner.showPage(7);
						}
					}
					
				}else if(owner.btnZoomOut.widget == event.widget){
					if(owner.currentTabButton != owner.btnZoomOut) if(owner.btnZoomOut.isEnabled()){
						// Clears the old tab first so only one tab shows as selected.
						// currentTabButton is null before any tab has been chosen.
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.btnZoomOut.setPressed(true);
						// Recording this tab makes a repeat click on it a no-op.
						owner.currentTabButton = owner.btnZoomOut;
						owner.showPage(2);
					}
					
				}else if(owner.btnFullScreen.widget == event.widget){
					if(owner.currentTabButton != owner.btnFullScreen) if(owner.btnFullScreen.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.btnFullScreen.setPressed(true);
						owner.currentTabButton = owner.btnFullScreen;
						owner.showPage(3);
					}
					
				}else if(owner.btnQualityHigh.widget == event.widget){
					if(owner.currentTabButton != owner.btnQualityHigh) if(owner.btnQualityHigh.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.btnQualityHigh.setPressed(true);
						owner.currentTabButton = owner.btnQualityHigh;
						owner.showPage(4);
					}
					
				}else if(owner.btnQualityLow.widget == event.widget){
					if(owner.currentTabButton != owner.btnQualityLow) if(owner.btnQualityLow.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.btnQualityLow.setPressed(true);
						owner.currentTabButton = owner.btnQualityLow;
						owner.showPage(5);
					}
					
				}else if(owner.bottomPanel.widget == event.widget){
					if(owner.currentTabButton != owner.bottomPanel) if(owner.bottomPanel.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.bottomPanel.setPressed(true);
						owner.currentTabButton = owner.bottomPanel;
						owner.showPage(6);
					}
				}
				
				break;
			
			case SWT.MouseUp:
				// Any mouse-up ends the drag, so later moves over the canvas no longer shift the
				// shell.
				dragStart = null;
				if(event.widget == owner.btnSendNormal.widget){
					// The action runs only when release reports true for the point where the
					// button went up.
					if(owner.btnSendNormal.release(event.x, event.y)){
						owner.shell.close();
					}
				}else if(event.widget == owner.btnSendExpress.widget){
					if(owner.btnSendExpress.release(event.x, event.y)){
						owner.shell.setMinimized(true);
					}
				} else if (event.widget == owner.btnCtrlExpress.widget) {
					// The release result is not used, so this button starts no action.
					owner.btnCtrlExpress.release(event.x, event.y);
					return;
							
				} else if (event.widget == owner.btnCtrlNormal.widget) {
					if (owner.btnCtrlNormal.release(event.x, event.y)) {
						owner.logout();
					}
				}
				
				break;

			case SWT.MouseMove:
				// drag the shell by the canvas
				if(event.widget == owner.mainCanvas)
				{
			        if(dragStart != null)
			        {
						// Maps the canvas-relative point to display coordinates; a null target
						// means the display.
						Point p = owner.display.map(owner.shell, null, event.x, event.y); 
						// Example: grabbed at (10,5) and pointer now at display (300,200) puts the
						// shell at (290,195).
						owner.shell.setLocation(p.x - dragStart.x, p.y - dragStart.y);
					
			        }
				}
				
				break;

			case SWT.MouseEnter: 
				// Hover changes are forwarded so each button can redraw itself.
				if(event.widget == owner.btnSendNormal.widget){
					owner.btnSendNormal.mouseEnter();
				}else if(event.widget == owner.btnSendExpress.widget){
					owner.btnSendExpress.mouseEnter();
				} else if (event.widget == owner.btnCtrlExpress.widget) {
					owner.btnCtrlExpress.mouseEnter();
					return;
							
				} else if (event.widget == owner.btnCtrlNormal.widget) {
					owner.btnCtrlNormal.mouseEnter();
				}else if(owner.btnZoomIn.widget == event.widget){
					owner.btnZoomIn.mouseEnter();
				}else if(owner.btnZoomOut.widget == event.widget){
					owner.btnZoomOut.mouseEnter();
				}else if(owner.btnFullScreen.widget == event.widget){
					owner.btnFullScreen.mouseEnter();
				}else if(owner.btnQualityHigh.widget == event.widget){
					owner.btnQualityHigh.mouseEnter();
				}else if(owner.btnQualityLow.widget == event.widget){
					owner.btnQualityLow.mouseEnter();
				}else if(owner.bottomPanel.widget == event.widget){
					owner.bottomPanel.mouseEnter();
				}
				break;

			case SWT.MouseExit: 
				if(event.widget == owner.btnSendNormal.widget){
					owner.btnSendNormal.mouseExit();
				}else if(event.widget == owner.btnSendExpress.widget){
					owner.btnSendExpress.mouseExit();
				}else if(event.widget == owner.btnCtrlExpress.widget){
					owner.btnCtrlExpress.mouseExit();
				}else if(event.widget == owner.btnCtrlNormal.widget){
					owner.btnCtrlNormal.mouseExit();
				}else if(owner.btnZoomIn.widget == event.widget){
					owner.btnZoomIn.mouseExit();
				}else if(owner.btnZoomOut.widget == event.widget){
					owner.btnZoomOut.mouseExit();
				}else if(owner.btnFullScreen.widget == event.widget){
					owner.btnFullScreen.mouseExit();
				}else if(owner.btnQualityHigh.widget == event.widget){
					owner.btnQualityHigh.mouseExit();
				}else if(owner.btnQualityLow.widget == event.widget){
					owner.btnQualityLow.mouseExit();
				}else if(owner.bottomPanel.widget == event.widget){
					owner.bottomPanel.mouseExit();
				}
				break;

			default:
				break;
		}
	}
}
