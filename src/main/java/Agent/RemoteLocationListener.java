/*
 * Records each remote support browser navigation target in statusText and logs it. URLs containing
 * "app@" are cancelled. When one also contains "@id:1000", the popup opens on the UI thread
 * through the display's syncExec.
 */
package Agent;

import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;

class RemoteLocationListener implements LocationListener
{
	final AgentWindow panel;

	RemoteLocationListener (final AgentWindow panel)
	{
		this.panel = panel;
	}

	@Override
	public final void changed (final LocationEvent event) 
	{
		System.out.println ("remote support changed : "+this.panel.statusText);
	}

	@Override
	public final void changing (final LocationEvent event)
	{
		this.panel.statusText = event.location;
		System.out.println ("---------- remote support m_locate changing : "+this.panel.statusText);

		if (this.panel.statusText.contains ("app@"))
		{
			// Cancelling the event keeps the browser on its current page, so the app URL is never
			// loaded.
			event.doit = false;

			if (this.panel.statusText.contains ("@id:1000"))
			{
				// syncExec blocks until openPopup returns, and any exception it throws is
				// dropped.
				this.panel.display.syncExec (new Runnable ()
				{
					@Override
					public final void run ()
					{
						try
						{
							// statusText is read when the runnable executes. It is not captured
							// when the event fires.
							RemoteLocationListener.this.panel.openPopup (RemoteLocationListener.this.panel.statusText);
						}
						catch (final Exception e) {}
					}
				});
			}
		}
	}
}
