/*
 * Exercises the main parcel list and its add dialog end to end under Robolectric. Each test
 * instance builds MainActivity from a launcher intent, takes the AllParcelsFragment shown by the
 * nav host, and seeds the database on a background thread. It then acts as a user would, through
 * menu clicks, synthetic touches, action-mode items and dialogs. Results are read back both from
 * the RecyclerView and from the repository, with waitUntil pumping the main looper, since database
 * and network work finishes on other threads. Refresh tests talk to the local TrackingServer,
 * which is started once for the class.
 */
package pl.ixderia.app.list

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataEntry
import pl.ixderia.app.ui.parcellist.AllParcelsFragment
import pl.ixderia.app.ui.parcellist.ParcelsListFragment
import pl.ixderia.app.util.TimeUtils
import pl.ixderia.app.view.ParcelResultActivity
import trackingserver.TrackingServer

/** The main screen's parcel list and the add dialog, as a user reaches them from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ParcelListTest {

    companion object {
        /**
         * Runs once before any test of the class, so every test can reach the tracking server.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TrackingServer.start()
        }

        /**
         * The number of seconds in a day, 86400, in the same unit as TimeUtils.currentTimeSeconds.
         */
        private const val DAY = 24 * 60 * 60L
    }

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and
     * fragment.
     */
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    /**
     * The launcher intent makes the all-parcels list the nav host's primary fragment; the cast
     * fails if any other destination is shown.
     */
    private val list: AllParcelsFragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment).childFragmentManager.primaryNavigationFragment as AllParcelsFragment
    private val recyclerView: RecyclerView = list.myView.findViewById(R.id.recyclerView)

    /** Runs the main looper until the condition holds (database and network work runs on other threads). */
    private fun waitUntil(condition: () -> Boolean) {
        // Runs up to 100 rounds of idle, check and a 50 ms sleep, about five seconds in all,
        // before failing the test. The check comes right after the idle, so updates posted to the
        // main thread are already applied when it runs.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    private fun save(vararg parcels: CarrierData) {
        // Inserts on a separate thread and joins it, so the writes are done before the wait. The
        // wait compares the adapter count with this call's parcels only, so it expects a list that
        // started empty.
        thread { parcels.forEach { list.getViewModel().dbHelper.insertCarrier(it) } }.join()
        waitUntil { list.adapter.itemCount == parcels.size }
    }

    /**
     * Each parcel gets one entry, "Posted", dated daysAgo whole days back: daysAgo 3 gives now
     * minus 259200 seconds.
     */
    private fun parcel(number: String, name: String, daysAgo: Long = 1, unread: Boolean = false) =
            CarrierData(number, name).apply {
                this.unread = unread
                addEntry(CarrierDataEntry("Carrier", TimeUtils.currentTimeSeconds() - daysAgo * DAY, "Posted"))
            }

    /**
     * Reads every stored parcel straight from the repository, blocking on the io scheduler,
     * whatever the list currently shows.
     */
    private fun stored() = list.databaseRepository.getCarriers().subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Searches the view tree depth first in child order; the return inside forEach leaves find
     * itself, so the first match wins.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? {
        if (type.isInstance(view) && test(type.cast(view)!!)) return type.cast(view)
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> find(view.getChildAt(i), type, test)?.let { return it } }
        return null
    }

    /**
     * The contextual bar's view exists only while an action mode is on; otherwise the !! fails.
     */
    private fun actionModeTitle() = find(activity.window.decorView, ActionBarContextView::class.java)!!.title.toString()

    private fun clickActionItem(id: Int) {
        find(activity.window.decorView, ActionMenuItemView::class.java) { it.itemData.itemId == id }!!.performClick()
    }

    /**
     * Only rows laid out on screen have a view holder, so an off-screen position fails the !!.
     */
    private fun row(position: Int): View = recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Names are read from laid-out rows, so every row must fit on the screen.
     */
    private fun names() = (0 until list.adapter.itemCount).map { text(row(it), R.id.nameTv) }

    private fun menuItem(id: Int) = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    private fun clickMenu(id: Int) {
        // Clicks through the activity's options menu, then idles so the work the handler posts to
        // the main thread runs.
        shadowOf(activity).clickMenuItem(id)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The touch point is the row's centre in the RecyclerView's own coordinates, since left and
     * top are relative to the parent: a row at left 0, width 400, top 100 and height 80 gives
     * (200, 140).
     */
    private fun touch(view: View, longPress: Boolean) {
        val x = view.left + view.width / 2f
        val y = view.top + view.height / 2f
        val down = SystemClock.uptimeMillis()
        val list = view.parent as RecyclerView
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the main looper clock by one second between down and up lets the long-press
        // timeout fire; without it, the pair is a tap.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openAddDialog(): View {
        // The FAB opens the dialog as a fragment, which exists only after the looper is idled. The
        // returned container is the root for finding the dialog's fields and buttons.
        list.myView.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = list.parentFragmentManager.findFragmentByTag("ADD_PARCEL_DIALOG") as DialogFragment
        return dialog.dialog!!.findViewById(R.id.dialogContainer)
    }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun addedParcelIsSavedAndShownInTheList() {
        // The first save, with only the number filled in, is followed by the name and a second
        // save that stores the parcel.
        val dialog = openAddDialog()
        dialog.findViewById<EditText>(R.id.trackingNumberEditText).setText("RR123456785PL")
        dialog.findViewById<View>(R.id.saveButton).performClick()
        dialog.findViewById<EditText>(R.id.parcelNameEditText).setText("Shoes")
        dialog.findViewById<View>(R.id.saveButton).performClick()

        // Saving ends in an asynchronous insert, so the test waits for the list before checking
        // the toast and the row.
        waitUntil { list.adapter.itemCount == 1 }
        assertEquals(activity.getString(R.string.toast_saved_successfully), lastToast())
        assertEquals("Shoes", text(row(0), R.id.nameTv))
        assertEquals("RR123456785PL", text(row(0), R.id.trackingNumberTv))
    }

    @Test
    fun addDialogRefusesBadNumbersAndSearchesAGoodOne() {
        // A parcel already stored makes the later save of the same number a duplicate.
        save(parcel("RR123456785PL", "Shoes"))
        val dialog = openAddDialog()
        val number = dialog.findViewById<EditText>(R.id.trackingNumberEditText)
        // "AB12" is refused before any search starts, and the toast is checked without waiting.
        number.setText("AB12")
        dialog.findViewById<View>(R.id.searchButton).performClick()
        assertEquals(activity.getString(R.string.error_incorrect_number), lastToast())

        dialog.findViewById<View>(R.id.saveButton).performClick()
        number.setText("AB-12345")
        dialog.findViewById<View>(R.id.saveButton).performClick()
        // The wait requires the refusal to be the latest toast and exactly two toasts to have been
        // shown so far.
        waitUntil { lastToast() == activity.getString(R.string.error_incorrect_number) && ShadowToast.shownToastCount() == 2 }

        // A valid but already stored number is refused as a duplicate, and the database still
        // holds a single parcel.
        number.setText("RR123456785PL")
        dialog.findViewById<View>(R.id.saveButton).performClick()
        waitUntil { lastToast() == activity.getString(R.string.error_number_already_exist) }
        assertEquals(1, stored().size)

        // Back returns to the number step, where search with a valid number starts
        // ParcelResultActivity, read here from the application's shadow, carrying the number as
        // TRACKING_NUMBER.
        dialog.findViewById<View>(R.id.backButton).performClick()
        dialog.findViewById<View>(R.id.searchButton).performClick()
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(ParcelResultActivity::class.java.name, intent.component!!.className)
        assertEquals("RR123456785PL", intent.getStringExtra("TRACKING_NUMBER"))
    }

    @Test
    fun rowShowsTheParcelWithColouredCountersAndUnreadInBold() {
        // Protection ends 2 days and 60 seconds from now, and the counter is expected to read "2
        // days" on a red background, while 3 elapsed days stay green.
        val protected = parcel("RR123456785PL", "Shoes", daysAgo = 3, unread = true).apply {
            protectionTime = TimeUtils.currentTimeSeconds() + 2 * DAY + 60
        }
        // Book's entry is 1 day old and Shoes' is 3 days old, so row 0 is Book and row 1 is Shoes.
        save(protected, parcel("00359007738090000001", "Book").apply { delivered = true })
        // the default order: newest last status first

        val shoes = row(1)
        assertEquals("Shoes", text(shoes, R.id.nameTv))
        assertEquals(activity.getString(R.string.parcel_category_active), text(shoes, R.id.statusTv))
        assertTrue(text(shoes, R.id.lastEntryTv).endsWith("Posted"))
        assertEquals("3 days", text(shoes, R.id.elapsedDaysTv))
        assertEquals("2 days", text(shoes, R.id.protectionDaysLeftTv))
        // Colours are compared through the fill colour of each counter's GradientDrawable against
        // the app's coloured background drawables.
        val counter = shoes.findViewById<TextView>(R.id.protectionDaysLeftTv).background as GradientDrawable
        val red = ContextCompat.getDrawable(activity, R.drawable.elapsed_days_counter_background_red) as GradientDrawable
        assertEquals(red.color, counter.color)
        val elapsed = shoes.findViewById<TextView>(R.id.elapsedDaysTv).background as GradientDrawable
        val green = ContextCompat.getDrawable(activity, R.drawable.elapsed_days_counter_background_green) as GradientDrawable
        assertEquals(green.color, elapsed.color)
        assertEquals(Typeface.DEFAULT_BOLD, shoes.findViewById<TextView>(R.id.trackingNumberTv).typeface)

        val book = row(0)
        assertEquals(activity.getString(R.string.parcel_category_delivered), text(book, R.id.statusTv))
        // A delivered parcel keeps the slot of its protection counter but hides it (INVISIBLE, not
        // GONE), and a read parcel keeps the default typeface.
        assertEquals(View.INVISIBLE, book.findViewById<View>(R.id.protectionDaysLeftTv).visibility)
        assertEquals(Typeface.DEFAULT, book.findViewById<TextView>(R.id.trackingNumberTv).typeface)
    }

    @Test
    fun sortingByNameIsAppliedAndStored() {
        save(parcel("RR123456785PL", "Alpha"), parcel("00359007738090000001", "Zeta"))

        // Sorting descending and then ascending shows that the menu changes the order both ways;
        // the last choice is stored as the all-parcels sort preference.
        clickMenu(R.id.sort_parcels_by_name_dsc)
        waitUntil { names() == listOf("Zeta", "Alpha") }
        clickMenu(R.id.sort_parcels_by_name_asc)
        waitUntil { names() == listOf("Alpha", "Zeta") }
        assertEquals("sort_parcels_by_name_asc", list.preferences.getSortingParcelsAll())
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for three rows
    fun searchFiltersByNameOrNumber() {
        save(parcel("RR123456785PL", "Shoes"), parcel("00359007738090000001", "Book"))
        // Expanding the toolbar's search item gives its SearchView; setQuery with submit false
        // filters as the text changes.
        val search = menuItem(R.id.search_button)
        search.expandActionView()
        val searchView = search.actionView as SearchView

        // "shoe" matches the name "Shoes" regardless of case, and "0035900" matches the start of
        // Book's number, so both names and numbers are searched.
        searchView.setQuery("shoe", false)
        waitUntil { names() == listOf("Shoes") }
        searchView.setQuery("0035900", false)
        waitUntil { names() == listOf("Book") }

        // after the search is closed, the list still follows the database
        search.collapseActionView()
        // Collapsing the search brings back the full list of two parcels.
        waitUntil { list.adapter.itemCount == 2 }
        // A parcel inserted after the search has closed must appear without any user action.
        // childCount counts only laid-out rows, which is why this test asks for a taller screen.
        thread { list.getViewModel().dbHelper.insertCarrier(parcel("CP000000001PL", "Bag", daysAgo = 5)) }.join()
        waitUntil { recyclerView.childCount == 3 }
    }

    @Test
    fun refreshSyncsWithTheServerAndReportsTheResult() {
        // the server knows no parcel XX000000000XX: its fetch fails and the run still ends with its report
        save(CarrierData("RR123456785PL", "Shoes"), CarrierData("XX000000000XX", "Unknown"))

        // The refresh fetches both parcels from the server, but only the known one succeeds, so
        // the snackbar reports 1 updated parcel.
        clickMenu(R.id.refresh_button)
        waitUntil { list.myView.findViewById<TextView>(R.id.snackbar_text) != null }
        assertEquals(activity.resources.getString(R.string.parcels_list_updated_info, 1),
                list.myView.findViewById<TextView>(R.id.snackbar_text).text.toString())
        // The refreshed parcel ends with the server's three entries, and no update is left pending
        // afterwards.
        waitUntil { stored().single { it.trackingNumber == "RR123456785PL" }.entries.size == 3 }
        assertFalse(list.updateManager.isUpdateAvailable())
    }

    @Test
    fun refreshWhileOfflineOnlySaysSo() {
        save(CarrierData("RR123456785PL", "Shoes"))
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the refresh stops at the connectivity check: it shows its toast
        // at once and starts no update.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        clickMenu(R.id.refresh_button)
        assertEquals(activity.getString(R.string.error_internet_connection), lastToast())
        assertFalse(list.updateManager.isUpdateAvailable())
    }

    @Test
    fun markAllAsRead() {
        save(parcel("RR123456785PL", "Shoes", unread = true), parcel("00359007738090000001", "Book", unread = true))

        // The menu item clears the unread flag in the database for every parcel.
        clickMenu(R.id.set_all_as_read)
        waitUntil { stored().none { it.unread } }
    }

    @Test
    fun selectedParcelsAreMovedAndMarkedRead() {
        save(parcel("RR123456785PL", "Shoes", unread = true), parcel("00359007738090000001", "Book", unread = true),
                parcel("CP000000001PL", "Bag", unread = true))

        // A long press starts the action mode on row 0, and a short tap then adds row 1, so the
        // title counts 2.
        touch(row(0), longPress = true)
        touch(row(1), longPress = false)
        assertEquals(activity.getString(R.string.parcels_list_am_selected, 2), actionModeTitle())
        // The ids are recorded before the move and compared as sorted lists, so the row order
        // afterwards does not matter.
        val selected = listOf(list.adapter.getItem(0).id, list.adapter.getItem(1).id)
        clickActionItem(R.id.am_move_to_delivered)
        waitUntil { stored().filter { it.delivered }.map { it.id }.sorted() == selected.sorted() }

        // Each later action starts a new selection on whatever parcel is in row 0, and the wait
        // checks that parcel in the database.
        touch(row(0), longPress = true)
        clickActionItem(R.id.set_as_read)
        waitUntil { stored().first { it.id == list.adapter.getItem(0).id }.unread.not() }

        touch(row(0), longPress = true)
        clickActionItem(R.id.am_move_to_active)
        waitUntil { stored().first { it.id == list.adapter.getItem(0).id }.delivered.not() }
    }

    @Test
    fun selectedParcelsAreDeletedAfterConfirming() {
        save(parcel("RR123456785PL", "Shoes"), parcel("00359007738090000001", "Book"))
        // The parcel in row 1 is the one expected to survive when row 0 is deleted.
        val kept = list.adapter.getItem(1).id

        touch(row(0), longPress = true)
        clickActionItem(R.id.am_delete_button)
        // Idling lets the confirmation dialog fragment be added; nothing is deleted until its
        // positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = list.parentFragmentManager.findFragmentByTag("MULTIPLE_DELETE_DIALOG") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil { list.adapter.itemCount == 1 }
        assertEquals(listOf(kept), stored().map { it.id })
    }

    @Test
    fun tappingAParcelOpensItsResultScreen() {
        save(parcel("RR123456785PL", "Shoes"))

        // A plain tap, without the long-press delay, opens the result screen instead of starting a
        // selection.
        touch(row(0), longPress = false)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(ParcelResultActivity::class.java.name, intent.component!!.className)
        assertEquals("RR123456785PL", intent.getStringExtra("TRACKING_NUMBER"))
    }

    @Test
    fun activeAndDeliveredListsFromTheDrawerWithTheirCounters() {
        // Two active parcels and one delivered one, so the drawer's counters for all, active and
        // delivered read 3, 2 and 1.
        save(parcel("RR123456785PL", "Shoes"), parcel("CP000000001PL", "Bag", daysAgo = 5),
                parcel("00359007738090000001", "Book").apply { delivered = true; deliveredTime = 1 })
        // Each counter's text sits in its drawer item's action view.
        fun counters(main: MainActivity) = listOf(R.id.nav_parcels_list, R.id.nav_active_parcels_list, R.id.nav_delivered_parcels_list)
                .map { (main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(it).actionView as TextView).text.toString() }
        // Opens a list through the drawer, as a user would, and returns the fragment the nav host
        // then shows.
        fun open(main: MainActivity, id: Int): ParcelsListFragment {
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
            shadowOf(Looper.getMainLooper()).idle()
            return (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                    .childFragmentManager.primaryNavigationFragment as ParcelsListFragment
        }
        // Names come from the adapter rather than from laid-out rows, so they do not depend on the
        // screen height.
        fun names(list: ParcelsListFragment) = (0 until list.adapter.itemCount).map { list.adapter.getItem(it).parcelName }
        assertEquals(listOf("3", "2", "1"), counters(activity))

        val active = open(activity, R.id.nav_active_parcels_list)
        // The default order puts the newest last status first: Shoes, posted 1 day ago, before
        // Bag, posted 5 days ago.
        waitUntil { names(active) == listOf("Shoes", "Bag") }
        assertEquals(activity.getString(R.string.parcels_list_title_active, 2), activity.supportActionBar!!.title.toString())
        clickMenu(R.id.sort_parcels_by_name_asc)
        waitUntil { names(active) == listOf("Bag", "Shoes") }
        // scrolling the list down hides the add button, scrolling up shows it again
        val fab = active.myView.findViewById<View>(R.id.fab)
        val rows = active.myView.findViewById<RecyclerView>(R.id.recyclerView)
        (active.myView as CoordinatorLayout).apply { onStartNestedScroll(rows, rows, View.SCROLL_AXIS_VERTICAL); onNestedScroll(rows, 0, 10, 0, 0) }
        // The one-second idle lets the FAB's hide animation run to its end before its visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, fab.visibility)
        (active.myView as CoordinatorLayout).onNestedScroll(rows, 0, -10, 0, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, fab.visibility)

        // Bag is row 0 after the ascending sort; moving it leaves Shoes as the only active parcel
        // and shifts the counters to 3, 1 and 2.
        touch(rows.findViewHolderForAdapterPosition(0)!!.itemView, longPress = true)
        clickActionItem(R.id.am_move_to_delivered)
        waitUntil { names(active) == listOf("Shoes") && counters(activity) == listOf("3", "1", "2") }
        // pull to refresh brings the server's statuses in
        val swipe = active.myView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh listener is private, so it is read by reflection and called directly. Shoes
        // then ends with 4 entries: its own "Posted" plus the server's three.
        waitUntil { stored().first { it.parcelName == "Shoes" }.entries.size == 4 }

        val delivered = open(activity, R.id.nav_delivered_parcels_list)
        // The delivered list now holds Bag and Book, and sorting it descending by name reverses
        // them.
        waitUntil { names(delivered) == listOf("Bag", "Book") }
        clickMenu(R.id.sort_parcels_by_name_dsc)
        waitUntil { names(delivered) == listOf("Book", "Bag") }

        // both orders are kept across a restart
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A new activity reads the stored orders again: active stays ascending, with the menu's
        // ascending item checked, and delivered stays descending, so each list keeps its own
        // order.
        val activeAgain = open(restarted, R.id.nav_active_parcels_list)
        waitUntil { names(activeAgain) == listOf("Shoes") }
        assertTrue(restarted.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.sort_parcels_by_name_asc).isChecked)
        val deliveredAgain = open(restarted, R.id.nav_delivered_parcels_list)
        waitUntil { names(deliveredAgain) == listOf("Book", "Bag") }
    }
}
