/*
 * A JFace message dialog that always shows the information icon, makes its first button the
 * default and opens at a fixed size.
 */
package Agent;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

class StandardMessageDialog extends MessageDialog
{
	private AgentWindow panel;

	StandardMessageDialog
	(
		final AgentWindow panel,
		final Shell       parent, 
		final String      dialogTitle, 
		final Image       dialogTitleImage,
		final String      message,
		final int         dialogImageType,
		final String[]    dialogButtonLabels,
		final int         defaultIndex
	)
	{
		super (parent, dialogTitle, null, message, MessageDialog.INFORMATION, dialogButtonLabels, 0);
	}

	/**
	 * Every dialog opens at 430 by 150 pixels, whatever the length of its message.
	 */
	@Override
	protected final Point getInitialSize () { return new Point (430, 150); }
}
