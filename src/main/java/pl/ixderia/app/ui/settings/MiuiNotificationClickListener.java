/*
 * Opens the system app details screen for this package through a package: URI, and returns true so
 * the click counts as handled.
 */
package pl.ixderia.app.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;

/** Opens this app's details screen, where MIUI keeps the app's notification switches. */
final class MiuiNotificationClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    MiuiNotificationClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
        return true;
    }
}
