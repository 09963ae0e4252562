/*
 * Handles mouse events for the owner window's borderless chrome: dragging the shell by its main
 * canvas, the close, minimize, help and logout buttons, and the row of tab buttons that switch
 * pages. One instance serves all of these widgets, so each case finds the source by comparing
 * event.widget by identity against each owner button's widget. The only state kept here is the
 * drag anchor; hover, pressed and selected looks are held by the owner's button objects.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ButtonEventListener implements Listener
{
	private AgentWindow owner;
	
	/**
	 * Canvas-relative point where the mouse went down on the main canvas; it is non-null only
	 * between that press and the next MouseUp on any widget, and MouseMove drags the shell only
	 * while it is set.
	 */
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
					dragStart = new Point(event.x, event.y); 

				}else if(event.widget == owner.closeButton.widget){
					owner.closeButton.setPressed(false);
					
				}else if(event.widget == owner.minimizeButton.widget){
					owner.minimizeButton.setPressed(false);

				}else if(event.widget == owner.helpButton.widget){
					owner.helpButton.setPressed(false);

				}else if(event.widget == owner.logoutButton.widget){
					owner.logoutButton.setPressed(false);
					
				}else if(owner.homeTabButton.widget == event.widget){
					// Tab presses act on mouse down, not on release, and only when the tab is
					// enabled and not already current; the home tab shows a page without changing
					// currentTabButton or any selection.
					if(owner.currentTabButton != owner.homeTabButton) if(owner.homeTabButton.isEnabled()){
						
						// the first tab opens a different page once logged in
						if (owner.loggedIn == false)
						{
							owner.showPage(1);
						}
						else
						{
							owner.showPage(7);
						}
					}
					
				}else if(owner.netSetTabButton.widget == event.widget){
					// Each tab maps to a fixed page: netSetTabButton 2, rmtSetTabButton 3,
					// favViewTabButton 4, histViewTabButton 5, rsvViewTabButton 6, and the home
					// tab 1 or 7.
					if(owner.currentTabButton != owner.netSetTabButton) if(owner.netSetTabButton.isEnabled()){
						// currentTabButton is null before any tab has been chosen, so the first
						// switch has nothing to deselect.
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.netSetTabButton.setPressed(true);
						owner.currentTabButton = owner.netSetTabButton;
						owner.showPage(2);
					}
					
				}else if(owner.rmtSetTabButton.widget == event.widget){
					if(owner.currentTabButton != owner.rmtSetTabButton) if(owner.rmtSetTabButton.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.rmtSetTabButton.setPressed(true);
						owner.currentTabButton = owner.rmtSetTabButton;
						owner.showPage(3);
					}
					
				}else if(owner.favViewTabButton.widget == event.widget){
					if(owner.currentTabButton != owner.favViewTabButton) if(owner.favViewTabButton.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.favViewTabButton.setPressed(true);
						owner.currentTabButton = owner.favViewTabButton;
						owner.showPage(4);
					}
					
				}else if(owner.histViewTabButton.widget == event.widget){
					if(owner.currentTabButton != owner.histViewTabButton) if(owner.histViewTabButton.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.histViewTabButton.setPressed(true);
						owner.currentTabButton = owner.histViewTabButton;
						owner.showPage(5);
					}
					
				}else if(owner.rsvViewTabButton.widget == event.widget){
					if(owner.currentTabButton != owner.rsvViewTabButton) if(owner.rsvViewTabButton.isEnabled()){
						if(owner.currentTabButton != null) owner.currentTabButton.setSelected(false);
						owner.rsvViewTabButton.setPressed(true);
						owner.currentTabButton = owner.rsvViewTabButton;
						owner.showPage(6);
					}
				}
				
				break;
			
			case SWT.MouseUp:
				// Cleared on every release, whichever widget receives it, so a drag ends as soon
				// as the mouse button comes up.
				dragStart = null;
				if(event.widget == owner.closeButton.widget){
					// Each window button's action runs only if its release method, given the
					// release point, returns true; the help button has no action here and its
					// result is ignored.
					if(owner.closeButton.release(event.x, event.y)){
						owner.shell.close();
					}
				}else if(event.widget == owner.minimizeButton.widget){
					if(owner.minimizeButton.release(event.x, event.y)){
						owner.shell.setMinimized(true);
					}
				} else if (event.widget == owner.helpButton.widget) {
					owner.helpButton.release(event.x, event.y);
					return;
							
				} else if (event.widget == owner.logoutButton.widget) {
					if (owner.logoutButton.release(event.x, event.y)) {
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
						// Maps the event point from shell to display coordinates; subtracting the
						// anchor keeps the grabbed point under the cursor, e.g. anchor (10, 5)
						// with the pointer at display (300, 200) moves the shell to (290, 195).
						Point p = owner.display.map(owner.shell, null, event.x, event.y); 
						owner.shell.setLocation(p.x - dragStart.x, p.y - dragStart.y);
					
			        }
				}
				
				break;

			// Enter and exit only forward to each button's hover methods and do not touch the drag
			// anchor or the current tab.
			case SWT.MouseEnter: 
				if(event.widget == owner.closeButton.widget){
					owner.closeButton.mouseEnter();
				}else if(event.widget == owner.minimizeButton.widget){
					owner.minimizeButton.mouseEnter();
				} else if (event.widget == owner.helpButton.widget) {
					owner.helpButton.mouseEnter();
					return;
							
				} else if (event.widget == owner.logoutButton.widget) {
					owner.logoutButton.mouseEnter();
				}else if(owner.homeTabButton.widget == event.widget){
					owner.homeTabButton.mouseEnter();
				}else if(owner.netSetTabButton.widget == event.widget){
					owner.netSetTabButton.mouseEnter();
				}else if(owner.rmtSetTabButton.widget == event.widget){
					owner.rmtSetTabButton.mouseEnter();
				}else if(owner.favViewTabButton.widget == event.widget){
					owner.favViewTabButton.mouseEnter();
				}else if(owner.histViewTabButton.widget == event.widget){
					owner.histViewTabButton.mouseEnter();
				}else if(owner.rsvViewTabButton.widget == event.widget){
					owner.rsvViewTabButton.mouseEnter();
				}
				break;

			case SWT.MouseExit: 
				if(event.widget == owner.closeButton.widget){
					owner.closeButton.mouseExit();
				}else if(event.widget == owner.minimizeButton.widget){
					owner.minimizeButton.mouseExit();
				}else if(event.widget == owner.helpButton.widget){
					owner.helpButton.mouseExit();
				}else if(event.widget == owner.logoutButton.widget){
					owner.logoutButton.mouseExit();
				}else if(owner.homeTabButton.widget == event.widget){
					owner.homeTabButton.mouseExit();
				}else if(owner.netSetTabButton.widget == event.widget){
					owner.netSetTabButton.mouseExit();
				}else if(owner.rmtSetTabButton.widget == event.widget){
					owner.rmtSetTabButton.mouseExit();
				}else if(owner.favViewTabButton.widget == event.widget){
					owner.favViewTabButton.mouseExit();
				}else if(owner.histViewTabButton.widget == event.widget){
					owner.histViewTabButton.mouseExit();
				}else if(owner.rsvViewTabButton.widget == event.widget){
					owner.rsvViewTabButton.mouseExit();
				}
				break;

			default:
				break;
		}
	}
}
