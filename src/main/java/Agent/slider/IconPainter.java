/*
 * Paints an IconButton frame by copying the size-square at x = state * size onto the label's
 * corner; for example, size 16 and state 1 read from x 16.
 */
package Agent.slider;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

final class IconPainter implements PaintListener {
    private IconButton button;

    IconPainter(IconButton iconButton) {
        this.button = iconButton;
    }

    public final void paintControl(PaintEvent e) {
        e.gc.drawImage(button.image, button.state * button.size, 0, button.size, button.size, 0, 0, button.size, button.size);
    }
}
