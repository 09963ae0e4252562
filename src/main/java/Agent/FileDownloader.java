/*
 * Copies remote files, each named by a URL, to local paths. downloadFiles appends the given URL
 * and path lists to two shared vectors, then opens a JFace ProgressMonitorDialog and runs
 * DownloadTask on a worker thread; the task streams each URL in turn to the path at the same index
 * and empties both vectors when done. downloadFile copies a single file and stops early once the
 * running flag set by startDownload is cleared by stopDownload.
 */
package Agent;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

public final class FileDownloader implements Runnable {

	/**
	 * Parallel to urls: entry i is where urls entry i is written, so it needs at least as many
	 * entries as urls.
	 */
	private Vector<String> filePaths = new Vector<String>(5);

	private Vector<String> urls = new Vector<String>(5);

	private int counter = 0;

	private boolean running = false;


	private void downloadFiles(Shell shell, Vector<String> urls, Vector<String> filePaths) {
		if (this.filePaths == null) {
			this.filePaths = new Vector<String>(filePaths.size());
		}
		for (int i = 0; i < filePaths.size(); i++) {
			this.filePaths.add(filePaths.get(i));
		}
		if (this.urls == null) {
			this.urls = new Vector<String>(urls.size());
		}
		for (int i = 0; i < urls.size(); i++) {
			this.urls.add(urls.get(i));
		}

		try {
			ProgressMonitorDialog dlg = new ProgressMonitorDialog(shell);
			dlg.open();

			dlg.getShell().setText("\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae \ufffd\u0574\u03f4\ufffd.");
			// fork true runs the task off the UI thread; cancelable false gives the dialog no
			// cancel button.
			dlg.run(true, false, new DownloadTask(true));
		} catch (InvocationTargetException e) {

		} catch (InterruptedException e) {

		}
	}
	
	

	private void downloadFile(String fileUrl, String filename) {

		

		InputStream in = null;
		OutputStream out = null;
		try {
			URL url = new URL(fileUrl);
			out = new BufferedOutputStream(new FileOutputStream(filename));
			URLConnection conn = url.openConnection();
			in = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len;

			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				// Checked after each chunk is written, so stopping can leave a partly written
				// file.
				if (!running)
					break;
				Thread.sleep(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private void startDownload() {
		running = true;
		Thread download = new Thread(this);
		download.start();
	}

	private void stopDownload() {
		running = false;
	}

	final class DownloadTask implements IRunnableWithProgress {
		
		private static final int WORK_UNIT = 500;

		private static final int TIMEOUT = 10000;

		
		private boolean flag;

		public DownloadTask(boolean flag) {
		}

		
		
		
		public final void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

			InputStream in = null;
			OutputStream out = null;
			try {

				// A total of -1 (IProgressMonitor.UNKNOWN) makes the progress indeterminate, so
				// the 500 units reported per 1 KB chunk move it without a fixed end.
				monitor.beginTask("\ufffd\u06fe\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ...", -1);

				for (int i = 0; i < urls.size(); i++) {
					String fileUrl = urls.get(i);
					String filename = filePaths.get(i);
					URL url = new URL(fileUrl);
					out = new BufferedOutputStream(new FileOutputStream(filename));
					URLConnection conn = url.openConnection();
					in = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int len;
					
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						if (monitor.isCanceled())
						    break;
						Thread.sleep(0);
						
						monitor.worked(WORK_UNIT);		
					}

					monitor.subTask((i+1) + "/" + urls.size() + "\ufffd\u0730\ufffd: \ufffd\u06fe\ufffd\ufffd\ufffd \ufffd\u03f7\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
					
					// Streams are closed and nulled per file so the next iteration opens fresh
					// ones and the finally block does not close them again.
					if(in != null) in.close();
					in = null;
					out.close();
					out = null;				
					}

				monitor.done();
				// the cancellation exception is caught and only logged below
				if (monitor.isCanceled()) {
					throw new InterruptedException("The long running operation was cancelled");
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
				}
			}

			// Outside the try, so both lists are emptied even when a download fails, and a later
			// downloadFiles call starts from empty lists.
			urls.clear();
			filePaths.clear();
		}
	}

	public void run() {
		running = false;
	}

}
