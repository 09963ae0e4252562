/*
 * A four-step SWT slider for picking a colour depth: it draws a track image for the chosen step, a
 * thumb image at that step's stop and the step's name below. Pressing off the thumb jumps through
 * selectAt, pressing on it starts a drag, and moves during a drag snap through selectNear, while
 * setSelectedIndex sets the step from code. Each path updates selectedIndex, thumbX and
 * currentImage together, sets needsRedraw and calls redraw. The paint listener reads that shared
 * state and recomputes the label position only when needsRedraw is set.
 */
package Agent.slider;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public final class ColorDepthSlider extends Composite {
	private Image fourColorImage;
	private Image twoFiftySixColorImage;
	private Image highColorImage;
	private Image trueColorImage;
	private Image sliderBarImage;
	/**
	 * Holds one of the four step images and is what the paint listener draws as the track.
	 */
	private Image currentImage = null;
	private int trackWidth;
	private int trackHeight;
	private String[] depthLabels = { "4 Color", "256 Color", "High Color", "True Color" };
	private boolean needsRedraw = true;
	private int trackX;
	private int trackY;
	private int labelX;
	private int labelY;
	private int thumbX;
	private int thumbY;
	private int thumbWidth;
	private int thumbHeight;
	/**
	 * Ranges 0 to 3 and indexes depthLabels, stopPositions and the matching step image.
	 */
	private int selectedIndex = 0;
	private Color textColor = null;
	/**
	 * Left x of the thumb for each step, filled in by initialize.
	 */
	private int[] stopPositions = new int[4];
	/**
	 * Set by a press on the thumb and cleared on mouse up; moves change the step only while it is
	 * set.
	 */
	private boolean dragging = false;
	private Image fourColorRes;
	private Image sixteenColorRes;
	private Image twoFiftySixRes;
	private Image highColorRes;
	private Image trueColorRes;
	private Image sliderBarRes;
	private Display display = Display.getDefault();
	private int unused;

	public ColorDepthSlider(Composite parent) {
		super(parent, SWT.NONE);
		// loadImages must run first, because the following lines copy its fields into the fields
		// used for drawing.
		loadImages();
		textColor = new Color(display, 0, 73, 135);
		fourColorImage = fourColorRes;
		twoFiftySixColorImage = twoFiftySixRes;
		highColorImage = highColorRes;
		trueColorImage = trueColorRes;
		sliderBarImage = sliderBarRes;
		currentImage = fourColorImage;
		initialize();
	}

	public ColorDepthSlider(Composite composite, int style) {
		super(composite, SWT.NONE);
		loadImages();
		textColor = new Color(display, 0, 73, 135);
		fourColorImage = fourColorRes;
		twoFiftySixColorImage = twoFiftySixRes;
		highColorImage = highColorRes;
		trueColorImage = trueColorRes;
		sliderBarImage = sliderBarRes;
		currentImage = fourColorImage;
		initialize();
	}

	/**
	 * If a resource is missing or fails to decode, the exception skips the rest of the block, so
	 * that image field and every later one stays null; the error is only printed.
	 */
	private void loadImages() {
		try {
			InputStream fourColorStream = getClass().getClassLoader().getResourceAsStream("Res/Slider/4color.png");
			fourColorRes = new Image(display, fourColorStream);
			fourColorStream.close();
			InputStream sixteenColorStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Slider/16color.png");
			// loaded but not shown
			sixteenColorRes = new Image(display, sixteenColorStream);
			sixteenColorStream.close();
			InputStream twoFiftySixStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Slider/256color.png");
			twoFiftySixRes = new Image(display, twoFiftySixStream);
			twoFiftySixStream.close();
			InputStream highColorStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Slider/highcolor.png");
			highColorRes = new Image(display, highColorStream);
			highColorStream.close();
			InputStream trueColorStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Slider/truecolor.png");
			trueColorRes = new Image(display, trueColorStream);
			trueColorStream.close();
			InputStream sliderBarStream = getClass().getClassLoader()
					.getResourceAsStream("Res/Slider/slider_bar.png");
			sliderBarRes = new Image(display, sliderBarStream);
			sliderBarStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void initialize() {
		trackWidth = 187;
		trackHeight = 15;
		labelY = 0;
		labelX = 0;
		trackX = 7;
		trackY = 5;
		thumbX = 7;
		thumbY = 2;
		thumbWidth = 9;
		thumbHeight = 21;
		selectedIndex = 0;
		for (int i = 0; i < 4; i++)
			stopPositions[i] = i * (trackWidth / 3) + trackX;

		Listener listener = new Listener() {
			public final void handleEvent(Event event) {
				switch (event.type) {
				case SWT.MouseDown:
					// Half the thumb width is 9 / 2 = 4, so with the thumb at 7 a press at x 7 to
					// 15 counts as on the thumb and starts a drag; a press anywhere else goes to
					// selectAt.
					if (Math.abs(event.x - (thumbX + (thumbWidth / 2))) > (thumbWidth / 2))
						selectAt(event.x);
					else
						dragging = true;
					break;

				case SWT.MouseUp:
					dragging = false;
					break;

				case SWT.MouseMove:
					if (dragging)
						selectNear(event.x);
					break;
				}
			}
		};
		addListener(SWT.MouseDown, listener);
		addListener(SWT.MouseMove, listener);
		addListener(SWT.MouseUp, listener);
		// The images and the colour are released with the slider.
		addListener(SWT.Dispose, new Listener() {
			public final void handleEvent(Event event) {
				// The drawing fields share these same Image objects, so disposing the loaded ones
				// releases every image once.
				for (Image image : new Image[] { fourColorRes, sixteenColorRes, twoFiftySixRes, highColorRes, trueColorRes, sliderBarRes })
					if (image != null)
						image.dispose();
				textColor.dispose();
			}
		});
		addPaintListener(new PaintListener() {

			public final void paintControl(PaintEvent paintEvent) {
				GC gc = paintEvent.gc;
				gc.drawImage(currentImage, 0, 0, trackWidth, trackHeight, trackX, trackY, trackWidth, trackHeight);
				if (needsRedraw) {
					needsRedraw = false;
					Point labelSize = gc.stringExtent(depthLabels[selectedIndex]);
					Point size = getSize();
					// Centres the label across the widget and shifts it 10 px left; it sits at y =
					// 15 + 10 = 25, below the track.
					labelX = ((size.x - labelSize.x) / 2) - 10;
					labelY = trackHeight + 10;
				}
				gc.drawImage(sliderBarImage, 0, 0, thumbWidth, thumbHeight, thumbX, thumbY, thumbWidth, thumbHeight);
				gc.setForeground(textColor);
				gc.drawString(depthLabels[selectedIndex], labelX, labelY);
			}
		});
	}

	private void selectAt(int position) {
		int newIndex = -1;
		for (int j = 0; j < 4; j++) {
			// A press counts as on stop j when it is within 3 px of that stop's centre, e.g. x 70
			// to 76 for stop 69, whose centre is 73.
			if (Math.abs(position - (stopPositions[j] + thumbWidth / 2)) < (thumbWidth / 2)) {
				newIndex = j;
				break;
			}
		}
		// A press in a gap picks the gap's right stop when the selection lies left of it, and the
		// gap's left stop otherwise; with step 0 selected, x 40 picks step 1, but with step 2
		// selected it picks step 0. Presses past the last stop change nothing.
		if (newIndex == -1)
			if (position >= stopPositions[0] && position < stopPositions[1]) {
				if (selectedIndex < 1)
					newIndex = 1;
				else
					newIndex = 0;
			} else if (position >= stopPositions[1] && position < stopPositions[2]) {
				if (selectedIndex < 2)
					newIndex = 2;
				else
					newIndex = 1;
			} else if (position >= stopPositions[2] && position < stopPositions[3])
				if (selectedIndex < 3)
					newIndex = 3;
				else
					newIndex = 2;
		if (newIndex != -1 && newIndex != selectedIndex) {
			selectedIndex = newIndex;
			thumbX = stopPositions[selectedIndex];
			switch (selectedIndex) {
			case 0:
				currentImage = fourColorImage;
				break;

			case 1:
				currentImage = twoFiftySixColorImage;
				break;

			case 2:
				currentImage = highColorImage;
				break;

			case 3:
				currentImage = trueColorImage;
				// Pulls the last thumb back to 193 - 7 = 186, so its 9 px end at 194, the right
				// edge of the track (7 + 187).
				thumbX -= 7;
				break;
			}
			needsRedraw = true;
			redraw();
		}
	}

	private void selectNear(int position) {
		int nearIndex = -1;
		for (int j = 0; j < 4; j++) {
			// The snap radius is 9 * 3 = 27 px around each centre, and the centres are 62 px
			// apart, so at most one stop matches; between zones the step stays as it is.
			if (Math.abs(position - (stopPositions[j] + thumbWidth / 2)) < (thumbWidth * 3)) {
				nearIndex = j;
				break;
			}
		}
		if (nearIndex != -1 && nearIndex != selectedIndex) {
			selectedIndex = nearIndex;
			thumbX = stopPositions[selectedIndex];
			switch (selectedIndex) {
			case 0:
				currentImage = fourColorImage;
				break;

			case 1:
				currentImage = twoFiftySixColorImage;
				break;

			case 2:
				currentImage = highColorImage;
				break;

			case 3:
				currentImage = trueColorImage;
				thumbX -= 7;
				break;
			}
			needsRedraw = true;
			redraw();
		}
	}

	public final void setValue(int position) {
		setSelectedIndex(position);
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int position) {
		switch (position) {
		case 0:
			currentImage = fourColorImage;
			break;

		case 1:
			currentImage = twoFiftySixColorImage;
			break;

		case 2:
			currentImage = highColorImage;
			break;

		case 3:
			currentImage = trueColorImage;
			break;

		// Values outside 0 to 3 return before any state changes.
		default:
			return;
		}
		selectedIndex = position;
		thumbX = stopPositions[selectedIndex];
		if (selectedIndex == 3)
			thumbX -= 7;
		needsRedraw = true;
		redraw();
	}
}
