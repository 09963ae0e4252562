package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Routes mouse and focus events to whichever of the two custom controls produced them, matched by
 * widget identity. Events from other widgets are ignored.
 */
class MouseEventDispatcher implements Listener
{
	private AgentWindow panel;

	MouseEventDispatcher (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void handleEvent (final Event event)
	{
		switch (event.type)
		{
			case SWT.MouseDown:
			{
				if (this.panel.anchorPanel.control == event.widget)
				{
					this.panel.anchorPanel.mouseDown ();
				}
				else if (this.panel.reservationCheckIcon.control == event.widget)
				{
					this.panel.reservationCheckIcon.mouseDown ();
				}
				break;
			}
			case SWT.MouseUp:
			{
				// The click action runs only when mouseUp reports true for the release point, so a
				// press alone never triggers it.
				if (this.panel.anchorPanel.control == event.widget)
				{
					if (this.panel.anchorPanel.mouseUp (event.x, event.y)) 
						this.panel.anchorPanelClicked ();
				}
				else if (this.panel.reservationCheckIcon.control == event.widget)
				{
					if (this.panel.reservationCheckIcon.mouseUp (event.x, event.y))
					{
						this.panel.reservationCheckClicked ();
					}
				}
				break;
			}
			case SWT.MouseEnter:
			{
				if (this.panel.anchorPanel.control == event.widget)
				{
					this.panel.anchorPanel.mouseEnter ();
				}
				else if (this.panel.reservationCheckIcon.control == event.widget)
				{
					this.panel.reservationCheckIcon.mouseEnter ();
				}
				break;
			}
			case SWT.MouseExit:
			{
				if (this.panel.anchorPanel.control == event.widget)
				{
					this.panel.anchorPanel.mouseExit ();
				}
				else if (this.panel.reservationCheckIcon.control == event.widget)
				{
					this.panel.reservationCheckIcon.mouseExit ();
				}
				break;
			}
			// Focus events go to the same two controls, so one listener instance can serve all six
			// event types.
			case SWT.FocusIn:
			{
				if (this.panel.anchorPanel.control == event.widget)
				{
					this.panel.anchorPanel.focusIn ();
				}
				else if (this.panel.reservationCheckIcon.control == event.widget)
				{
					this.panel.reservationCheckIcon.focusIn ();
				}
				break;
			}
			case SWT.FocusOut:
			{
				if (this.panel.anchorPanel.control == event.widget)
				{
					this.panel.anchorPanel.focusOut ();
				}
				else if (this.panel.reservationCheckIcon.control == event.widget)
				{
					this.panel.reservationCheckIcon.focusOut ();
				}
				break;
			}
		}
	}
}
