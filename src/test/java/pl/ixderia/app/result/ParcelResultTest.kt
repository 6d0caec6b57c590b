/*
 * Drives ParcelResultActivity under Robolectric the way a user would, then checks views,
 * snackbars, toasts and the locally stored parcel. Each test starts the screen through
 * MainActivity.openParcel or an explicit intent and waits for the background load by idling the
 * main looper repeatedly. It then clicks buttons, floating menu items, dialog buttons and list
 * rows. The tracking server is started once per class over a temporary JSON file, and
 * writeServerData rewrites that file before every test, so each test begins from the same parcels.
 * Tests that need newer server data rewrite the file mid-test and then refresh. stored() reads the
 * local store directly, so assertions see what the screen persisted and not only what it shows.
 */
package pl.ixderia.app.result

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseComponent
import pl.ixderia.app.util.TimeUtils
import pl.ixderia.app.view.BarcodeActivity
import pl.ixderia.app.view.ParcelResultActivity
import trackingserver.TrackingServer

// The result screen as the app opens it (MainActivity.openParcel -> ParcelResultActivity), against the stand-in
// tracking server fed from a temporary data file.
@RunWith(RobolectricTestRunner::class)
class ParcelResultTest {

    /**
     * Keys of the server data: NUMBER has three entries, LINKED has one status holding a link to
     * NEW_NUMBER, and EMPTY has no entries at all.
     */
    companion object {
        const val NUMBER = "RR123456785PL"
        const val LINKED = "RR111111116PL"
        const val NEW_NUMBER = "RR999999995PL"
        const val EMPTY = "RR222222225PL"
        /**
         * Shared by every test and removed when the JVM exits; the server reads it, so rewriting
         * it changes what the next load or refresh returns.
         */
        val data: File = File.createTempFile("tracking-data", ".json").apply { deleteOnExit() }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once before any test, so the file must already exist; createTempFile above
            // guarantees that, even though its content is first written by serverData.
            TrackingServer.start(data)
        }
    }

    private val app: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test and resets the data to delivered false with no extra entries, because
     * some tests append entries or mark the parcel delivered.
     */
    @Before
    fun serverData() = writeServerData()

    /**
     * extraEntry is pasted right after NUMBER's last entry inside its JSON array, so it must begin
     * with a comma: ", {...}" makes a fourth entry. delivered sets only NUMBER's flag; the LINKED
     * and EMPTY parcels never change.
     */
    private fun writeServerData(extraEntry: String = "", delivered: Boolean = false) = data.writeText("""
        {"$NUMBER": {"trackingNumber": "$NUMBER", "sourceCountry": "Chiny", "destinationCountry": "Polska",
          "destinationPost": "UP Warszawa 1", "delivered": $delivered, "payment": "", "entries": [
            {"name": "UPU", "time": 1765000000, "status": "Nadanie"},
            {"name": "UPU", "time": 1765200000, "status": "Wysłanie z kraju nadania"},
            {"name": "Poczta Polska", "time": 1765600000, "status": "Przyjęcie w kraju przeznaczenia"}$extraEntry]},
         "$LINKED": {"trackingNumber": "$LINKED", "sourceCountry": "", "destinationCountry": "", "destinationPost": "",
          "delivered": false, "payment": "", "entries": [
            {"name": "Poczta Polska", "time": 1765600000,
             "status": "Nowy numer <a href=\"https://ixderia.pl/?track=$NEW_NUMBER\">$NEW_NUMBER</a>"}]},
         "$EMPTY": {"trackingNumber": "$EMPTY", "sourceCountry": "", "destinationCountry": "", "destinationPost": "",
          "delivered": false, "payment": "", "entries": []}}
        """)

    // ---- helpers: start as the app does, wait for the io work, reach views and dialogs

    private fun until(what: String, condition: () -> Boolean) {
        // Polls for at most 15 s of wall time. Each round runs the main-looper tasks due within
        // 100 ms of simulated time, then sleeps 20 ms of real time so io-thread work can post its
        // results back.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            // Checked after idling, so results posted during this round already count.
            if (condition()) return
            // fail throws, which is what ends the loop on timeout.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * setup() takes the activity through create, start and resume to a visible state before the
     * view lookups run.
     */
    private fun start(intent: Intent): ParcelResultActivity =
        Robolectric.buildActivity(ParcelResultActivity::class.java, intent).setup().get()

    /**
     * openParcel starts the activity from the application context, so the intent is taken from the
     * application's shadow and then built.
     */
    private fun open(number: String): ParcelResultActivity {
        MainActivity.openParcel(app, number)
        val activity = start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // An empty adapter alone cannot mark the end of loading; the error text covers numbers the
        // server does not know, so the wait also ends for them.
        until("the data of $number") { entries(activity).adapter!!.itemCount > 0 || text(activity, R.id.error_text) != "" }
        return activity
    }

    /**
     * Saves NUMBER under name through the save button's name dialog. The toolbar title switching
     * from the number to the name shows that the saved layout is in place.
     */
    private fun openSaved(name: String = "Buty"): ParcelResultActivity {
        val activity = open(NUMBER)
        click(activity, R.id.fab_save)
        val dialog = dialog(activity, "INPUT_NAME_DIALOG")
        dialog.findViewById<EditText>(R.id.parcelNameEditText)!!.setText(name)
        press(dialog, AlertDialog.BUTTON_POSITIVE)
        until("the saved layout") { title(activity) == name }
        return activity
    }

    private fun entries(activity: ParcelResultActivity) = activity.findViewById<RecyclerView>(R.id.data_entries_list)

    /**
     * A RecyclerView in a test has no child rows until it is measured and laid out, so it is
     * forced to 480×4000 px first. Only rows that fit in that height are read, which covers the at
     * most six rows the data produces.
     */
    private fun statuses(activity: ParcelResultActivity): List<String> {
        val list = entries(activity)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.status).let { s -> (s as com.ms.square.android.expandabletextview.ExpandableTextView).text.toString() } }
    }

    private fun text(activity: ParcelResultActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun toolbar(activity: ParcelResultActivity) = activity.findViewById<SubtitleCollapsingToolbarLayout>(R.id.toolbar_element)

    private fun title(activity: ParcelResultActivity) = toolbar(activity).title.toString()

    /**
     * Null while no snackbar is shown, because its text view exists only while the snackbar is
     * attached.
     */
    private fun snackbar(activity: ParcelResultActivity): String? = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    private fun fabMenu(activity: ParcelResultActivity, item: Int) {
        // The menu button and its items appear only after the load, so the wait has to come before
        // either click.
        until("the FAB menu") { activity.findViewById<View>(R.id.fab_open_menu).visibility == View.VISIBLE && activity.findViewById<View>(item) != null }
        activity.findViewById<View>(R.id.fab_open_menu).performClick()
        activity.findViewById<View>(item).performClick()
        // Idling lets the clicked item's handler run before the caller checks its effect.
        shadowOf(getMainLooper()).idle()
    }

    /** Refreshes from the floating menu and waits for the message it ends with. */
    private fun refresh(activity: ParcelResultActivity, message: Int) {
        fabMenu(activity, R.id.fab_menu_refresh)
        // The whole snackbar text must equal the message, so a refresh that ends with another
        // message times out.
        until("the refresh") { snackbar(activity) == app.getString(message) }
    }

    private fun dialog(activity: ParcelResultActivity, tag: String): AlertDialog {
        // Idling lets the pending fragment transaction commit; without it findFragmentByTag misses
        // a dialog that was just requested, and the cast throws.
        shadowOf(getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    /**
     * Used for platform dialogs such as DatePickerDialog, which are not androidx AlertDialogs.
     * Because T is unchecked, a wrong type fails only where the caller uses the result.
     */
    private fun <T : Dialog> platformDialog(activity: ParcelResultActivity, tag: String): T {
        shadowOf(getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as T
    }

    /**
     * An anonymous BaseComponent is created only to reach its localStore. A found carrier becomes
     * a one-item list and any error becomes an empty list, so a parcel that is not stored yields
     * null instead of throwing. The query runs on the io scheduler while the test thread blocks
     * for the result.
     */
    private fun stored(number: String = NUMBER) = object : BaseComponent() {}.localStore.getCarrierByNumber(number)
        .map { listOf(it) }.onErrorReturnItem(emptyList()).subscribeOn(Schedulers.io()).blockingGet().firstOrNull()

    // AlertDialog buttons hand their click on through the main looper
    private fun press(dialog: android.app.Dialog, which: Int) {
        (if (dialog is AlertDialog) dialog.getButton(which) else (dialog as android.app.AlertDialog).getButton(which)).performClick()
        // Without idling, the button's listener would not have run by the time the caller asserts.
        shadowOf(getMainLooper()).idle()
    }

    // ButterKnife lets the next click through only after the main looper has run
    private fun click(activity: ParcelResultActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * A real down/up touch pair is sent, 10 px inside the row's left edge at its vertical middle
     * and 10 ms apart, so the list's touch handling sees a tap and opens its popup; performClick
     * would not. position is a child index, so the rows must already be laid out, for example by
     * statuses().
     */
    private fun tap(list: RecyclerView, position: Int) {
        val row = list.getChildAt(position)
        val x = row.left + 10f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(getMainLooper()).idle()
    }

    private fun popupItem(position: Int) {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup's list is either its content view itself or the first child of a wrapping
        // ViewGroup.
        val list = popup.contentView as? ListView ?: (popup.contentView as android.view.ViewGroup).getChildAt(0) as ListView
        list.performItemClick(null, position, position.toLong())
        shadowOf(getMainLooper()).idle()
    }

    // ---- one test per job of issue 7

    @Test
    fun unsavedNumberLoadsFromEveryEntryPoint() {
        val searched = open(NUMBER)
        // Checked after the load has ended, so it only shows that a progress dialog was shown at
        // some point.
        assertTrue(ShadowDialog.getShownDialogs().any { it is ProgressDialog })
        assertEquals(NUMBER, title(searched))
        assertEquals(3, entries(searched).adapter!!.itemCount)
        until("the save button") { searched.findViewById<View>(R.id.fab_save).visibility == View.VISIBLE }
        // The extra-info list holds three rows for NUMBER's data.
        assertEquals(3, searched.findViewById<RecyclerView>(R.id.parcel_info_list).adapter!!.itemCount)

        // A share intent carries the number in EXTRA_TEXT.
        val shared = start(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, NUMBER).setClass(app, ParcelResultActivity::class.java))
        until("the shared number") { entries(shared).adapter!!.itemCount == 3 }
        // Each of these query keys is accepted as the number, and the lower-case value is shown as
        // the upper-case NUMBER.
        for (key in listOf("track", "number", "numer", "nums", "p1")) {
            val linked = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://tracking.example/?$key=rr123456785pl")).setClass(app, ParcelResultActivity::class.java))
            until("the link with $key") { title(linked) == NUMBER && entries(linked).adapter!!.itemCount == 3 }
        }
        // A link without any of those keys finishes the screen and starts MainActivity instead.
        val other = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://tracking.example/?x=1")).setClass(app, ParcelResultActivity::class.java))
        assertTrue(other.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)

        // An unknown number ends in the error text that names it rather than in entries.
        val unknown = open("XX000000000XX")
        assertEquals("Nie znaleziono przesyłki XX000000000XX", text(unknown, R.id.error_text))

        // recreated before its first load ended, so its saved state holds no parcel: it loads the number again
        val state = Bundle().apply { putSerializable("CARRIER_DATA", null); putString("TRACKING_NUMBER", NUMBER) }
        // setup(state) hands the bundle to onCreate as the saved state.
        val recreated = Robolectric.buildActivity(ParcelResultActivity::class.java, ParcelResultActivity.createIntent(app, NUMBER)).setup(state).get()
        until("the data after recreation") { title(recreated) == NUMBER && entries(recreated).adapter!!.itemCount == 3 }
    }

    @Test
    fun savingNeedsAValidNumberAndASavedParcelOpensWithItsLabels() {
        val activity = open(NUMBER)
        click(activity, R.id.fab_save)
        val dialog = dialog(activity, "INPUT_NAME_DIALOG")
        // "AB12" is refused with the incorrect-number toast and the dialog stays open; "RR-123" is
        // refused too, and only the open dialog is checked.
        dialog.findViewById<EditText>(R.id.trackingNumberEditText)!!.setText("AB12")
        press(dialog, AlertDialog.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.error_incorrect_number), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.trackingNumberEditText)!!.setText("RR-123")
        press(dialog, AlertDialog.BUTTON_POSITIVE)
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.trackingNumberEditText)!!.setText(NUMBER)
        dialog.findViewById<EditText>(R.id.parcelNameEditText)!!.setText("Buty")
        press(dialog, AlertDialog.BUTTON_POSITIVE)
        until("the save") { snackbar(activity) == app.getString(R.string.toast_saved_successfully) }
        assertEquals("Buty", stored()!!.parcelName)

        // Opening the number again finds the saved parcel: its name becomes the title, the number
        // the subtitle, and the category and sent-days labels appear.
        val saved = open(NUMBER)
        assertEquals("Buty", title(saved))
        assertEquals(NUMBER, toolbar(saved).subtitle)
        assertEquals(app.getString(R.string.parcel_category_active), text(saved, R.id.toolbar_category_info))
        assertTrue(text(saved, R.id.toolbar_elapsed_days_info).startsWith(app.getString(R.string.parcel_result_toolbar_sent) + ": "))
        // the "saved in app" entry is added to the three fetched ones
        assertEquals(4, entries(saved).adapter!!.itemCount)
    }

    @Test
    fun refreshAddsNewEntriesAndTellsWhenDelivered() {
        val activity = openSaved()
        writeServerData(""", {"name": "Poczta Polska", "time": 1765700000, "status": "Awizo"}""")
        // Three server entries, the app's "saved in app" entry and the new one make 5 rows.
        refresh(activity, R.string.parcel_result_data_updated_toast)
        assertEquals(5, entries(activity).adapter!!.itemCount)

        // The earlier extra entry is written again, so only the delivered entry is new: 5 + 1 = 6
        // rows.
        writeServerData(""", {"name": "Poczta Polska", "time": 1765700000, "status": "Awizo"},
            {"name": "Poczta Polska", "time": 1765800000, "status": "Doręczono"}""", delivered = true)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        assertTrue(swipe.isEnabled)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The swipe listener is a private field, so it is read by reflection and invoked directly,
        // as a finished swipe gesture would invoke it.
        until("the second refresh") { snackbar(activity)?.contains(app.getString(R.string.parcel_result_moved_to_delivered_toast)) == true }
        // A refresh that reports the parcel as delivered also stores it as delivered.
        assertTrue(stored()!!.delivered)
        assertEquals(6, entries(activity).adapter!!.itemCount)
    }

    @Test
    fun copyShareEditAndDelete() {
        val activity = openSaved()
        fabMenu(activity, R.id.fab_menu_copy)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(NUMBER, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.parcel_result_number_copied_toast), snackbar(activity))

        // The shared text is a link with the number under the track key.
        shadowOf(activity).clickMenuItem(R.id.share_button)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://tracking.example?track=$NUMBER", share.getStringExtra(Intent.EXTRA_TEXT))

        fabMenu(activity, R.id.fab_menu_edit)
        // The edit dialog opens pre-filled with the current name, and the new name reaches both
        // the title and the store.
        val edit = dialog(activity, "INPUT_NAME_DIALOG")
        assertEquals("Buty", edit.findViewById<EditText>(R.id.parcelNameEditText)!!.text.toString())
        edit.findViewById<EditText>(R.id.parcelNameEditText)!!.setText("Kurtka")
        press(edit, AlertDialog.BUTTON_POSITIVE)
        until("the new name") { title(activity) == "Kurtka" && stored()!!.parcelName == "Kurtka" }

        // Once deletion is confirmed the screen finishes and the parcel is gone from the store, so
        // stored() returns null.
        fabMenu(activity, R.id.fab_menu_delete)
        press(dialog(activity, "DELETE_DIALOG"), AlertDialog.BUTTON_POSITIVE)
        until("the deletion") { activity.isFinishing }
        assertEquals(app.getString(R.string.parcel_result_delete_success_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(null, stored())
    }

    @Test
    fun protectionTimeByDateOrByDays() {
        val activity = openSaved()
        // Matches "<protection label>: <digits> <days>"; only the form is checked, not the count.
        val label = Regex(app.getString(R.string.parcel_result_toolbar_protection) + ": (\\d+) " + app.getString(R.string.days))
        // Comparing formatted days ignores the time of day the picker stores. inDays divides
        // milliseconds by 1000 while protectionTime is passed unchanged, so protectionTime is held
        // in seconds.
        fun storedDay() = TimeUtils.formatDate(stored()!!.protectionTime)
        fun inDays(n: Int) = TimeUtils.formatDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, n) }.timeInMillis / 1000)

        fabMenu(activity, R.id.fab_menu_protection_time)
        val in10Days = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        val picker = platformDialog<DatePickerDialog>(activity, "PROTECTION_DATE_PICKER_DIALOG")
        picker.updateDate(in10Days[Calendar.YEAR], in10Days[Calendar.MONTH], in10Days[Calendar.DAY_OF_MONTH])
        press(picker, DatePickerDialog.BUTTON_POSITIVE)
        // 0 means no protection date is stored yet.
        until("the stored date") { stored()!!.protectionTime != 0L }
        assertEquals(inDays(10), storedDay())
        assertTrue(text(activity, R.id.toolbar_protection_time_info), label.matches(text(activity, R.id.toolbar_protection_time_info)))
        // With a protection date set, the extra-info list grows from three rows to four.
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.parcel_info_list).adapter!!.itemCount)

        // the number of days, reached from the date picker's neutral button: 5 days left ends on today + 6
        fabMenu(activity, R.id.fab_menu_protection_time)
        press(platformDialog<DatePickerDialog>(activity, "PROTECTION_DATE_PICKER_DIALOG"), DatePickerDialog.BUTTON_NEUTRAL)
        val days = dialog(activity, "INPUT_PROTECTION_DAYS_LEFT_DIALOG")
        // The days dialog's field is found by walking the window's view tree rather than by an id.
        findEditText(days.window!!.decorView)!!.setText("5")
        press(days, AlertDialog.BUTTON_POSITIVE)
        until("the new stored date") { storedDay() == inDays(6) }
        assertTrue(label.matches(text(activity, R.id.toolbar_protection_time_info)))

        // the screen restored by the system while the picker was open: the picker, restored without its listener, closes
        fabMenu(activity, R.id.fab_menu_protection_time)
        // The state is saved while the picker fragment is still open, then used to build a fresh
        // activity as the system would.
        val state = Bundle().also { activity.onSaveInstanceState(it) }
        val restored = Robolectric.buildActivity(ParcelResultActivity::class.java, activity.intent).setup(state).get()
        shadowOf(getMainLooper()).idle()
        assertNull(restored.supportFragmentManager.findFragmentByTag("PROTECTION_DATE_PICKER_DIALOG"))
        assertEquals("Buty", title(restored))
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findEditText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun moveBetweenActiveAndDelivered() {
        val activity = openSaved()
        // Each move flips the stored delivered flag, the category label and the move item's text,
        // which always offers the opposite category.
        fabMenu(activity, R.id.fab_menu_move)
        assertEquals(app.getString(R.string.parcel_result_moved_to_delivered_toast), snackbar(activity))
        assertEquals(app.getString(R.string.parcel_category_delivered), text(activity, R.id.toolbar_category_info))
        until("the delivered menu") { activity.findViewById<TextView>(R.id.fab_menu_move).text == app.getString(R.string.parcel_result_fab_menu_move_to_active) }
        until("the stored state") { stored()!!.delivered }

        fabMenu(activity, R.id.fab_menu_move)
        assertEquals(app.getString(R.string.parcel_result_moved_to_active_toast), snackbar(activity))
        until("the active menu") { activity.findViewById<TextView>(R.id.fab_menu_move).text == app.getString(R.string.parcel_result_fab_menu_move_to_delivered) }
        until("the stored state") { !stored()!!.delivered }
    }

    @Test
    fun filteredSourcesAreKeptWithTheParcel() {
        val activity = openSaved()
        shadowOf(activity).clickMenuItem(R.id.filter_button)
        val filter = dialog(activity, "FILTER_DIALOG")
        // Item 2 of the filter list is toggled and confirmed. This clears the stored showUpu flag
        // and drops two entries, taking 4 rows down to 2.
        filter.listView.performItemClick(null, 2, 2)
        press(filter, AlertDialog.BUTTON_POSITIVE)
        until("the filtered list") { entries(activity).adapter!!.itemCount == 2 }
        until("the stored settings") { !stored()!!.settings.showUpu }

        // Reopening reads the filter from the stored parcel, so the list stays at 2 rows.
        val reopened = open(NUMBER)
        until("the reopened list") { title(reopened) == "Buty" }
        assertEquals(2, entries(reopened).adapter!!.itemCount)
    }

    @Test
    fun hideCopyAndRestoreEntries() {
        val activity = openSaved()
        // Also lays the rows out, which tap needs in order to find row 1.
        val before = statuses(activity)
        tap(entries(activity), 1)
        // Popup item 1 copies the row's status; the clip ends with a space and the status, so
        // something comes before it.
        popupItem(1)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().endsWith(" " + before[1]))
        assertEquals(app.getString(R.string.parcel_result_status_copied_toast), ShadowToast.getTextOfLatestToast())

        tap(entries(activity), 1)
        // Popup item 0 hides the row: 4 rows become 3, and the hidden status no longer shows.
        popupItem(0)
        until("the hidden entry") { entries(activity).adapter!!.itemCount == 3 }
        assertFalse(statuses(activity).contains(before[1]))

        // Restoring hidden entries brings the list back to 4 rows.
        fabMenu(activity, R.id.fab_menu_restore_hidden)
        until("the restored entry") { snackbar(activity) == app.getString(R.string.parcel_result_statuses_restored_toast) }
        until("the restored list") { entries(activity).adapter!!.itemCount == 4 }
    }

    @Test
    fun barcodeOfTheNumber() {
        val activity = openSaved()
        // The show-code item starts BarcodeActivity, which, built from that same intent, shows an
        // image and the number.
        fabMenu(activity, R.id.fab_menu_show_code)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BarcodeActivity::class.java.name, intent.component!!.className)
        val barcode = Robolectric.buildActivity(BarcodeActivity::class.java, intent).setup().get()
        assertNotNull((barcode.findViewById<ImageView>(R.id.trackingNumberBarcodeImage).drawable))
        assertEquals(NUMBER, barcode.findViewById<TextView>(R.id.trackingNumberEditText).text.toString())
    }

    @Test
    fun statusWithALinkOpensOrTakesTheNewNumber() {
        val unsaved = open(LINKED)
        // Called only so that the rows are laid out and getChildAt(0) exists.
        statuses(unsaved)
        entries(unsaved).getChildAt(0).performClick()
        // The negative answer leaves this screen as it is and starts another result screen with
        // NEW_NUMBER in its TRACKING_NUMBER extra.
        press(dialog(unsaved, "NEW_NUMBER_QUESTION_DIALOG"), AlertDialog.BUTTON_NEGATIVE)
        assertEquals(NEW_NUMBER, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.extras!!.getString("TRACKING_NUMBER"))

        entries(unsaved).getChildAt(0).performClick()
        val ask = dialog(unsaved, "NEW_NUMBER_QUESTION_DIALOG")
        // The positive answer switches this screen to NEW_NUMBER, which then becomes its title.
        press(ask, AlertDialog.BUTTON_POSITIVE)
        until("the changed number") { snackbar(unsaved) == app.getString(R.string.parcel_result_number_changed_toast) }
        assertEquals(NEW_NUMBER, title(unsaved))
        // the row that held the link shows another entry now: tapping it asks nothing
        assertFalse(statuses(unsaved).single().contains(NEW_NUMBER))
        entries(unsaved).getChildAt(0).performClick()
        shadowOf(getMainLooper()).idle()
        assertNull(unsaved.supportFragmentManager.findFragmentByTag("NEW_NUMBER_QUESTION_DIALOG"))
    }

    @Test
    fun infoButtonTogglesTheExtraInfoOrSaysThereIsNone() {
        val activity = open(NUMBER)
        val info = activity.findViewById<View>(R.id.parcel_info_list)
        // The info button appears only after the load; each click toggles the info list between
        // visible and gone.
        until("the info button") { activity.findViewById<View>(R.id.fab_info).visibility == View.VISIBLE }
        click(activity, R.id.fab_info)
        assertEquals(View.VISIBLE, info.visibility)
        click(activity, R.id.fab_info)
        assertEquals(View.GONE, info.visibility)

        // LINKED's data has empty country, post and payment fields, so its info button shows a
        // toast and the list stays gone.
        val none = open(LINKED)
        click(none, R.id.fab_info)
        assertEquals(app.getString(R.string.parcel_result_toast_no_additional_info_about_parcel), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, none.findViewById<View>(R.id.parcel_info_list).visibility)
    }

    // ---- issue 14: refreshed entries, the app's own entries

    @Test
    fun entryBroughtInByARefreshCanBeHiddenAndRestored() {
        val activity = openSaved()
        writeServerData(""", {"name": "Poczta Polska", "time": 1765700000, "status": "Awizo"}""")
        refresh(activity, R.string.parcel_result_data_updated_toast)

        // The "Awizo" row is found by its text, because the refreshed entry's position depends on
        // how the list is ordered.
        tap(entries(activity), statuses(activity).indexOf("Awizo"))
        popupItem(0)
        until("the hidden entry") { !statuses(activity).contains("Awizo") }
        // Hiding an entry sets a hidden flag on the stored entry; it does not remove the entry.
        assertTrue(stored()!!.entries.single { it.status == "Awizo" }.hidden)
        fabMenu(activity, R.id.fab_menu_restore_hidden)
        until("the restored entry") { statuses(activity).contains("Awizo") }
    }

    @Test
    fun refreshOfAnUnchangedParcelSaysNoNewDataAndMissingServerEntriesAreTold() {
        val activity = openSaved()
        // Server data identical to the stored parcel ends in the no-new-data message.
        refresh(activity, R.string.parcel_result_no_new_data_toast)

        // Removes NUMBER's first entry together with its trailing comma, which keeps the JSON
        // valid. The stored parcel still holds that entry, so the refresh reports entries missing
        // on the server.
        data.writeText(data.readText().replace("""{"name": "UPU", "time": 1765000000, "status": "Nadanie"},""", ""))
        refresh(activity, R.string.parcel_result_missing_entries_toast)
    }

    @Test
    fun numberWithNoEntriesShowsTheAppsOwnRow() {
        // With no entries from the server, the list holds a single row of the app's own with the
        // no-entries text. That row hides its time, and tapping its logo explains the row in a
        // toast.
        val activity = open(EMPTY)
        assertEquals(listOf(app.getString(R.string.parcel_result_no_entries_info)), statuses(activity))
        val row = entries(activity).getChildAt(0)
        assertEquals(View.GONE, row.findViewById<View>(R.id.time).visibility)
        row.findViewById<View>(R.id.carrier_logo).performClick()
        assertEquals(app.getString(R.string.app_entry_info), ShadowToast.getTextOfLatestToast())
    }
}
