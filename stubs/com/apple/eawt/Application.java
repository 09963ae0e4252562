// Stand-in for the macOS runtime's com.apple.eawt.Application: the application menu with its
// About and Preferences items. Choosing an item (choose) calls the registered listeners as the
// system menu would, if that item was added and enabled.
package com.apple.eawt;

import java.util.ArrayList;
import java.util.List;

public class Application {
    private static final Application INSTANCE = new Application();
    private final List<ApplicationListener> listeners = new ArrayList<ApplicationListener>();
    private boolean aboutItem, preferencesItem, aboutEnabled, preferencesEnabled;

    public static Application getApplication() {
        return INSTANCE;
    }

    public void addAboutMenuItem() {
        aboutItem = true;
    }

    public void addPreferencesMenuItem() {
        preferencesItem = true;
    }

    public void setEnabledAboutMenu(boolean enabled) {
        aboutEnabled = enabled;
    }

    public void setEnabledPreferencesMenu(boolean enabled) {
        preferencesEnabled = enabled;
    }

    public void addApplicationListener(ApplicationListener listener) {
        listeners.add(listener);
    }

    /** Chooses "about" or "preferences" in the menu; false when that item is absent or disabled. */
    public boolean choose(String item) {
        boolean about = item.equals("about");
        if (!about && !item.equals("preferences")) return false;
        if (about ? !(aboutItem && aboutEnabled) : !(preferencesItem && preferencesEnabled)) return false;
        for (ApplicationListener listener : listeners) {
            ApplicationEvent event = new ApplicationEvent();
            if (about) listener.handleAbout(event);
            else listener.handlePreferences(event);
        }
        return true;
    }
}
