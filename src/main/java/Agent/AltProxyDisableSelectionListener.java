/*
 * Turns manual proxy mode off when the automatic proxy radio is selected. The check is needed
 * because SWT also notifies the radio losing selection.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AltProxyDisableSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	AltProxyDisableSelectionListener (final AgentWindow panel)
	{
		this.panel = panel;
	}
	public final void widgetSelected (final SelectionEvent event)
	{
		if (this.panel.autoProxyRadio.getSelection ()) this.panel.setManualProxy (false);
	}
}
