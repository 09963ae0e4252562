/*
 * Accepts an edit only when the inserted text is all digits. Empty text matches, so deleting
 * characters is allowed.
 */
package Agent;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class PortDigitsVerifier implements VerifyListener
{
	private AgentWindow panel;

	PortDigitsVerifier (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void verifyText (final VerifyEvent event)
	{
		event.doit = (event.text.matches ("[0-9]*"));
	}
}
