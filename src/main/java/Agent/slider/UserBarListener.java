/*
 * Drives the UserBar arrow through its idle, hover and pressed images, and opens the user's page
 * when a press is released on the arrow.
 */
package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import Agent.modal.UrlDialog;

final class UserBarListener implements Listener {
    private UserBar bar;

    UserBarListener(UserBar userBar) {
        this.bar = userBar;
    }

    public final void handleEvent(Event event) {
        switch (event.type) {
            case SWT.MouseDown:
                // A press only counts once a move has put the bar in hover state.
                if (bar.menuState == 1) {
                    bar.currentImage = bar.pressedImage;
                    final Rectangle bound = bar.arrowLabel.getBounds();
                    // Redraws only the arrow rectangle, without children, to swap the image.
                    bar.redraw(bound.x, bound.y, bound.width, bound.height, false);
                    return;
                }
                break;
            case SWT.MouseUp:
                if (bar.currentImage == bar.pressedImage) {
                    // A release on the arrow opens a UrlDialog and sets the display name;
                    // currentImage stays pressed and menuState stays 1 until the pointer leaves
                    // the arrow.
                    if (bar.arrowLabel.getBounds().contains(event.x, event.y)) {
                        new UrlDialog(bar.parentShell, UserBar.buildProfileUrl());
                        bar.userName = UserBar.buildDisplayName();
                    } else {
                        bar.currentImage = bar.idleImage;
                        bar.menuState = 0;
                        System.out.println("outside contains");
                    }
                    // Full redraw, so that a new user name is painted as well as the arrow.
                    bar.selfRef.redraw();
                }
                break;
            case SWT.MouseMove:
                // Entering or leaving the arrow changes state once; repeated moves on the same
                // side do nothing.
                if (bar.arrowLabel.getBounds().contains(event.x, event.y)) {
                    if (bar.menuState != 1) {
                        bar.menuState = 1;
                        bar.currentImage = bar.hoverImage;
                        final Rectangle bound = bar.arrowLabel.getBounds();
                        bar.redraw(bound.x, bound.y, bound.width, bound.height, false);
                        return;
                    }
                    break;
                }
                if (bar.menuState != 0) {
                    bar.menuState = 0;
                    bar.currentImage = bar.idleImage;
                    Rectangle bound = bar.arrowLabel.getBounds();
                    bar.redraw(bound.x, bound.y, bound.width, bound.height, false);
                    return;
                }
                break;
            default:
                break;
        }
    }
}
