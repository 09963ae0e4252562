/*
 * Shows a borderless 500×200 dialog holding a ProgressPanel and keeps it centered on screen. The
 * dialog listens to its own component events, and the resize handler recomputes the position from
 * the screen size. Progress and message changes are passed on to the panel.
 */
package Agent.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JDialog;

public final class ProgressDialog extends JDialog implements ComponentListener {
    private ProgressPanel progressPanel;

    /**
     * Sets the size and shows the dialog before the constructor returns, and it registers itself
     * as listener so any later size change re-centers it.
     */
    public ProgressDialog() {
        progressPanel = new ProgressPanel();
        System.out.println("init");
        this.addComponentListener(this);
        this.setLayout(new BorderLayout());
        this.add(progressPanel, BorderLayout.CENTER);
        this.setUndecorated(true);
        this.setSize(500, 200);
        this.setVisible(true);
    }

    /**
     * Repeats the constructor's steps; calling it on a built dialog creates a second panel and
     * registers the listener again.
     */
    private void initComponents() {
        progressPanel = new ProgressPanel();
        System.out.println("init");
        this.addComponentListener(this);
        this.setLayout(new BorderLayout());
        this.add(progressPanel, BorderLayout.CENTER);
        this.setUndecorated(true);
        this.setSize(500, 200);
        this.setVisible(true);
    }

    /**
     * dispose frees the window's native resources; dismiss and closeWindow do the same thing.
     */
    private void dismiss() {
        this.dispose();
    }

    private void setProgress(int value) {
        progressPanel.setProgress(value);
    }

    private void closeWindow() {
        this.dispose();
    }

    private void setMessage(String message) {
        progressPanel.setMessage(message);
    }

    public final void componentHidden(ComponentEvent e) {

    }

    public final void componentMoved(ComponentEvent e) {

    }

    /**
     * Centers the dialog on the screen; for a 1920×1080 screen and a 500×200 dialog, x = 960 − 250
     * = 710 and y = 540 − 100 = 440.
     */
    @Override
    public final void componentResized(ComponentEvent event) {
        Dimension scrSize = this.getToolkit().getScreenSize();
        Dimension frmSize = this.getSize();
        int x = scrSize.width / 2 - frmSize.width / 2;
        int y = scrSize.height / 2 - frmSize.height / 2;
        this.setLocation(new Point(x, y));
    }

    public final void componentShown(ComponentEvent e) {

    }
}
