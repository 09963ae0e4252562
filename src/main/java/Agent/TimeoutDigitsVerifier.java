/*
 * Accepts an edit only when the inserted text is all digits. Empty text matches, so deletions
 * pass.
 */
package Agent;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class TimeoutDigitsVerifier implements VerifyListener
{
	private AgentWindow panel;

	TimeoutDigitsVerifier (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void verifyText (final VerifyEvent event)
	{
		event.doit = (event.text.matches ("[0-9]*"));
	}
}
