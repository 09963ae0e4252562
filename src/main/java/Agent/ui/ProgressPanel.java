/*
 * Draws a blue panel with a raised border, a white message label and a 0–100 progress bar. It uses
 * no layout manager: its resize handler sets the child bounds and the inner rectangle, and
 * paintComponent draws that rectangle. Progress values are clamped to at most 100 before they
 * reach the bar.
 */
package Agent.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class ProgressPanel extends JPanel implements ComponentListener {
    private Color borderLightColor = new Color(154, 228, 255);
    private Color borderDarkColor = new Color(0, 77, 105);
    private Color backgroundColor = new Color(15, 122, 161);

    private JLabel messageLabel = new JLabel();
    /**
     * The bar's range is 0 to 100, which matches the clamp in setProgress.
     */
    private JProgressBar progressBar = new JProgressBar(0, 100);
    private int elapsed;
    private int progressValue = 0;

    public ProgressPanel() {
        this.addComponentListener(this);
        progressBar.setForeground(borderDarkColor);
        // With a null layout, children have no size until componentResized sets their bounds.
        this.setLayout(null);
        this.add(progressBar);
        this.add(messageLabel);
        messageLabel.setForeground(Color.WHITE);
    }

    private void initComponents() {
        this.addComponentListener(this);
        progressBar.setForeground(borderDarkColor);
        this.setLayout(null);
        this.add(progressBar);
        this.add(messageLabel);
        messageLabel.setForeground(Color.WHITE);
    }

    public final void setMessage(String text) {
        messageLabel.setText(text);
    }

    /**
     * Only values above 100 are lowered here; 150 becomes 100.
     */
    public final void setProgress(int value) {
        if (value > 100)
            value = 100;
        progressBar.setValue(value);
    }

    /**
     * The light top and left edges with dark right and bottom edges give a raised look.
     * Subtracting 1 keeps the far edges inside the panel. It relies on componentResized having set
     * innerBounds first.
     */
    @Override
    public final void paintComponent(Graphics g) {
        int width = this.getWidth() - 1;
        int height = this.getHeight() - 1;
        g.setColor(backgroundColor);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(borderLightColor);
        g.drawLine(0, 0, width, 0);
        g.drawLine(0, 0, 0, height);
        g.setColor(borderDarkColor);
        g.drawLine(width, 0, width, height);
        g.drawLine(0, height, width, height);
        g.setColor(Color.WHITE);
        g.drawRect(innerBounds.x, innerBounds.y, innerBounds.width,
                innerBounds.height);
    }

    /**
     * Steps the bar through 0, 10, … 100 with a one-second pause after each, about 11 seconds in
     * total, and blocks the calling thread throughout. An interrupted sleep is ignored, so the
     * loop always runs to 100.
     */
    private void animate() {
        while (progressValue <= 100) {
            progressBar.setValue(progressValue);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            progressValue += 10;
        }
        System.out.println("iterate");
    }

    /**
     * Null until the first componentResized call.
     */
    private Rectangle innerBounds = null;

    public final void componentHidden(ComponentEvent e) {

    }

    public final void componentMoved(ComponentEvent e) {

    }

    /**
     * For a 500×200 panel: inner rectangle (5, 5, 490, 190), label at y = 75, and bar at y = 115,
     * 470 wide and 12 high.
     */
    @Override
    public final void componentResized(ComponentEvent event) {
        innerBounds = new Rectangle(5, 5, this.getWidth() - 10, this
                .getHeight() - 10);
        messageLabel.setBounds(15, this.getHeight() / 2 - 25, 200, 20);
        progressBar.setBounds(15, this.getHeight() / 2 + 15,
                this.getWidth() - 30, 12);
    }

    public final void componentShown(ComponentEvent e) {

    }
}
