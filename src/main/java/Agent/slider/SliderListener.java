/*
 * Handles SliderBar mouse events: only mouse-down acts, snapping to the click's x, while move and
 * up events fall through, so dragging never moves the thumb.
 */
package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SliderListener implements Listener {
    private SliderBar slider;

    SliderListener(SliderBar sliderBar) {
        this.slider = sliderBar;
    }

    public final void handleEvent(final Event event) {
        switch (event.type) {
            case SWT.MouseDown:
                slider.snapToPosition(event.x);
                break;
            default:
                break;
        }
    }
}
