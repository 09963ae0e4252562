/*
 * Shows an SWT label as an image button whose look is one square frame of a sprite strip: state
 * picks the frame and IconPainter copies it onto the label at each paint. Callers drive it through
 * highlight, unhighlight, setSelected, hitTest and setEnabled, which rewrite state and, except
 * setEnabled, redraw the label whenever they change it. Only the three-argument constructor
 * creates the label and attaches the painter.
 */
package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class IconButton {
    private static final int DEFAULT_STATE = 0;
    
    private int padding;
    private int margin;
    private int spacing;
    
    Image image;
    // sprite frame index: 0 normal, 1 hover, 2 selected/pressed, 3 disabled
    int state;
    /**
     * Edge length in pixels of one square frame, and also the step between frames in the strip.
     */
    int size;

    /**
     * While selected, highlight and unhighlight leave the frame at 2.
     */
    private boolean selected;
    /**
     * When false, setSelected, setPressed, highlight and unhighlight return early; hitTest ignores
     * it.
     */
    private boolean enabled;
    public Label label;
    /** The same label, under the name the window's listeners use. */
    public Label widget;

    /**
     * Frame 3, shown when disabled, is read from x = 3 * size, so the strip needs four frames side
     * by side.
     */
    public IconButton(Composite parent, Image image, int size) {
        state = DEFAULT_STATE;
        this.size = 0;
        selected = false;
        enabled = true;
        this.label = new Label(parent, SWT.NO_BACKGROUND);
        this.widget = label;
        this.image = image;
        this.size = size;
        label.addPaintListener(new IconPainter(this));
    }

    private void installPainter() {
        label.addPaintListener(new IconPainter(this));
    }

    public final void addEventListener(final int eventType, final Listener listener) {
        label.addListener(eventType, listener);
    }

    public final void addListener(final int eventType, final Listener listener) {
        addEventListener(eventType, listener);
    }

    public final void setActive(boolean b) {
        setVisible(b);
    }

    public final void setButtonVisible(boolean b) {
        setVisible(b);
    }

    public final void setButtonEnabled(boolean b) {
        setEnabled(b);
    }

    public final boolean release(int x, int y) {
        return hitTest(x, y);
    }

    public final void mouseEnter() {
        highlight();
    }

    public final void mouseExit() {
        unhighlight();
    }

    public final void setVisible(boolean b) {
        label.setVisible(b);
    }

    public final void setBounds(int x, int y, int w, int h) {
        label.setBounds(x, y, w, h);
    }

    public final void setSelected(boolean iconSelected) {
        if (!enabled) {
            return;
        }
        // The flag is assigned and tested in one expression: true shows frame 2, and false returns
        // to frame 0 even if the pointer is still over the button.
        if ((this.selected = iconSelected)) {
            state = 2;
        } else {
            state = DEFAULT_STATE;
        }
        label.redraw();
    }

    public final void setPressed(boolean b) {
        if (!enabled) {
            return;
        }
        if (b) {
            setSelected(b);
            return;
        }
        state = 2;
        label.redraw();
    }

    /**
     * x and y are relative to the label; adding its origin gives the parent coordinates that
     * getBounds uses, so bounds (100, 50, 20, 20) and point (5, 5) test (105, 55), which sets
     * frame 1 and returns true.
     */
    public final boolean hitTest(final int x, final int y) {
        boolean b = false;
        Rectangle bounds;
        if ((bounds = label.getBounds()).contains(x + bounds.x, y + bounds.y)) {
            b = true;
            state = 1;
        } else {
            state = DEFAULT_STATE;
        }
        label.redraw();
        return b;
    }

    public final void highlight() {
        if (!enabled) {
            return;
        }
        if (!selected) {
            state = 1;
            label.redraw();
        }
    }

    public final void unhighlight() {
        if (!enabled) {
            return;
        }
        if (!selected) {
            state = DEFAULT_STATE;
            label.redraw();
        }
    }

    /**
     * Only switches the frame between 3 and 0; no redraw is requested, so the change shows at the
     * label's next paint.
     */
    public final void setEnabled(boolean enable) {
        this.enabled = enable;
        if (!enable) {
            state = 3;
            return;
        }
        state = DEFAULT_STATE;
    }

    private void setText(final String s) {
        label.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        label.setText(s);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public IconButton() {
    }
}
