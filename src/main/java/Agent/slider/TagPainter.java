/*
 * Paints a TagLabel as a rounded outline in its border colour, with its text in bold across the
 * outline's top edge.
 */
package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

final class TagPainter implements PaintListener {
    private TagLabel label;

    TagPainter(TagLabel tagLabel) {
        this.label = tagLabel;
    }

    public final void paintControl(PaintEvent aEvent) {
        GC gc = aEvent.gc;
        gc.setForeground(label.border);
        Rectangle bounds = label.getBounds();
        // The outline starts at y 5 and stops a pixel short of the right and bottom edges, so
        // bounds of 100 by 40 give a rectangle from (0, 5) to (99, 39).
        gc.drawRoundRectangle(0, 5, bounds.width - 1, bounds.height - 6, 10, 10);
        if (label.text.length() > 0) {
            // A bold copy of the current GC font is built once and cached in the label for later
            // paints.
            if (label.font == null) {
                FontData[] fontData = gc.getFont().getFontData();
                for (int k = 0; k < fontData.length; k++) {
                    fontData[k].setStyle(SWT.BOLD);
                }
                label.font = new Font(Display.getCurrent(), fontData);
            }
            gc.setFont(label.font);
            gc.stringExtent(label.text);
            gc.setForeground(label.foreground);
            gc.drawString(label.text, 10, 0);
        }
    }
}
