/*
 * Ticks each second on the Timer's own thread and logs out with a prompt once the wait has passed.
 */
package Agent;

import java.util.TimerTask;

class LogoutTimerTask extends TimerTask
{
	private final long startTime;
	private final int logoutWaitTime;
	private AutoLogoutChecker checkerRunnable;

	LogoutTimerTask (final AutoLogoutChecker checker, final long startTime, final int logoutWaitTime)
	{
		this.checkerRunnable = checker;
		this.startTime = startTime;
		this.logoutWaitTime = logoutWaitTime;
	}

	@Override
	public final void run ()
	{
		// For example, a 5 minute wait is 300000 ms, so logout fires on the first tick after 300
		// seconds.
		if (System.currentTimeMillis () - this.startTime > (this.logoutWaitTime * 1000 * 60))
		{
			this.checkerRunnable.panel.logoutWithOptionalPrompt (true);
		}
	}
}
