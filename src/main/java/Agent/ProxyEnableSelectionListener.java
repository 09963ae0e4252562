/*
 * Enters manual proxy mode when the manual proxy radio is selected. The event a radio sends when
 * it loses selection does nothing.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ProxyEnableSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	ProxyEnableSelectionListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		if (this.panel.manualProxyRadio.getSelection ()) this.panel.setManualProxy (true);
	}
}
