/*
 * Closes a BrowserContainer's shell when run and swallows any exception; it is passed to
 * Display.syncExec.
 */
package Agent.modal;

final class CloseTask implements Runnable {	
	private BrowserContainer browserContainer;
	CloseTask(BrowserContainer b) {
		this.browserContainer = b;
	}
	
	public final void run() {
		try {
			browserContainer.shell.close();
		} catch (Exception e) {
		}
	}
}
