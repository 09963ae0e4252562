/*
 * Routes mouse and focus events from two custom reservation buttons to their handler objects. The
 * target is picked by comparing the event widget with each button's control. Press, enter, exit
 * and focus events only update the button's state. On a release, the button's mouseUp receives the
 * pointer position, and the click action runs only when mouseUp returns true. Events from other
 * widgets or of other types are ignored.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class MouseEventDispatcher implements Listener
{
	private AgentWindow panel;

	MouseEventDispatcher (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void handleEvent (final Event event)
	{
		// A single instance handles all six event types, so it must be registered for each type on
		// both controls.
		switch (event.type)
		{
			case SWT.MouseDown:
			{
				if (this.panel.reservationSupportButton.control == event.widget)
				{
					this.panel.reservationSupportButton.mouseDown ();
				}
				else if (this.panel.reservationMenuButton.control == event.widget)
				{
					this.panel.reservationMenuButton.mouseDown ();
				}
				break;
			}
			case SWT.MouseUp:
			{
				if (this.panel.reservationSupportButton.control == event.widget)
				{
					// reservationSupportClicked runs only when mouseUp returns true. event.x and
					// event.y are relative to the control that reported the event.
					if (this.panel.reservationSupportButton.mouseUp (event.x, event.y)) 
						this.panel.reservationSupportClicked ();
				}
				else if (this.panel.reservationMenuButton.control == event.widget)
				{
					// The menu button follows the same rule: a true result from mouseUp is needed
					// before reservationMenuClicked runs.
					if (this.panel.reservationMenuButton.mouseUp (event.x, event.y))
					{
						this.panel.reservationMenuClicked ();
					}
				}
				break;
			}
			case SWT.MouseEnter:
			{
				if (this.panel.reservationSupportButton.control == event.widget)
				{
					this.panel.reservationSupportButton.mouseEnter ();
				}
				else if (this.panel.reservationMenuButton.control == event.widget)
				{
					this.panel.reservationMenuButton.mouseEnter ();
				}
				break;
			}
			case SWT.MouseExit:
			{
				if (this.panel.reservationSupportButton.control == event.widget)
				{
					this.panel.reservationSupportButton.mouseExit ();
				}
				else if (this.panel.reservationMenuButton.control == event.widget)
				{
					this.panel.reservationMenuButton.mouseExit ();
				}
				break;
			}
			// Focus changes go to the same button objects as pointer events, so keyboard focus and
			// hover state are handled in one place.
			case SWT.FocusIn:
			{
				if (this.panel.reservationSupportButton.control == event.widget)
				{
					this.panel.reservationSupportButton.focusIn ();
				}
				else if (this.panel.reservationMenuButton.control == event.widget)
				{
					this.panel.reservationMenuButton.focusIn ();
				}
				break;
			}
			case SWT.FocusOut:
			{
				if (this.panel.reservationSupportButton.control == event.widget)
				{
					this.panel.reservationSupportButton.focusOut ();
				}
				else if (this.panel.reservationMenuButton.control == event.widget)
				{
					this.panel.reservationMenuButton.focusOut ();
				}
				break;
			}
		}
	}
}
