package Agent.modal;

import Agent.AgentWindow;
import Agent.Comm.ChildConnection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * The hidden panel of the home page that holds one view for each child program connected to the
 * agent. A view lives as long as its child's connection.
 */
public class ModalDialog extends Composite {

	public ModalDialog(Composite parent, int style) {
		super(parent, style);
		setLayout(new RowLayout(SWT.VERTICAL));
	}

	public Control createView(AgentWindow context, ChildConnection connection) {
		Label view = new Label(this, SWT.NONE);
		view.setText((connection.getStatus().getKind() == 'V' ? "Viewer" : "Chat") + " " + connection.getOutputStream().getSocket().getPort());
		layout();
		return view;
	}
}
