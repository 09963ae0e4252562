/*
 * Stores each chat browser navigation target in statusText and logs both events. Any "app@" URL is
 * cancelled. One that also contains "@id:1000" opens a popup through openPopup.
 */
package Agent;

import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;

class ChatBrowserLocationListener implements LocationListener
{
	private AgentWindow panel;

	ChatBrowserLocationListener (final AgentWindow panel) 
	{ 
		this.panel = panel; 
	}

	@Override
	public final void changed (final LocationEvent event) 
	{
		System.out.println ("p3_browser changed : "+this.panel.statusText);
	}

	@Override
	public final void changing (final LocationEvent event)
	{
		this.panel.statusText = event.location;
		System.out.println ("p3_browser changing : "+this.panel.statusText);

		if (this.panel.statusText.contains ("app@"))
		{
			event.doit = false;
			if (this.panel.statusText.contains ("@id:1000")) this.panel.openPopup (this.panel.statusText);
		}
	}
}
