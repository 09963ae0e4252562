/*
 * Turns manual proxy mode on when the manual proxy radio becomes selected. A radio that loses its
 * selection also fires, and the check ignores it.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AltProxyEnableSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	AltProxyEnableSelectionListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		if (this.panel.manualProxyRadio.getSelection ()) this.panel.setManualProxy (true);
	}
}
