/*
 * Keeps the proxy controls in step with the connect-through-proxy checkbox and records the choice
 * in AgentConfig.useProxy. When the box is checked, both mode radios are enabled. The server,
 * port, user id and password fields are enabled only when manual mode is selected. When the box is
 * unchecked, every proxy control is disabled.
 */
package Agent;

import Agent.core.AgentConfig;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SecondaryServiceToggleListener extends SelectionAdapter
{
	private AgentWindow panel;

	SecondaryServiceToggleListener (final AgentWindow panel) 
	{ 
		this.panel = panel; 
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		if (this.panel.connectProxyButton.getSelection ())
		{
			this.panel.manualProxyRadio.setEnabled (true);
			this.panel.autoProxyRadio.setEnabled (true);

			// The field state is taken from the radio as it stands when the checkbox changes.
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
			// useProxy is accessed through the class, so it is static and the setting applies
			// program-wide, not only to this window.
			AgentConfig.useProxy = true;
		}
		else
		{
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
