// Stand-in for the macOS runtime's application-menu API (com.apple.eawt), which only Apple's Java
// has: the two menu callbacks the agent's listener implements.
package com.apple.eawt;

public interface ApplicationListener {
    void handleAbout(ApplicationEvent event);

    void handlePreferences(ApplicationEvent event);
}
