package Agent.slider;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A button of the home page whose mouse and focus events the window forwards to it. It reports a
 * click only when the press and the release both fall on it; leaving it or losing the focus
 * between the two cancels the press. The native button draws its own hover and focus state.
 */
public class CheckOption {
	public Button control;
	private boolean pressed;

	/** The flag is accepted as the layouts pass it; the button behaves the same either way. */
	public CheckOption(Composite parent, int style, boolean flag) {
		this.control = new Button(parent, style);
	}

	public void setBounds(int x, int y, int width, int height) {
		control.setBounds(x, y, width, height);
	}

	public void setText(String text) {
		control.setText(text);
	}

	public void setImage(Image image) {
		control.setImage(image);
	}

	public void mouseDown() {
		pressed = true;
	}

	/** x and y are relative to the button. */
	public boolean mouseUp(int x, int y) {
		Rectangle size = control.getBounds();
		boolean click = pressed && x >= 0 && y >= 0 && x < size.width && y < size.height;
		pressed = false;
		return click;
	}

	public void mouseEnter() {
	}

	public void mouseExit() {
		pressed = false;
	}

	public void focusIn() {
	}

	public void focusOut() {
		pressed = false;
	}
}
