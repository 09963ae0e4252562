/*
 * Routes selection events from the owner's links to pages or actions: the preference link shows
 * page 2, the others open find-id/password, demo request or admin.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SelectionHandler implements Listener
{
	private AgentWindow owner;
	
    SelectionHandler(AgentWindow owner)
	{
        this.owner = owner;
    }

	public final void handleEvent(Event event)
	{
		if(SWT.Selection == event.type)
		{
			if (owner.preferenceLink == event.widget)
			{
				owner.showPage(2);
			}
			else if (owner.findIdPasswordLink == event.widget)
			{
				owner.openFindIdPassword();
			
			}
			else if (owner.requestDemoLink == event.widget)
			{
				owner.openRequestDemo();
			
			}
			else if (owner.adminLink == event.widget)
			{
				owner.launchAdmin();
			}
		}
		
		// Runs for every event this listener receives, whatever its type.
		System.out.println("Selection: "+event.text);
	}
}
