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

/**
 * Five-step slider with values 10, 30, 50, 70 and 90 at ticks every stepWidth pixels from trackX,
 * with Low and High labels at the ends.
 */
public final class SliderBar extends Composite {
    Image barImage = null;
    
    /**
     * trackWidth equals 4 * stepWidth (4 * 28 = 112), so the five ticks span the drawn track.
     */
    int trackWidth = 112; // ←-----→
    int stepWidth = 28; // |
    int thumbWidth = 9;
    int thumbHeight = 21;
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
        SliderBar sliderBar = this;
        try {
            final InputStream inputStream = sliderBar.getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/slider_bar.png");
            // Any failure here is only printed, and barImage then stays null.
            sliderBar.barImage = new Image(null, inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Display display = Display.getDefault();
        sliderBar.textColor = new Color(display, 0, 73, 135);
        // The thumb starts at the first tick.
        sliderBar.thumbX = sliderBar.trackX;
        
        // 画Low
        sliderBar.lowLabel = new CLabel(this, SWT.NONE);
        sliderBar.lowLabel.setText("Low");
        sliderBar.lowLabel.setForeground(sliderBar.textColor);
        sliderBar.lowLabel.setBounds(0, 5, 30, 18);
        
        // 画High
        sliderBar.highLabel = new CLabel(this, SWT.NONE);
        sliderBar.highLabel.setText("High");
        sliderBar.highLabel.setForeground(sliderBar.textColor);
        // High starts at 162, just past the track end at trackX + trackWidth = 152.
        sliderBar.highLabel.setBounds(162, 5, 35, 22);

        SliderBar sliderBar2 = this;
        
        sliderBar2.addPaintListener(new SliderPainter(this));
        SliderListener listener = new SliderListener(sliderBar2);
        sliderBar2.addListener(3, listener);
        sliderBar2.addListener(5, listener);
        sliderBar2.addListener(4, listener);
        // The image and the colour are released with the slider.
        sliderBar2.addListener(SWT.Dispose, new Listener() {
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
        addListener(3, lst);
        addListener(5, lst);
        addListener(4, lst);
    }

    /**
     * Snaps a click to the nearest tick. With trackX 40 and stepWidth 28 the cut points are 54,
     * 82, 110, 138 and 166, so x 60 gives 30. Clicks at or past 166 change nothing.
     */
    void snapToPosition(final int x) {
        final int n = stepWidth / 2;
        if (x < trackX + n) {
            SliderBar sliderBar2 = this;
            sliderBar2.value = 10;
            sliderBar2.thumbX = sliderBar2.trackX;
            sliderBar2.redraw();
            return;
        }
        if (x >= trackX + n && x < trackX + stepWidth + n) {
            SliderBar sliderBar3 = this;
            sliderBar3.value = 30;
            // The thumb sits on the first tick, 3 px left of the middle ticks, and 5 px left of
            // the last. For example, step 30 puts it at 40 + 28 - 3 = 65.
            sliderBar3.thumbX = sliderBar3.trackX + sliderBar3.stepWidth - 3;
            sliderBar3.redraw();
            return;
        }
        if (x >= trackX + stepWidth + n && x < trackX + (stepWidth << 1) + n) {
            SliderBar sliderBar4 = this;
            sliderBar4.value = 50;
            sliderBar4.thumbX = sliderBar4.trackX + (sliderBar4.stepWidth << 1) - 3;
            sliderBar4.redraw();
            return;
        }
        if (x >= trackX + (stepWidth << 1) + n && x < trackX + stepWidth * 3 + n) {
            SliderBar sliderBar5 = this;
            sliderBar5.value = 70;
            sliderBar5.thumbX = sliderBar5.trackX + sliderBar5.stepWidth * 3 - 3;
            sliderBar5.redraw();
            return;
        }
        if (x >= trackX + stepWidth * 3 + n && x < trackX + (stepWidth << 2) + n) {
            SliderBar sliderBar6 = this;
            sliderBar6.value = 90;
            sliderBar6.thumbX = sliderBar6.trackX + (sliderBar6.stepWidth << 2) - 5;
            sliderBar6.redraw();
        }
    }

    public final int getValue() {
        return value;
    }

    /**
     * Any value other than 10, 30, 50 or 90 is stored as 70; for example, 75 becomes 70.
     */
    public final void setValue(int value) {
        if (value == 10) {
            final SliderBar sliderBar = this;
            final SliderBar sliderBar2 = this;
            final SliderBar sliderBar3 = this;
            sliderBar.thumbX = sliderBar2.trackX + 0;
            sliderBar3.value = 10;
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

    /**
     * These thumb positions must match setValue and snapToPosition, or the thumb lands differently
     * depending on the path.
     */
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
