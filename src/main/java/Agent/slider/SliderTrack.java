/*
 * Draws a horizontal bar into a Label as its background image: a stretched middle column between a
 * left end image and a right end image. The constructor registers a Resize listener, so every
 * resize makes paintBuffered redraw into an off-screen image that is cached on the label and sized
 * to match it.
 */
package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public final class SliderTrack {
	public Label label;
	Image backImage;
	Image leftImage;
	Image rightImage;
	/**
	 * Set to 343 in the constructor; paintBuffered uses it to size the middle and place the right
	 * end image.
	 */
	int barWidth;

	public SliderTrack(Composite composite, Image back, Image left, Image right, int width) {
		label = new Label(composite, SWT.NO_BACKGROUND);
		backImage = back;
		leftImage = left;
		rightImage = right;
		barWidth = 343;
		label.addListener(SWT.Resize, new PaintHandler(this));
	}

	private void attachPaintListener() {
		label.addListener(SWT.Resize, new PaintHandler(this));
	}

	void paintBuffered() {
		// The cached image is reused while its size matches the label's; otherwise the old one is
		// disposed and a new one of the label's size is stored under the same key.
		Image imageToDraw;
		if ((imageToDraw = (Image) label.getData("double-buffer-image")) == null
				|| imageToDraw.getBounds().width != label.getSize().x
				|| imageToDraw.getBounds().height != label.getSize().y) {
			if (null != imageToDraw)
				imageToDraw.dispose();
			imageToDraw = new Image(Display.getCurrent(), label.getSize().x, label.getSize().y);
			label.setData("double-buffer-image", imageToDraw);
		}
		GC gc = new GC(imageToDraw);
		int left = 6;
		int right = 6;
		int spaceLeftWidth = barWidth - left - right;
		int top = 0;
		int actualHeight = 10;
		// Stretches a 1 x 10 column of backImage across 343 - 6 - 6 = 331 px, starting at x = 6.
		gc.drawImage(backImage, 0, 0, 1, 10, left, top, spaceLeftWidth, actualHeight);
		gc.drawImage(leftImage, 0, 0);
		// The right end image starts at 343 - 6 = 337.
		gc.drawImage(rightImage, barWidth - right, 0);
		// The label shows the buffer as its background; only the GC is disposed, and the image
		// stays cached for the next resize.
		label.setBackgroundImage(imageToDraw);
		gc.dispose();
	}

	public final void placeBar(int x, int y, int width, int height) {
		// The bounds are fixed: the label sits at (0, 59), 343 by 10, matching barWidth and the 10
		// px drawing height.
		label.setBounds(0, 59, 343, 10);
	}

	public final void setBarVisible(boolean flag) {
		label.setVisible(flag);
	}
}
