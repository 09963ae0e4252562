/*
 * Calls the window's reload whenever the widget this listener is attached to is selected.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ManualReloadSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	ManualReloadSelectionListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		this.panel.reload ();
	}
}
