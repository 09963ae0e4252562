/*
 * Stores each browser navigation target in the window's statusText and logs both events. A URL
 * containing "app@" is blocked. If it also contains "@id:1000", a popup opens instead.
 */
package Agent;

import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;

class BrowserLocationListener implements LocationListener
{
	private AgentWindow panel;

	BrowserLocationListener (final AgentWindow panel) 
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
			// Setting doit to false cancels the navigation, so the browser stays on its current
			// page.
			event.doit = false;
			if (this.panel.statusText.contains ("@id:1000")) this.panel.openPopup (this.panel.statusText);
		}
	}
}
