/*
 * Handles the macOS application-menu callbacks from com.apple.eawt. About shows a fixed-size
 * version dialog with the supplied image, and Preferences asks AgentConfig to open the network
 * page. Both run their UI work through Display.asyncExec, so it happens on the SWT UI thread after
 * the callback returns.
 */
package control;

import Agent.core.AgentConfig;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class AppleMenuListener extends ApplicationAdapter implements ApplicationListener
{
	private Shell m_shell = null;
	private Image m_versionImg;

	/**
	 * Page codes for AgentConfig.showPage; in this class only PAGE_NETWORK is passed.
	 */
	final int PAGE_HOME          = 0x01;
	final int PAGE_NETWORK       = 0x02;
	final int PAGE_CONTROL       = 0x03;
	final int PAGE_FAVORITE      = 0x04;
	final int PAGE_HISTORY       = 0x05;
	final int PAGE_RESERVATION   = 0x06;

	final int PAGE_SELHOME   = 0x07;

	public AppleMenuListener(Shell shell, Image img) {
		m_shell = shell;
		m_versionImg = img;
	}

	@Override
	public  void handleAbout(ApplicationEvent event) {
		System.out.println("version menu 0");
		// asyncExec only queues the runnable, so this method returns before the dialog opens.
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				System.out.println("version menu");
				MessageDialog dlg = new MessageDialog(m_shell, "Version", m_versionImg, ""
														+ "\nRemoteCall 5.0\n" + "\n\n\n" + "Version 1.0.4.1 \n" + "\nCopyright © 2004~2010 Example Vendor Inc. ALL RIGHTS RESERVED.", MessageDialog.NONE
														, new String[]{IDialogConstants.OK_LABEL}, 0)
				{
					@Override
					protected Point getInitialSize() {
						// Fixed initial size so the multi-line version text fits without relying
						// on computed sizing.
						return new Point(510, 230);
					}

					@Override
					public Image getImage() {
						return m_versionImg;
					}
				};
				dlg.open();
			}		
		});
		// Marking the event handled stops the default macOS About box from appearing in addition
		// to this dialog.
		event.setHandled(true);
	}

	@Override
	public void handlePreferences(ApplicationEvent event) {
		System.out.println("version menu 0 handlePreferences");
		// Queues the page switch on the UI thread and returns immediately.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				System.out.println("preferences menu");
				AgentConfig.getInstance().showPage(PAGE_NETWORK);
			}		
		});
	}


}
