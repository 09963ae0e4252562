/*
 * Turns mouse events from the notification popup's widgets into dragging, hover and press colours,
 * and closing with a result. It works through the owning dialog's package-visible fields.
 * MouseDown stores dragOrigin, and each MouseMove while it is set moves the shell. MouseUp clears
 * it and, over the close button or either link, closes the shell and writes accepted. Enter and
 * Exit swap link colours or call the close button's highlight methods.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class EventHandler implements Listener {
		  private SessionNotifyDlg owner;

		EventHandler(SessionNotifyDlg owner) {
			this.owner = owner;
		}
		
		public final void handleEvent(Event e){
		    switch (e.type) {
		    case SWT.Resize :
		    	System.out.println("resize");
		    	break;
	        case SWT.MouseDown :
	        	// Any press records the point relative to the widget that received it, including
	        	// presses on the labels; a later move uses it as the grab offset.
	        	owner.dragOrigin = new Point(e.x, e.y);
	        	if(e.widget == owner.closeButton.label){
	        		owner.closeButton.setPressed(false);
	        	}else if(e.widget == owner.confirmLabel){
	        		owner.confirmLabel.setForeground(owner.pressedColor);
	        	}else if(e.widget == owner.rejectLabel){
	        		owner.rejectLabel.setForeground(owner.pressedColor);
	        	}
	        	break;

	        case SWT.MouseMove :
	        	if(owner.dragOrigin != null){
	        		// Converts the event point from shell coordinates to screen coordinates. For
	        		// example, with a press at (50,10) and the pointer now at screen (900,600),
	        		// the shell moves to (850,590), so the grab point stays under the pointer.
	        		Point movePoint = owner.display.map(owner.shell, null, e.x, e.y);
	        		owner.shell.setLocation(movePoint.x - owner.dragOrigin.x, movePoint.y - owner.dragOrigin.y);

	        		break;
	        	}
	        	break;

	        case SWT.MouseUp:
	        	// Clearing the origin on every release ends the drag, so later moves no longer
	        	// reposition the shell.
	        	owner.dragOrigin = null;
	        	
	        	if(e.widget == owner.closeButton.label){
	        		// The release must also pass the button's hitTest, so a press that slides off
	        		// the button and is released elsewhere does not close.
	        		if(owner.closeButton.hitTest(e.x, e.y)){

	        			owner.shell.close();
	        			// The popup's event loop checks isDisposed only after this handler
	        			// returns, so accepted is set before that loop ends.
	        			owner.accepted = false;
	        				        			
	        		}
	        	}else if(e.widget == owner.confirmLabel){
	        		owner.shell.close();
        			owner.accepted = true;

	        	}else if(e.widget == owner.rejectLabel){
	        		owner.shell.close();
        			owner.accepted = false;

	        	}
	        	break;
	        case SWT.MouseEnter:
	        	if(e.widget == owner.closeButton.label){
	        		owner.closeButton.highlight();
	        	}else if(e.widget == owner.confirmLabel){
	        		owner.confirmLabel.setForeground(owner.highlightColor);
	        	}else if(e.widget == owner.rejectLabel){
	        		owner.rejectLabel.setForeground(owner.highlightColor);
	        	}
	        	break;
	        case SWT.MouseExit:
	        	if(e.widget == owner.closeButton.label){
	        		owner.closeButton.unhighlight();
	        	}else if(e.widget == owner.confirmLabel){
	        		owner.confirmLabel.setForeground(owner.linkColor);
	        	}else if(e.widget == owner.rejectLabel){
	        		owner.rejectLabel.setForeground(owner.linkColor);
	        	}
	            break;
		    }
		}
}
