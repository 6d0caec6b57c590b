/*
 * Opens MainActivity from the launcher intent, reaches the settings screen through the drawer, and
 * flips preferences to check their side effects: update jobs in the android-job JobManager, a
 * clipboard listener that posts a notification, a night-mode restart that returns to the settings
 * destination, and the ringtone and system-notification entries. openSettings must run first in
 * every test, because it sets the activity field that the assertions read. Results are taken from
 * shadows of the looper, activity and notification manager rather than from the fragment's
 * internals.
 */
package pl.ixderia.app.jobs

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.google.android.material.navigation.NavigationView
import com.takisoft.preferencex.RingtonePreferenceDialogFragmentCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowClipboardManager
import pl.ixderia.app.MainActivity
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.ui.settings.SettingsFragment

// The settings screen as a user reaches it: MainActivity from the launcher intent, settings from the drawer.
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app get() = MyApplication.instance
    /**
     * This field is set only by openSettings, and reading it before that call throws.
     */
    private lateinit var activity: MainActivity

    /**
     * Builds the activity with the package's launcher intent and taps the drawer's settings item.
     * It then idles so the navigation commits, and returns the fragment that is now primary in the
     * nav host.
     */
    private fun openSettings(): SettingsFragment {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        shadowOf(getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    /**
     * These are all job requests under the update tag; the tests call single() on the result, so
     * both zero requests and more than one fail them.
     */
    private fun updateJobs() = JobManager.instance().getAllJobRequestsForTag("update_job_tag")

    @Test
    fun autoRefreshSchedulesReschedulesAndCancelsTheUpdateJob() {
        val settings = openSettings()
        val background = settings.findPreference<SwitchPreferenceCompat>("auto_refresh_in_background")!!

        // Unchecking the switch first leaves no request; checking it schedules one every 7200000
        // ms, which is two hours.
        background.isChecked = false
        assertTrue(updateJobs().isEmpty())
        background.isChecked = true
        assertEquals(7200000L, updateJobs().single().intervalMs)

        // A six-hour period and Wi-Fi only must replace the request, not add a second one:
        // single() sees one request with the new interval and the UNMETERED network type.
        settings.findPreference<ListPreference>("refresh_period")!!.value = "21600000"
        settings.findPreference<SwitchPreferenceCompat>("auto_refresh_only_wifi")!!.isChecked = true
        updateJobs().single().let {
            assertEquals(21600000L, it.intervalMs)
            assertEquals(JobRequest.NetworkType.UNMETERED, it.requiredNetworkType())
        }

        // JobManager outlives the test's application: leave no request behind
        background.isChecked = false
        assertTrue(updateJobs().isEmpty())
    }

    @Test
    fun clipboardMonitorSwitchedOnStartsWatchingTheClipboard() {
        // the app as it runs with the monitor off: the preference off, no clipboard listener
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("clipboard_monitor", false).commit()
        // The preference is committed synchronously before the screen opens, and the shadow
        // clipboard is reset, so only a listener registered by turning the switch on can react.
        ShadowClipboardManager.reset()
        openSettings().findPreference<SwitchPreferenceCompat>("clipboard_monitor")!!.isChecked = true

        // Copying a tracking number to the clipboard is expected to lead to a notification with id
        // 20.
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "RR123456785PL"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls up to 200 times, about four seconds, idling the main looper and sleeping 20 ms
        // each round; it stops doing work once notification 20 exists.
        repeat(200) { if (notifications.getNotification(20) == null) { shadowOf(getMainLooper()).idle(); Thread.sleep(20) } }
        assertNotNull(notifications.getNotification(20))
    }

    @Test
    fun nightModeRestartsTheMainScreenInTheNightTheme() {
        openSettings().findPreference<SwitchPreferenceCompat>("night_mode")!!.isChecked = true

        // Turning night mode on starts a fresh MainActivity with THEME_CHANGED set, finishes the
        // current one, and sets the application's night-mode flag.
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.getBooleanExtra("THEME_CHANGED", false))
        assertTrue(activity.isFinishing)
        assertTrue(app.isNightModeEnabled)

        // Started from that same intent, the new activity is expected to land back on the settings
        // destination with the night theme applied.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals(R.id.nav_settings, restarted.navController.currentDestination!!.id)
        // With resolveRefs true, the attribute resolves to a colour int in data, which is compared
        // with the night primary colour.
        val primary = TypedValue().also { restarted.theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimaryNight), primary.data)
    }

    @Test
    fun soundOpensTheRingtonePickerAndNotificationEntryTheSystemSettings() {
        val settings = openSettings()

        // After idling, the dialog fragment under the tag that androidx uses for preference
        // dialogs must be the ringtone picker.
        settings.findPreference<Preference>("sound_notification_uri")!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(settings.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")
            is RingtonePreferenceDialogFragmentCompat)

        // The second entry leaves the app: it starts the system's notification settings screen for
        // this package.
        settings.findPreference<Preference>("notification_system_settings")!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
