/*
 * Drives MainActivity under Robolectric to check two behaviours: the settings screen refusing
 * elapsed-day thresholds that cross each other, and the rate dialog appearing once the stored
 * parcel count reaches the threshold read from the activity's rateConfig. Database writes block
 * the test thread on the io scheduler, while idleUntil pumps the main looper so that main-thread
 * work, such as showing the dialog, can run.
 */
package pl.ixderia.app.jobs

import android.os.Looper.getMainLooper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceManager
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pl.ixderia.app.MainActivity
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.ui.settings.SettingsFragment

// The settings screen and the rate prompt as MainActivity shows them.
@RunWith(RobolectricTestRunner::class)
class SettingsAndRatePromptTest {

    private val app get() = MyApplication.instance

    /**
     * Inserts a parcel whose number doubles as its name, and blocks until the insert has finished
     * on the io scheduler.
     */
    private fun save(number: String) =
        app.databaseRepository.insertCarrier(CarrierData(number, number)).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Alternates idling the main looper and sleeping 20 ms until the condition holds or the
     * timeout passes; it never fails by itself, so callers assert afterwards.
     */
    private fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun elapsedDaysThresholdsRefuseValuesOutOfOrder() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.nav_settings)
        shadowOf(getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment

        // With red at 55, a yellow of 60 would exceed it, and with yellow at 40, a red of 30 would
        // fall below it, so both writes are expected to be refused, leaving 40 and 55 stored.
        settings.findPreference<EditTextPreference>("elapsed_days_counter_yellow_color")!!.text = "60"
        settings.findPreference<EditTextPreference>("elapsed_days_counter_red_color")!!.text = "30"

        val stored = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("40", stored.getString("elapsed_days_counter_yellow_color", null))
        assertEquals("55", stored.getString("elapsed_days_counter_red_color", null))
    }

    @Test
    fun ratePromptAppearsWhenTheParcelCountReachesTheThreshold() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One parcel short of the threshold is saved first: a threshold of 5 gives four parcels,
        // and no dialog may appear yet.
        val threshold = activity.rateConfig.getRateDialogMinThreshold()
        (1 until threshold).forEach { save("RR1234567${it}0PL") }
        // A short 1 s wait is enough here because only the dialog's absence is checked.
        idleUntil(1000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // This parcel brings the count to the threshold; the default 10 s wait covers the insert
        // and the dialog being shown.
        save("RR123456785PL")
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        assertEquals(app.getString(R.string.rate_us), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
