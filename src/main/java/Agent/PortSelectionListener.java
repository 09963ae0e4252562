/*
 * When the SSL checkbox changes, fills the auth server port field with 443 if it is checked and 80
 * if not.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PortSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	PortSelectionListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void widgetSelected (final SelectionEvent event)
	{
		if (this.panel.useSslCheck.getSelection ()) 
			this.panel.authServerPortText.setText ("443");
		else 
			this.panel.authServerPortText.setText ("80");
	}
}
