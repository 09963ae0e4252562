/*
 * Composite that shows a text on a rounded border, painted by TagPainter from its fields.
 */
package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

public final class TagLabel extends Composite {
    String text = "";
    
    Color foreground = null;
    Color border = null;
    /**
     * Bold font that TagPainter creates on the first paint with text.
     */
    Font font = null;

    /**
     * The style argument is not passed on; the composite is created with SWT.NONE.
     */
    public TagLabel(Composite parent, int style, String text, Color foreground, Color borderColor) {
        super(parent, SWT.NONE);
        this.text = text;
        this.foreground = foreground;
        this.border = borderColor;
        addPaintListener(new TagPainter(this));
    }

    private void installPainter() {
        addPaintListener(new TagPainter(this));
    }
}
