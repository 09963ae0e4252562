/*
 * Accepts an edit only if the inserted text is all digits. Empty text matches, so deletions still
 * work.
 */
package Agent;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class DelayDigitsVerifier implements VerifyListener
{
	private AgentWindow panel;

	DelayDigitsVerifier (final AgentWindow panel)
	{
		this.panel = panel;
	}

	public final void verifyText (final VerifyEvent event)
	{
		event.doit = (event.text.matches ("[0-9]*"));
	}
}
