/*
 * Paints a SliderBar from its fields: the track line, five tick marks one step apart beneath it,
 * and the thumb image at thumbX.
 */
package Agent.slider;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

final class SliderPainter implements PaintListener {
    private SliderBar slider;

    SliderPainter(SliderBar sliderBar) {
        this.slider = sliderBar;
    }

    public final void paintControl(PaintEvent e) {
        e.gc.drawLine(slider.trackX, 12, slider.trackX + slider.trackWidth, 12); // y坐标12处划直线(←-----→)
        
        int xBegin = slider.trackX;
        int yBegin = 30;
        int xEnd = slider.trackX;
        int yEnd = 33;
        
        // 画5个"｜"
        e.gc.drawLine(xBegin + 0 + 2, yBegin, xEnd + 0 + 2, yEnd);
        
        e.gc.drawLine(slider.trackX + slider.stepWidth, 30, slider.trackX + slider.stepWidth, 33);
        
        e.gc.drawLine(slider.trackX + (slider.stepWidth << 1), 30, slider.trackX + (slider.stepWidth << 1), 33);
        
        e.gc.drawLine(slider.trackX + slider.stepWidth * 3, 30, slider.trackX + slider.stepWidth * 3, 33);
        
        e.gc.drawLine(slider.trackX + (slider.stepWidth << 2) - 2, 30, slider.trackX + (slider.stepWidth << 2) - 2, 33);
        
        // Copies only the top-left thumbWidth by thumbHeight area of barImage, placed at y 5.
        e.gc.drawImage(slider.barImage, 0, 0, slider.thumbWidth, slider.thumbHeight, slider.thumbX, 5, slider.thumbWidth, slider.thumbHeight);
    }
}
