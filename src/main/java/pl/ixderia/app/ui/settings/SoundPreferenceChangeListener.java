/*
 * Updates the ringtone preference summary to the no-sound string when the new value is null,
 * leaving other values' summaries untouched.
 */
package pl.ixderia.app.ui.settings;

import androidx.preference.Preference;

import pl.ixderia.app.R;

final class SoundPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    SoundPreferenceChangeListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue == null) {
            fragment.getRingtonePreference().setSummary(fragment.getString(R.string.settings_no_sound));
        }
        // Returning true accepts every change, including null, so the preference stores whatever
        // value was chosen.
        return true;
    }
}
