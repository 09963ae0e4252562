/*
 * Logs statusText each time a browser location change completes. The changing method is empty, so
 * navigation is never blocked and statusText is never updated here.
 */
package Agent;

import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;

class RemoteSupportLocationMonitor implements LocationListener
{
	private AgentWindow panel;

	RemoteSupportLocationMonitor (final AgentWindow panel) 
	{ 
		this.panel = panel; 
	}

	@Override
	public final void changed (final LocationEvent event) 
	{
		System.out.println ("remote support changed : "+this.panel.statusText);
	}

	@Override
	public final void changing  (final LocationEvent event)
	{
	}
}
