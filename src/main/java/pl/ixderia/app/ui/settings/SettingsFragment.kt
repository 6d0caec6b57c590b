/*
 * Shows the app's settings screen from the preferences XML and reacts to changes the user makes
 * there. onCreatePreferences injects dependencies, caches the three day-counter thresholds and the
 * ringtone entry, and shows or hides notification entries depending on OS version and MIUI
 * detection. While the fragment is resumed, onSharedPreferenceChanged handles each change. It
 * reschedules or cancels the background update job, keeps the green, yellow and red thresholds
 * strictly increasing (rejected entries are reverted with a Snackbar), restarts MainActivity on a
 * night mode change, and registers the clipboard listener. The green, yellow and red number fields
 * hold the last accepted values between calls.
 */
package pl.ixderia.app.ui.settings

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.evernote.android.job.JobManager
import com.google.android.material.snackbar.Snackbar
import com.takisoft.preferencex.RingtonePreference
import com.takisoft.preferencex.RingtonePreferenceDialogFragmentCompat
import org.jetbrains.anko.intentFor
import pl.ixderia.app.MainActivity
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.job.UpdateJob
import pl.ixderia.app.repository.preference.PreferenceRepository
import pl.ixderia.app.util.DeviceDetectUtil
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    lateinit var ringtonePreference: RingtonePreference

    private lateinit var elapsedDaysCounterGreen: EditTextPreference
    /**
     * Last accepted green threshold. Yellow validation compares against it, and an invalid green
     * entry is reverted to it.
     */
    private var greenNumber: Int = 0

    private lateinit var elapsedDaysCounterYellow: EditTextPreference
    private var yellowNumber: Int = 0

    private lateinit var elapsedDaysCounterRed: EditTextPreference
    private var redNumber: Int = 0

    private lateinit var daysProtectionLessThan: EditTextPreference

    @Inject
    lateinit var appContext: Application

    @Inject
    lateinit var preferences: PreferenceRepository

    private lateinit var mainActivity: MainActivity
    /**
     * Stays null until onCreateView runs, so Snackbars are skipped before then.
     */
    private var mView: View? = null

    companion object {

    }

    /**
     * An empty entry becomes "0", and the new value must be strictly below yellowNumber. For
     * example, with yellow at 40, entering 45 shows an error and restores the previous green text.
     * Setting text persists the value, which re-enters this method through the change listener.
     */
    private fun updateGreenCounterIfCorrect() {

        val text = elapsedDaysCounterGreen.text
        if (text == null || text.isEmpty()) {
            elapsedDaysCounterGreen.text = "0"
        }
        val oldGreen = greenNumber
        greenNumber = elapsedDaysCounterGreen.text!!.toInt()

        if (greenNumber >= yellowNumber) {
            mView?.let {
                it.let { Snackbar.make(it, getString(R.string.settings_green_error), Snackbar.LENGTH_LONG).show() }
            }
            elapsedDaysCounterGreen.text =
                oldGreen.toString()
        }

        elapsedDaysCounterGreen.summary = getString(
            R.string.settings_color_summary,
            elapsedDaysCounterGreen.text
        )
    }

    /**
     * An empty entry becomes "55". Red must be strictly above the yellow preference's current text
     * rather than yellowNumber. For example, with yellow 40, entering 30 is reverted to the old
     * red value.
     */
    private fun updateRedCounterIfCorrect() {
        val text = elapsedDaysCounterRed.text
        if (text == null || text.isEmpty()) {
            elapsedDaysCounterRed.text = "55"
        }

        val oldRed = redNumber
        redNumber = elapsedDaysCounterRed.text!!.toInt()

        if (redNumber <= elapsedDaysCounterYellow.text!!.toInt()) {
            mView?.let {
                it.let { Snackbar.make(it, getString(R.string.settings_red_error), Snackbar.LENGTH_LONG).show() }
            }

            elapsedDaysCounterRed.text =
                oldRed.toString()
        }

        elapsedDaysCounterRed.summary =
            getString(R.string.settings_color_summary, elapsedDaysCounterRed.text)
    }

    /**
     * An empty entry becomes "40". Yellow must lie strictly between greenNumber and redNumber. For
     * example, with green 10 and red 55, both 10 and 60 are rejected.
     */
    private fun updateYellowCounterIfCorrect() {
        val text = elapsedDaysCounterYellow.text
        if (text == null || text.isEmpty()) {
            elapsedDaysCounterYellow.text = "40"
        }


        val oldYellow = yellowNumber
        yellowNumber = elapsedDaysCounterYellow.text!!.toInt()

        if (yellowNumber <= greenNumber || yellowNumber >= redNumber) {
            mView?.let {
                it.let { Snackbar.make(it, getString(R.string.settings_yellow_error), Snackbar.LENGTH_LONG).show() }
            }

            elapsedDaysCounterYellow.text =
                oldYellow.toString()
        }

        elapsedDaysCounterYellow.summary =
            getString(R.string.settings_color_summary, elapsedDaysCounterYellow.text)
    }

    /**
     * Pre-O keeps the category's other entries but drops the system entry. On O and later,
     * removeAll clears the whole category and only the system entry is re-added. On MIUI the
     * result is only the MIUI entry. On other ROMs the MIUI entry is removed.
     */
    private fun initNotificationPreferences() {
        val group = findPreference<PreferenceCategory>("settings_category_notifications")!!

        val systemNotificationPrefs = findPreference<androidx.preference.Preference>("notification_system_settings")!!
        val miuiNotificationPrefs = findPreference<androidx.preference.Preference>("notification_miui_settings")!!

        // The listener is attached before any removal, so it is in place whichever branch re-adds
        // this entry.
        miuiNotificationPrefs.onPreferenceClickListener =
            MiuiNotificationClickListener(this)

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            group.removePreference(systemNotificationPrefs)
        } else {
            group.removeAll()
            systemNotificationPrefs.onPreferenceClickListener =
                SystemNotificationClickListener(this)
            group.addPreference(systemNotificationPrefs)
        }

        if (DeviceDetectUtil.isMiuiRom()) {
            group.addPreference(miuiNotificationPrefs)
            group.removePreference(systemNotificationPrefs)
        } else {
            group.removePreference(miuiNotificationPrefs)
        }
    }

    private fun initPreferenceObjects() {
        ringtonePreference = findPreference<RingtonePreference>("sound_notification_uri")!!

        // The "no sound" summary is used only when the stored sound URI is empty. Otherwise the
        // XML summary stays.
        if (preferences.soundNotificationUri.isEmpty()) {
            ringtonePreference.summary = getString(R.string.settings_no_sound)
        }
        ringtonePreference.onPreferenceChangeListener =
            SoundPreferenceChangeListener(this)

        elapsedDaysCounterGreen = findPreference("elapsed_days_counter_green_color")!!
        elapsedDaysCounterGreen.summary = getString(
            R.string.settings_color_summary,
            elapsedDaysCounterGreen.text
        )
        // These cached values are the baseline for the first validation, so they must be read
        // before any counter change arrives.
        greenNumber = elapsedDaysCounterGreen.text.toString().toInt()


        elapsedDaysCounterYellow = findPreference("elapsed_days_counter_yellow_color")!!
        elapsedDaysCounterYellow.summary = getString(
            R.string.settings_color_summary,
            elapsedDaysCounterYellow.text
        )
        yellowNumber = elapsedDaysCounterYellow.text.toString().toInt()

        elapsedDaysCounterRed = findPreference("elapsed_days_counter_red_color")!!
        elapsedDaysCounterRed.summary = getString(
            R.string.settings_color_summary,
            elapsedDaysCounterRed.text
        )
        redNumber = elapsedDaysCounterRed.text.toString().toInt()

        daysProtectionLessThan = findPreference("days_protection_less_than")!!
        daysProtectionLessThan.summary = getString(
            R.string.settings_protection_red_color_summary,
            daysProtectionLessThan.text
        )
    }

    /**
     * The listener is active only between onResume and onPause. Changes made while the screen is
     * not visible are not handled here.
     */
    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
    }


    override fun onResume() {
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
        super.onResume()
    }

    // Callback interfejs OnSharedPreferenceChangeListener
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, preferenceName: String) {
        // Keys not listed here are ignored.
        when (preferenceName) {
            "auto_refresh_only_wifi", "refresh_period", "auto_refresh_in_background" -> {
                // All three keys recompute the schedule from the repository. Disabling cancels
                // every job tagged "update_job_tag". Enabling calls UpdateJob.schedule with the
                // period and the Wi-Fi-only flag.
                val autoRefreshEnabled = preferences.isAutoRefreshInBackground
                if (!autoRefreshEnabled) {
                    JobManager.instance().cancelAllForTag("update_job_tag")
                } else {
                    UpdateJob.schedule(
                        preferences.refreshPeriod.toLong(),
                        preferences.isAutoRefreshOnlyWifi
                    )
                }
            }
            "days_protection_less_than" -> {
                val text = daysProtectionLessThan.text
                // An empty protection entry is reset to "5" before the summary is rebuilt.
                if (text == null || text.isEmpty()) {
                    daysProtectionLessThan.text = "5"
                }

                daysProtectionLessThan.summary = getString(
                    R.string.settings_protection_red_color_summary,
                    daysProtectionLessThan.text
                )
            }
            "elapsed_days_counter_green_color" -> {
                updateGreenCounterIfCorrect()
            }
            "elapsed_days_counter_yellow_color" -> {
                updateYellowCounterIfCorrect()
            }
            "elapsed_days_counter_red_color" -> {
                updateRedCounterIfCorrect()
            }
            "night_mode" -> {
                // Applies the new mode app-wide, then replaces the current MainActivity with a
                // fresh one carrying THEME_CHANGED=true. This depends on mainActivity, which is
                // set in onCreateView.
                val application = MyApplication.instance
                application.setNightModeEnabled(preferences.isNightMode)
                mainActivity.finish()
                val pairs = arrayOf("THEME_CHANGED" to true)
                startActivity(requireActivity().intentFor<MainActivity>(*pairs))

            }
            "clipboard_monitor" -> {
                // Only enabling registers the clipboard listener. Switching the setting off does
                // nothing in this branch.
                if (preferences.isClipboardMonitor) {
                    MyApplication.instance.registerClipboardListener()
                }
            }
        }
    }

    //for preferences from xml
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Injection must come before initPreferenceObjects, which reads
        // preferences.soundNotificationUri.
        setPreferencesFromResource(R.xml.preferences, rootKey)
        MyApplication.appComponent.inject(this)
        initPreferenceObjects()

        initNotificationPreferences()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Kept as the anchor view for the validation Snackbars.
        mView = view

        setHasOptionsMenu(true)

        // The host must be MainActivity. The night mode branch uses this reference to finish it.
        mainActivity = activity as MainActivity
        mainActivity.supportActionBar!!.setTitle(getString(R.string.nav_settings))
        return view
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        var preference = preference

        // check to ensure you're getting the right dialog
        if (preference is RingtonePreference) {
            // Ringtone entries get the library's dialog fragment instead of the default dialog. It
            // targets this fragment and is shown under the same tag the base class uses for
            // preference dialogs.
            val ft = RingtonePreferenceDialogFragmentCompat.newInstance(preference.key)
            ft.setTargetFragment(this, 0)
            ft.show(fragmentManager!!, "androidx.preference.PreferenceFragment.DIALOG")
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
