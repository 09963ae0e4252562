// Stand-in for the macOS runtime's com.apple.eawt: the event a menu callback receives; a handler
// marks it handled so the system shows nothing of its own.
package com.apple.eawt;

public class ApplicationEvent {
    private boolean handled;

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
