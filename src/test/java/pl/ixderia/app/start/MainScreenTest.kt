/*
 * Starts MainActivity under Robolectric inside the app's own MyApplication and waits for
 * background work with StartApp.settle. One test starts from the launcher intent, checks that the
 * empty parcel list is shown with its title and drawer badge, and checks that each drawer item
 * navigates to its screen. Another checks that a scan result is routed by the request code that
 * started the scan. The last places a number on the clipboard, checks that a notification is
 * posted, and checks that tapping it opens the add-parcel dialog filled with that number.
 */
package pl.ixderia.app.start

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.ixderia.app.MainActivity
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.dialog.AddParcelDialog
import pl.ixderia.app.ui.parcellist.AllParcelsFragment
import pl.ixderia.app.view.ParcelResultActivity
import trackingserver.TrackingServer

// MainActivity started from the launcher intent in the app as MyApplication builds it: the empty parcel list is the
// main screen, DI filled what it reads, and each top-level screen opens from the drawer.
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once per class, before any test, and given no data file.
            TrackingServer.start()
        }
    }

    @Test
    fun mainScreenShowsTheParcelListAndOpensEachTopLevelScreen() {
        val application = RuntimeEnvironment.getApplication()
        // The app must run under MyApplication here, since its setup is what builds the injected
        // parts the test checks.
        assertTrue(application is MyApplication)
        // The launcher intent comes from the package manager, so the test starts the screen the
        // way the home screen does.
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        StartApp.settle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The list is reached as the nav host's primary navigation fragment, and the current
        // destination must be the parcel list.
        val list = host.childFragmentManager.primaryNavigationFragment as AllParcelsFragment
        assertEquals(R.id.nav_parcels_list, activity.navController.currentDestination!!.id)
        // what the list reads, injected through DaggerAppComponent
        assertTrue(list.preferences.sortingParcelsAll.isNotEmpty())
        // blockingGet throws if the query fails; the count itself is not checked.
        list.databaseRepository.countCarriers().blockingGet()
        // the empty list and its toolbar title; the drawer badge counts 0 parcels
        assertEquals(0, list.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The title is the list title formatted with a count of 0.
        assertEquals(activity.getString(R.string.parcels_list_title_all, 0), activity.supportActionBar!!.title.toString())
        val navView = activity.findViewById<NavigationView>(R.id.nav_view)
        // The drawer badge is the parcel-list menu item's action view.
        assertEquals("0", (navView.menu.findItem(R.id.nav_parcels_list).actionView as TextView).text.toString())

        // The loop ends on the parcel list, so the last step also checks navigating back to it.
        for (id in listOf(R.id.nav_import_export, R.id.nav_settings, R.id.nav_about, R.id.nav_parcels_list)) {
            navView.menu.performIdentifierAction(id, 0)
            StartApp.settle()
            assertEquals(id, activity.navController.currentDestination!!.id)
            assertEquals(View.VISIBLE, host.childFragmentManager.primaryNavigationFragment!!.view!!.visibility)
        }
    }

    @Test
    fun scannedNumbersGoWhereTheScanWasStarted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scanned = Intent().putExtra("SCAN_RESULT", "RR123456785PL")

        // 433: the list's QR search opens the number's result screen
        activity.scanQrCode(433)
        // receiveResult hands RESULT_OK and SCAN_RESULT back as the result of the scanner activity
        // that request started.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, scanned)
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(ParcelResultActivity::class.java.name, result.component!!.className)
        assertEquals("RR123456785PL", result.getStringExtra("TRACKING_NUMBER"))

        // 432: the add-parcel dialog's scan opens the dialog again with the number
        activity.scanQrCode(432)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, scanned)
        // Idling lets the dialog fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ADD_PARCEL_DIALOG") as AddParcelDialog
        assertEquals("RR123456785PL", dialog.requireArguments().getString(AddParcelDialog.TRACKING_NUMBER))
    }

    @Test
    fun copiedNumberIsOfferedInTheAddDialogWhenTheScreenOpens() {
        val application = RuntimeEnvironment.getApplication()
        val clipboard = application.getSystemService(ClipboardManager::class.java)
        // Settling after the copy lets the app react to the new clip and post notification 20.
        clipboard.setPrimaryClip(ClipData.newPlainText("number", "RR123456785PL"))
        StartApp.settle()
        val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))
        assertTrue(notifications.getNotification(20) != null)

        // the notification's tap starts the main screen
        notifications.getNotification(20).contentIntent.send()
        val tap = shadowOf(application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // The started intent is built into a new MainActivity, as tapping the notification would
        // do.
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        StartApp.settle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("ADD_PARCEL_DIALOG") as AddParcelDialog
        assertEquals("RR123456785PL", dialog.requireArguments().getString(AddParcelDialog.TRACKING_NUMBER))
        // The notification is gone once the dialog shows the number.
        assertTrue(notifications.getNotification(20) == null)
    }
}
