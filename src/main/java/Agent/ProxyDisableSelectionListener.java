/*
 * Leaves manual proxy mode when the automatic proxy radio is selected. The deselection event that
 * SWT also sends for this radio is ignored.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ProxyDisableSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	ProxyDisableSelectionListener (final AgentWindow panel) 
	{
		this.panel = panel; 
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		if (this.panel.autoProxyRadio.getSelection ()) this.panel.setManualProxy (false);
	}
}
