/*
 * Sets the auth server port field to 443 when the SSL checkbox is selected and to 80 otherwise,
 * replacing any port already typed.
 */
package Agent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AltPortSelectionListener extends SelectionAdapter
{
	private AgentWindow panel;

	AltPortSelectionListener (final AgentWindow panel)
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
