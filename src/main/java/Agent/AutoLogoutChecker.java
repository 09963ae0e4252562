/*
 * Starts the auto-logout countdown for a logged-in user who has the checkbox on, a minute value
 * set and no IPC connection open. It schedules a LogoutTimerTask to run every second.
 */
package Agent;

import java.util.Timer;

class AutoLogoutChecker implements Runnable
{
	final AgentWindow panel;

	AutoLogoutChecker (final AgentWindow panel) { this.panel = panel; }

	@Override
	public final void run ()
	{
		if (!this.panel.loggedIn) return;
		// A non-null refreshTimer means a countdown is already running, so calling this again
		// starts no second timer.
		if ((this.panel.autoLogoutMinuteText.getText () == null) || (this.panel.autoLogoutMinuteText.getText ().equals ("")) || (!this.panel.autoLogoutCheck.getSelection ()) || (this.panel.ipcGroups.size () > 0) || (this.panel.refreshTimer != null)) return;

		final int logoutWaitTime = Integer.parseInt (this.panel.autoLogoutMinuteText.getText ());

		// Zero minutes leaves auto-logout off.
		if (logoutWaitTime > 0)
		{
			final long startTime = System.currentTimeMillis ();
			this.panel.refreshTimer = new Timer ();
			this.panel.refreshTimer.schedule (new LogoutTimerTask (this, startTime, logoutWaitTime), 0, 1000);
		}
	}
}
