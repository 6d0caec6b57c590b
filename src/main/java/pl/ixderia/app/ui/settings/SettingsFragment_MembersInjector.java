/*
 * Static helpers that write the preferences and the Application into a SettingsFragment's fields;
 * both must run before the fragment reads them.
 */
package pl.ixderia.app.ui.settings;

import android.app.Application;

import pl.ixderia.app.repository.preference.AppPreferences;

public final class SettingsFragment_MembersInjector {
    public static void injectPreferences(SettingsFragment fragment, AppPreferences preferences) {
        fragment.preferences = preferences;
    }

    public static void injectApplication(SettingsFragment fragment, Application application) {
        fragment.appContext = application;
    }
}
