/*
 * A JFace message dialog that opens at a size chosen by the caller.
 */
package Agent;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

class SizedMessageDialog extends MessageDialog
{
	private final int width;
	private final int height;
	private AgentWindow panel;

	SizedMessageDialog
	(
		final AgentWindow panel,
		final Shell       parent, 
		final String      dialogTitle, 
		final Image       dialogTitleImage,
		final String      message,
		final int         dialogImageType,
		final String[]    dialogButtonLabels,
		final int         defaultIndex,
		final int         width,
		final int         height
	)
	{
		// The dialog always shows the information icon, with the first button as the default.
		super (parent, dialogTitle, null, message, MessageDialog.INFORMATION, dialogButtonLabels, 0); 

		this.width  = width;
		this.height = height;
	}

	/**
	 * JFace uses this to size the shell, so the dialog opens at exactly the given width and height
	 * in pixels rather than a size fitted to its content.
	 */
	@Override
	protected final Point getInitialSize () { return new Point (this.width, this.height); }
}
