/*
 * These Robolectric tests run the app's scheduled jobs and its clipboard listener end to end, with
 * TrackingServer started once for the class. Results are read from the shadow NotificationManager.
 * runScheduledJob looks up the one stored request for a tag and runs it at once instead of waiting
 * for the scheduler. idleUntil then polls the main looper until the expected notification shows
 * up.
 */
package pl.ixderia.app.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper.getMainLooper
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.ixderia.app.MainActivity
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.UpdateInfo
import pl.ixderia.app.util.TimeUtils
import pl.ixderia.app.view.ParcelResultActivity
import trackingserver.TrackingServer

// The jobs MyApplication.onCreate schedules (UpdateJob, ProtectionTimeCheckJob) run through JobManager the way the
// platform job service runs them; the clipboard monitor is the listener onCreate registers.
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TrackingServer.start()
        }
    }

    /**
     * A getter, so each use sees the application Robolectric built for the current test.
     */
    private val app get() = MyApplication.instance
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun save(carrier: CarrierData) =
        app.databaseRepository.insertCarrier(carrier).subscribeOn(Schedulers.io()).blockingGet()

    private fun stored(number: String) =
        app.databaseRepository.getCarrierByNumber(number).subscribeOn(Schedulers.io()).blockingGet()

    private fun runScheduledJob(tag: String) {
        // single() requires exactly one request under the tag, so start-up must have scheduled it
        // exactly once.
        val common = JobProxy.Common(app, JobCat("test"), JobManager.instance().getAllJobRequestsForTag(tag).single().jobId)
        // Runs the job synchronously on the test thread. The !! fails the test if no pending
        // request comes back.
        common.executeJobRequest(common.getPendingRequest(true, true)!!, null)
    }

    /**
     * Idles and sleeps 20 ms per round until the condition holds or the timeout passes. It returns
     * either way, so callers assert afterwards, and a short timeout shows that nothing appeared.
     */
    private fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun updateJobRefreshesParcelsAndPostsTheUnreadNotification() {
        save(CarrierData("RR123456785PL", "Buty"))
        save(CarrierData("00359007738090000001", "Kurtka"))
        // The server doesn't know this number, yet it still counts towards the progress total of
        // 3.
        save(CarrierData("XX000000000XX", "Unknown to the server"))
        val progress = mutableListOf<String?>()
        // Records the text of progress notification 40 whenever the update reports IN_PROGRESS.
        app.updateManager.getUpdateInfo().observeForever {
            if (it.status == UpdateInfo.Status.IN_PROGRESS) progress += notifications.getNotification(40)?.text()
        }

        runScheduledJob("update_job_tag")
        idleUntil { notifications.getNotification(10) != null }

        // the progress notification counted the parcels while the update ran and is gone at its end
        assertEquals("0/3", progress.first())
        assertNull(notifications.getNotification(40))

        // The entries and the delivered flag come from the server's answer for these numbers.
        assertEquals(3, stored("RR123456785PL").entries.size)
        assertTrue(stored("00359007738090000001").delivered)
        // The title ends with the number of updated parcels, 2, because the unknown number changed
        // nothing.
        assertEquals(app.getString(R.string.update_notify_updated) + " 2", notifications.getNotification(10).title())
        // Once the job has run, no update is pending.
        assertFalse(app.updateManager.isUpdateAvailable())
        // its tap opens the unread list
        val tap = shadowOf(notifications.getNotification(10).contentIntent).savedIntents.last()
        // Launching MainActivity with the saved intent lands on the unread list destination.
        val opened = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        assertEquals(R.id.nav_unread_parcels_list, opened.navController.currentDestination!!.id)
    }

    @Test
    fun protectionJobNotifiesForTheParcelNearItsProtectionEnd() {
        val now = TimeUtils.currentTimeSeconds()
        // Protection ends in 2 days for one parcel and in 30 days for the other. One notification
        // means the threshold lies between the two.
        save(CarrierData("RR123456785PL", "Buty").apply { protectionTime = now + TimeUnit.DAYS.toSeconds(2) })
        save(CarrierData("00359007738090000001", "Kurtka").apply { protectionTime = now + TimeUnit.DAYS.toSeconds(30) })

        runScheduledJob("protection_time_check_tag")
        idleUntil { notifications.allNotifications.isNotEmpty() }

        // The title has the form "name (number)", and only the near parcel is notified.
        assertEquals(listOf("Buty (RR123456785PL)"), notifications.allNotifications.map { it.title() })
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        // The tap opens ParcelResultActivity for that tracking number.
        assertEquals(ParcelResultActivity::class.java.name, tap.component!!.className)
        assertEquals("RR123456785PL", tap.getStringExtra("TRACKING_NUMBER"))
    }

    @Test
    fun clipboardMonitorNotifiesOnlyForANewNumber() {
        save(CarrierData("00359007738090000001", "Kurtka"))
        val clipboard = app.getSystemService(ClipboardManager::class.java)

        // This number is already stored, so nothing is posted; a one-second wait confirms it.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "00359007738090000001"))
        idleUntil(1000) { notifications.getNotification(20) != null }
        assertNull(notifications.getNotification(20))

        clipboard.setPrimaryClip(ClipData.newPlainText("", "RR123456785PL"))
        // A number not yet stored posts notification 20, offering to add it.
        idleUntil { notifications.getNotification(20) != null }
        assertEquals(app.getString(R.string.clipboard_monitor_add_number, "RR123456785PL"), notifications.getNotification(20).text())

        // After cancelling, copying the same number again posts nothing, so the monitor ignores a
        // repeat of the last clip.
        app.notifications.cancel(20)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "RR123456785PL"))
        idleUntil(1000) { notifications.getNotification(20) != null }
        assertNull(notifications.getNotification(20))
    }
}
