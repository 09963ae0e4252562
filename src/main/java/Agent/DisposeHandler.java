/*
 * When the widget it is registered on is disposed, releases the owner window's resources, then
 * hides its shell.
 */
package Agent;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

final class DisposeHandler implements DisposeListener
{
	private AgentWindow owner;
	
    DisposeHandler(AgentWindow owner)
	{
        this.owner = owner;
    }

	public final void widgetDisposed(DisposeEvent e)
	{
		owner.releaseResources();
		owner.shell.setVisible(false);
	}
}
