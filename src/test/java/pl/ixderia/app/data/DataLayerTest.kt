/*
 * These Robolectric tests cover the storage layer through three handles reached from the running
 * app. They use the Rx repository on the application, the dbHelper of a throwaway BaseViewModel
 * subclass and the Room database of a throwaway BaseComponent subclass. Each test writes parcels
 * through save, reads them back by tracking number and asserts on fields, flags, entries and row
 * counts. Rx calls subscribe on the io scheduler and block; plain calls run on a new thread that
 * is joined.
 */
package pl.ixderia.app.data

import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.ixderia.app.MyApplication
import pl.ixderia.app.base.BaseComponent
import pl.ixderia.app.base.BaseViewModel

// The repositories MyApplication's DaggerAppComponent injects, on Robolectric's SQLite; Room work runs off the main thread.
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app: MyApplication = RuntimeEnvironment.getApplication() as MyApplication
    private val rx by lazy { app.databaseRepository }
    /**
     * The anonymous subclasses exist only to reach the injected dbHelper and appDatabase. Because
     * they are lazy, tests that don't use them never build them.
     */
    private val live by lazy { object : BaseViewModel() {}.dbHelper }
    private val db by lazy { object : BaseComponent() {}.appDatabase }

    /**
     * Stores a parcel with two entries at times 100 and 200 and returns the row id from
     * insertCarrier. unread starts true so the marking test can watch it change.
     */
    private fun save(number: String): Long {
        val parcel = CarrierData(number, "Parcel $number")
        parcel.unread = true
        parcel.addEntry(CarrierDataEntry("UPU", 100, "Posted"))
        parcel.addEntry(CarrierDataEntry("Poczta Polska", 200, "In transit"))
        // blockingGet waits on the test thread for the insert running on the io scheduler.
        return rx.insertCarrier(parcel).subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun load(number: String) = rx.getCarrierByNumber(number).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Runs the block on a fresh thread and waits for it to finish. It serves calls that block
     * rather than return an Rx source.
     */
    private fun io(block: () -> Unit) = thread { block() }.join()

    @Test
    fun parcelWithEntriesIsReadBackWhole() {
        val id = save("RR1")
        val back = load("RR1")
        assertEquals(id, back.id)
        assertEquals("Parcel RR1", back.parcelName)
        // The settings flags come back true even though save never set them, so their defaults are
        // stored along with the parcel.
        assertTrue(back.unread && back.settings.showMainCarrier && back.settings.showUpu)
        assertEquals(setOf("UPU 100 Posted", "Poczta Polska 200 In transit"),
            back.entries.map { "${it.name} ${it.time} ${it.status}" }.toSet())
        // Every entry comes back tied to the parcel's generated id, so insertCarrier links the
        // entries to the new row.
        assertTrue(back.entries.all { it.carrierDataId == id && !it.hidden })
    }

    @Test
    fun editIsSaved() {
        save("RR1")
        val parcel = load("RR1")
        parcel.parcelName = "Edited"
        parcel.protectionTime = 1234
        // This is a Completable: blockingAwait only waits for the write, with no value.
        rx.updateCarrier(parcel).subscribeOn(Schedulers.io()).blockingAwait()
        val back = load("RR1")
        assertEquals("Edited", back.parcelName)
        assertEquals(1234L, back.protectionTime)
        // Updating the parcel leaves its two entries in place.
        assertEquals(2, back.entries.size)
    }

    @Test
    fun marksChangeOnlyWhatTheyName() {
        val a = save("RR1")
        save("RR2")
        // markAsRead clears unread only on the listed id; RR2 keeps its flag.
        io { live.markAsRead(listOf(a)) }
        assertFalse(load("RR1").unread)
        assertFalse(load("RR1").delivered)
        assertTrue(load("RR2").unread)
        // markAsDelivered stores the time passed in and also leaves unread cleared.
        io { live.markAsDelivered(listOf(a), 5000) }
        assertTrue(load("RR1").delivered)
        assertEquals(5000L, load("RR1").deliveredTime)
        assertFalse(load("RR1").unread)
        assertFalse(load("RR2").delivered)
        io { live.markAsActive(listOf(a)) }
        assertFalse(load("RR1").delivered)
        // markAllAsRead reaches RR2, which no id list named, and doesn't set delivered.
        io { live.markAllAsRead() }
        assertFalse(load("RR2").unread)
        assertFalse(load("RR2").delivered)
    }

    @Test
    fun entryIsHiddenRestoredAndDeleted() {
        val id = save("RR1")
        val entry = load("RR1").entries.first { it.name == "UPU" }
        rx.hideEntry(entry.id).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(listOf("UPU"), load("RR1").entries.filter { it.hidden }.map { it.name })
        // restoreHiddenEntries returns how many entries it made visible again: one here.
        assertEquals(1, rx.restoreHiddenEntries(id).subscribeOn(Schedulers.io()).blockingGet())
        assertTrue(load("RR1").entries.none { it.hidden })
        rx.deleteEntry(entry.id).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(listOf("Poczta Polska"), load("RR1").entries.map { it.name })
    }

    @Test
    fun deletingParcelDeletesItsEntries() {
        val id = save("RR1")
        save("RR2")
        rx.deleteCarrierById(id).subscribeOn(Schedulers.io()).blockingAwait()
        assertFalse(rx.hasCarrier("RR1").subscribeOn(Schedulers.io()).blockingGet())
        var left = 0
        io {
            // The count is taken with raw SQL because the parcel itself can no longer be loaded.
            // Zero rows shows that the entries went with it.
            db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM carrier_data_entry WHERE carrier_data_id = ?", arrayOf(id))
                .use { it.moveToFirst(); left = it.getInt(0) }
        }
        assertEquals(0, left)
        // The other parcel keeps both of its entries.
        assertEquals(2, load("RR2").entries.size)
    }

    @Test
    fun duplicateNumberIsFound() {
        save("RR1")
        assertTrue(rx.hasCarrier("RR1").subscribeOn(Schedulers.io()).blockingGet())
        assertFalse(rx.hasCarrier("RR2").subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun migrationKeepsOneCopyOfDuplicatedEntries() {
        // A version 1 file: the same tables, entries indexed by carrier_data_id only, one status stored three times.
        val old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("appDB").apply { parentFile!!.mkdirs() }, null)
        // The old schema is written by hand. Room must find the file at version 1 in the shape it
        // expected then, or opening fails.
        old.execSQL("CREATE TABLE `carrier_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_number` TEXT NOT NULL, `source_country` TEXT, `destination_country` TEXT, `destination_post` TEXT, `parcel_name` TEXT NOT NULL, `delivered` INTEGER NOT NULL, `payment` TEXT, `delivered_time` INTEGER NOT NULL, `protection_time` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `settings_showMainCarrier` INTEGER NOT NULL, `settings_showPolishPost` INTEGER NOT NULL, `settings_showUpu` INTEGER NOT NULL)")
        old.execSQL("CREATE INDEX `index_carrier_data_delivered` ON `carrier_data` (`delivered`)")
        old.execSQL("CREATE TABLE `carrier_data_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carrier_data_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `status` TEXT NOT NULL, `hidden` INTEGER NOT NULL, FOREIGN KEY(`carrier_data_id`) REFERENCES `carrier_data`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        old.execSQL("CREATE INDEX `index_carrier_data_entry_carrier_data_id` ON `carrier_data_entry` (`carrier_data_id`)")
        old.execSQL("INSERT INTO carrier_data VALUES (1, 'RR1', '', '', '', 'Old', 0, '', 0, 0, 0, 1, 1, 1)")
        // There are three identical rows at time 100 and one at time 200, so the migration should
        // leave one row per time.
        old.execSQL("INSERT INTO carrier_data_entry (carrier_data_id, name, time, status, hidden) VALUES (1, 'UPU', 100, 'Posted', 0), (1, 'UPU', 100, 'Posted', 0), (1, 'UPU', 100, 'Posted', 0), (1, 'UPU', 200, 'Arrived', 0)")
        // Sets SQLite's user_version, which Room reads to decide which migrations to run.
        old.version = 1
        // The file is closed before any repository call, so Room opens it afresh and migrates it.
        old.close()
        // The first load opens the database. Sorted times of [100, 200] show that the three copies
        // collapsed into one.
        assertEquals(listOf(100L, 200L), load("RR1").entries.map { it.time }.sorted())
    }

    @Test
    fun preferenceWrittenUnderSettingsKeyIsReturned() {
        // commit writes synchronously under the keys the settings screen uses. The values are then
        // read through the app's preferences wrapper: "9" as a string and the LED flag as false.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("days_protection_less_than", "9").putBoolean("led_notifications", false).commit()
        assertEquals("9", app.preferences.daysProtectionLessThan)
        assertFalse(app.preferences.isLedNotifications)

        // a sort value of an older version, stored before the app starts, is replaced under its own key
        app.preferences.setSortingParcelsAll("sort_parcels_by_last_status")
        // Running onCreate again repeats app start-up, which rewrites the old sort value with a
        // _dsc suffix. Other stored values stay as they were.
        app.onCreate()
        assertEquals("sort_parcels_by_last_status_dsc", app.preferences.sortingParcelsAll)
        assertEquals("9", app.preferences.daysProtectionLessThan)
    }
}
