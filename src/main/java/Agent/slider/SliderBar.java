/*
 * Draws a five-step level slider between Low and High labels, where clicks snap the thumb to one
 * of the values 10, 30, 50, 70 or 90 and getValue reports it. SliderListener passes the mouse-down
 * x to snapToPosition, which sets value and thumbX together and requests a redraw; SliderPainter
 * then draws the track, the ticks and the thumb at thumbX. setValue and the move methods keep the
 * same pairs of value and thumb position, and the thumb image and text colour live until the
 * composite is disposed.
 */
package Agent.slider;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public final class SliderBar extends Composite {
    Image barImage = null;
    
    /**
     * Track length, equal to four steps of stepWidth, so the five ticks span it end to end.
     */
    int trackWidth = 112; // ←-----→
    int stepWidth = 28; // |
    int thumbWidth = 9;
    int thumbHeight = 21;
    /**
     * Left edge of the thumb in pixels; the 5 here is replaced by trackX in initComponents.
     */
    int thumbX = 5;
    int trackX = 40;
    private Color textColor = null;
    private CLabel lowLabel = null;
    private CLabel highLabel = null;
    /**
     * Holds 10, the first tick where the thumb starts, until setValue or a click replaces it.
     */
    int value = 10;

    public SliderBar(Composite parent) {
        super(parent, SWT.NONE);
        initComponents();
    }

    private SliderBar(Shell sh) {
        super(sh, SWT.NONE);
        initComponents();
    }

    private void initComponents() {
        try {
            final InputStream inputStream = getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/slider_bar.png");
            // If the resource is missing or cannot be decoded, the exception is printed and
            // barImage stays null.
            barImage = new Image(null, inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Display display = Display.getDefault();
        textColor = new Color(display, 0, 73, 135);
        thumbX = trackX;
        
        // 画Low
        lowLabel = new CLabel(this, SWT.NONE);
        lowLabel.setText("Low");
        lowLabel.setForeground(textColor);
        lowLabel.setBounds(0, 5, 30, 18);
        
        // 画High
        highLabel = new CLabel(this, SWT.NONE);
        highLabel.setText("High");
        highLabel.setForeground(textColor);
        // The High label starts at 162, just right of the track's end at 152.
        highLabel.setBounds(162, 5, 35, 22);

        addPaintListener(new SliderPainter(this));
        SliderListener listener = new SliderListener(this);
        addListener(SWT.MouseDown, listener);
        addListener(SWT.MouseMove, listener);
        // Only mouse-down changes the slider; SliderListener ignores the move and up events
        // registered here.
        addListener(SWT.MouseUp, listener);
        // The image and the colour are released with the slider.
        addListener(SWT.Dispose, new Listener() {
            public final void handleEvent(Event event) {
                if (barImage != null)
                    barImage.dispose();
                textColor.dispose();
            }
        });
    }

    private void installListeners() {
        addPaintListener(new SliderPainter(this));
        Listener lst = new SliderListener(this);
        addListener(SWT.MouseDown, lst);
        addListener(SWT.MouseMove, lst);
        addListener(SWT.MouseUp, lst);
    }

    /**
     * Maps a click x to the nearest tick by splitting the track at points half a step (14) past
     * each tick: below 54 gives 10, 54 to 81 gives 30, 82 to 109 gives 50, 110 to 137 gives 70,
     * and 138 to 165 gives 90. From 166 on no branch matches, so value and thumb stay put. The -3
     * and -5 offsets put the 9-pixel thumb's middle beside the drawn ticks, such as 65 to 73
     * around the tick at 68.
     */
    void snapToPosition(final int x) {
        final int n = stepWidth / 2;
        if (x < trackX + n) {
            value = 10;
            thumbX = trackX;
            redraw();
            return;
        }
        if (x >= trackX + n && x < trackX + stepWidth + n) {
            value = 30;
            thumbX = trackX + stepWidth - 3;
            redraw();
            return;
        }
        if (x >= trackX + stepWidth + n && x < trackX + (stepWidth << 1) + n) {
            value = 50;
            thumbX = trackX + (stepWidth << 1) - 3;
            redraw();
            return;
        }
        if (x >= trackX + (stepWidth << 1) + n && x < trackX + stepWidth * 3 + n) {
            value = 70;
            thumbX = trackX + stepWidth * 3 - 3;
            redraw();
            return;
        }
        if (x >= trackX + stepWidth * 3 + n && x < trackX + (stepWidth << 2) + n) {
            value = 90;
            thumbX = trackX + (stepWidth << 2) - 5;
            redraw();
        }
    }

    public final int getValue() {
        return value;
    }

    /**
     * Any value other than 10, 30, 50 or 90 lands on 70, so setValue(42) leaves getValue returning
     * 70.
     */
    public final void setValue(int value) {
        if (value == 10) {
            thumbX = trackX + 0;
            this.value = 10;
        } else if (value == 30) {
            thumbX = trackX + stepWidth - 3;
            this.value = 30;
        } else if (value == 50) {
            thumbX = trackX + (stepWidth << 1) - 3;
            this.value = 50;
        } else if (value != 70) {
            if (value == 90) {
                thumbX = trackX + (stepWidth << 2) - 5;
                this.value = 90;
            } else {
                thumbX = trackX + stepWidth * 3 - 3;
                this.value = 70;
            }
        } else {
            // 70
            thumbX = trackX + stepWidth * 3 - 3;
            this.value = 70;
        }
        redraw();
    }

    private void moveToLowest() {
        value = 10;
        thumbX = trackX;
        redraw();
    }

    private void moveToLow() {
        value = 30;
        thumbX = trackX + stepWidth - 3;
        redraw();
    }

    private void moveToMid() {
        value = 50;
        thumbX = trackX + (stepWidth << 1) - 3;
        redraw();
    }

    private void moveToHigh() {
        value = 70;
        thumbX = trackX + stepWidth * 3 - 3;
        redraw();
    }

    private void moveToHighest() {
        value = 90;
        thumbX = trackX + (stepWidth << 2) - 5;
        redraw();
    }

    private void loadBarImage() {
        try {
            final InputStream inputStream = this.getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/slider_bar.png");
            barImage = new Image(null, inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
