/*
 * Accepts an edit only if the inserted text is all digits. An empty insertion matches, so
 * deletions are allowed.
 */
package Agent;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class RetryDigitsVerifier implements VerifyListener
{
	private AgentWindow panel;

	RetryDigitsVerifier (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void verifyText (final VerifyEvent event)
	{
		event.doit = (event.text.matches ("[0-9]*"));
	}
}
