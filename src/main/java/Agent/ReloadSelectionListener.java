/*
 * Calls the window's reload each time the attached widget reports a selection.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	ReloadSelectionListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		this.panel.reload ();
	}
}
