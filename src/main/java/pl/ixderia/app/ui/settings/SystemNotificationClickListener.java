/*
 * Opens the system notification settings for this package and returns true so the preference
 * treats the click as handled.
 */
package pl.ixderia.app.ui.settings;

import android.content.Intent;
import android.provider.Settings;

import androidx.preference.Preference;

/** Opens the system notification settings of this app (Android O and later). */
final class SystemNotificationClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    SystemNotificationClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE selects which app's settings open; requireContext throws if the
        // fragment is detached.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
        fragment.startActivity(intent);
        return true;
    }
}
