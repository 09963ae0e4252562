package Agent.modal;

import org.eclipse.swt.widgets.Shell;

/**
 * A popup browser on one page, such as the user's profile; it returns when the popup is closed.
 */
public class UrlDialog extends BrowserContainer {

	public UrlDialog(Shell parent, String url) {
		super(parent, url, "", 500, 400);
	}
}
