/*
 * Matches the proxy controls' enabled state to the connect-through-proxy checkbox and stores the
 * choice in the static AgentConfig.useProxy. When checked, the mode radios are enabled, and the
 * four detail fields are enabled only in manual mode. When unchecked, every proxy control is
 * disabled.
 */
package Agent;

import Agent.core.AgentConfig;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ServiceToggleSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	ServiceToggleSelectionListener (final AgentWindow panel) 
	{ 
		this.panel = panel; 
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		if (this.panel.connectProxyButton.getSelection ())
		{
			this.panel.manualProxyRadio.setEnabled (true);
			this.panel.autoProxyRadio.setEnabled (true);

			// Whichever radio is selected at this moment decides the field state. Later radio
			// changes are handled by other listeners.
			if (this.panel.autoProxyRadio.getSelection ())
			{
				this.panel.proxyServerField.setEnabled (false);
				this.panel.proxyPortField.setEnabled (false);
				this.panel.proxyUserIdField.setEnabled (false);
				this.panel.proxyPasswordField.setEnabled (false);
			}
			else
			{
				this.panel.proxyServerField.setEnabled (true);
				this.panel.proxyPortField.setEnabled (true);
				this.panel.proxyUserIdField.setEnabled (true);
				this.panel.proxyPasswordField.setEnabled (true);
			}
			// AgentConfig.useProxy mirrors the checkbox. The browse button is disabled when
			// proxy is off but never re-enabled by this listener.
			AgentConfig.useProxy = true;
		}
		else
		{
			// The radios are disabled as well, so the proxy mode cannot be changed while proxy use
			// is off.
			this.panel.manualProxyRadio.setEnabled (false);
			this.panel.autoProxyRadio.setEnabled (false);
			this.panel.proxyServerField.setEnabled (false);
			this.panel.proxyPortField.setEnabled (false);
			this.panel.proxyBrowseButton.setEnabled (false);
			this.panel.proxyUserIdField.setEnabled (false);
			this.panel.proxyPasswordField.setEnabled (false);
			AgentConfig.useProxy = false;
		}
	}
}
