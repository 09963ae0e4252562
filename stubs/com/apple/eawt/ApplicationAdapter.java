// Stand-in for the macOS runtime's com.apple.eawt: a listener that ignores both menu items.
package com.apple.eawt;

public class ApplicationAdapter implements ApplicationListener {
    public void handleAbout(ApplicationEvent event) {
    }

    public void handlePreferences(ApplicationEvent event) {
    }
}
