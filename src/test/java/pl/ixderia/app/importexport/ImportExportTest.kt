/*
 * These Robolectric tests reach the import/export screen through the drawer and then act only
 * through its views, dialogs, the file picker and activity results. TrackingServer is started once
 * for the class, so the app's API client has something to export to and import from. Dialogs are
 * found by tag in the screen's child fragment manager. waitFor polls while idling the looper,
 * because repository and network work finish on other threads. Parcels are saved through the same
 * repository the screen observes, so its buttons enable themselves.
 */
package pl.ixderia.app.importexport

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.navigation.NavigationView
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.ObjectOutputStream
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.ui.importexport.ExportFragment
import pl.ixderia.app.ui.importexport.ImportExportFragment
import pl.ixderia.app.ui.importexport.ImportExportViewModel
import pl.ixderia.app.ui.importexport.ImportFragment
import pl.ixderia.app.util.BackupUtil
import trackingserver.TrackingServer

/** The import/export screen, opened from the drawer of the app's main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ImportExportTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            // Runs once before any activity in this class is built.
            TrackingServer.start()
        }
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var screen: ImportExportFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs up to 400 rounds of idle, check and a 25 ms sleep, about ten seconds in total, then
     * fails. Idling comes first so results already posted land before each check.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    private fun openScreen() {
        // Kept in a field so later steps can recreate, pause or stop the same activity.
        controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        activity = controller.get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_import_export, 0)
        idle()
        findScreen()
    }

    private fun findScreen() {
        // The screen is the nav host's primary child. The cast fails if the drawer item didn't
        // navigate to import/export.
        screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment as ImportExportFragment
    }

    /**
     * The export and import pages are child fragments of the screen; single() requires exactly one
     * of each type.
     */
    private inline fun <reified T : Fragment> page(): T = screen.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun dialog(tag: String): AlertDialog {
        // Dialog fragments are added by a transaction, so the tag appears only after idling.
        waitFor { screen.childFragmentManager.findFragmentByTag(tag) != null }
        return (screen.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        idle()
    }

    /**
     * Returns null until a snackbar has been added to the window.
     */
    private fun snackbarText(): String? =
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Saves parcels through the app's repository, off the main thread as the app does. */
    private fun save(carrier: CarrierData) =
            page<ExportFragment>().databaseRepository.insertCarrier(carrier).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Returns the view model scoped to the import page, the same instance that page uses.
     */
    private fun viewModel() = ViewModelProviders.of(page<ImportFragment>()).get(ImportExportViewModel::class.java)

    /** Exports a list through the app's own API client and returns its ID. */
    private fun exportedId(vararg carriers: CarrierData): String =
            viewModel().apiHelper.exportDataList(carriers.toList()).blockingGet().idCopy

    /** Picks parcels in the export dialog (All, select all) and exports them. */
    private fun exportAll() {
        val exportDialog = dialog("EXPORT_DIALOG")
        // The filter radios become visible only once the parcel list has loaded.
        waitFor { exportDialog.findViewById<View>(R.id.radioGroup)!!.visibility == View.VISIBLE }
        exportDialog.findViewById<View>(R.id.allRadioButton)!!.performClick()
        click(exportDialog, DialogInterface.BUTTON_NEUTRAL)
        click(exportDialog, DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun exportToServerShowsTheIdToCopy() {
        openScreen()
        val export = page<ExportFragment>()
        val toServer = export.requireView().findViewById<View>(R.id.exportToServerButton)
        // The button is disabled while nothing is stored.
        assertFalse(toServer.isEnabled)
        save(CarrierData("RR123456785PL", "Book"))
        save(CarrierData("00359007738090000001", "Shoes").apply { delivered = true })
        // It is enabled once the two saves reach the screen's observer.
        waitFor { toServer.isEnabled }

        toServer.performClick()
        // A plain AlertDialog appears first; its positive button leads on to the export dialog.
        click(ShadowDialog.getLatestDialog() as AlertDialog, DialogInterface.BUTTON_POSITIVE)
        val exportDialog = dialog("EXPORT_DIALOG")
        waitFor { exportDialog.findViewById<View>(R.id.radioGroup)!!.visibility == View.VISIBLE }
        // Clicks a filter radio and returns the rows listed, each in the form "name (number)".
        fun listedAfter(radio: Int): List<Any> {
            exportDialog.findViewById<View>(radio)!!.performClick()
            val names = exportDialog.findViewById<ListView>(R.id.parcelNamesListView)!!
            return (0 until names.count).map { names.getItemAtPosition(it) }
        }
        // The delivered filter lists only the delivered parcel, and the active filter lists only
        // the other one.
        assertEquals(listOf("Shoes (00359007738090000001)"), listedAfter(R.id.deliveredRadioButton))
        assertEquals(listOf("Book (RR123456785PL)"), listedAfter(R.id.activeRadioButton))
        exportAll()

        val idDialog = dialog("ID_COPY_DIALOG")
        // The message begins with the six-character ID; the rest of it is ignored.
        val id = idDialog.findViewById<TextView>(android.R.id.message)!!.text.substring(0, 6)
        // The ID must be six uppercase hex characters. On failure the ID itself is printed as the
        // message.
        assertTrue(id, id.matches(Regex("[A-F0-9]{6}")))
        click(idDialog, DialogInterface.BUTTON_POSITIVE)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The positive button puts exactly that ID on the clipboard.
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text)
        // Importing by the same ID returns both exported parcels, so the server stored the whole
        // list.
        assertEquals(2, viewModel().apiHelper.importDataList(id).blockingGet().size)
    }

    @Test
    fun exportToFileWritesABackup() {
        openScreen()
        // Granted so the backup can be written to external storage.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val export = page<ExportFragment>()
        save(CarrierData("RR123456785PL", "Book"))
        val toFile = export.requireView().findViewById<View>(R.id.exportToFileButton)
        waitFor { toFile.isEnabled }

        toFile.performClick()
        exportAll()

        assertEquals(activity.getString(R.string.export_saved_to_file), ShadowToast.getTextOfLatestToast())
        // Backups go to a ParcelApp folder on external storage, and single() requires exactly one
        // file to have been written.
        val backup = File(Environment.getExternalStorageDirectory(), "ParcelApp").listFiles()!!.single()
        assertTrue(backup.name.endsWith(".bak"))
        // Reading the file back with BackupUtil proves that it round-trips.
        assertEquals("Book", BackupUtil.restoreCarrierData(backup).single().parcelName)
    }

    @Test
    fun importFromServerById() {
        openScreen()
        val import = page<ImportFragment>()
        // The list holds both parcels while Book is already stored, so only Shoes counts as new.
        val id = exportedId(CarrierData("RR123456785PL", "Book"), CarrierData("00359007738090000001", "Shoes"))
        save(CarrierData("RR123456785PL", "Book"))
        val idEdit = import.requireView().findViewById<EditText>(R.id.idCopyEditText)
        val button = import.requireView().findViewById<View>(R.id.importFromServerButton)

        // Five characters are refused with a toast straight away, without any request, so no
        // waiting is needed.
        idEdit.setText("12345")
        button.performClick()
        assertEquals(activity.getString(R.string.import_wrong_id_copy), ShadowToast.getTextOfLatestToast())

        // Chosen to differ from the real ID, so the server has no list under it.
        val unknown = if (id == "ABCDEF") "ABCDEE" else "ABCDEF"
        idEdit.setText(unknown)
        button.performClick()
        // The server's not-found message naming the ID arrives later as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Nie znaleziono listy o ID $unknown" }

        idEdit.setText(id)
        button.performClick()
        // Both exported parcels are listed, including the one already stored.
        assertEquals(2, dialog("IMPORT_DIALOG").listView.count)
        importAllExpectingOneNew(import, "00359007738090000001")
    }

    /** Selects all parcels in the import dialog and imports them: one of them, [number], is new. */
    private fun importAllExpectingOneNew(import: ImportFragment, number: String) {
        val importDialog = dialog("IMPORT_DIALOG")
        click(importDialog, DialogInterface.BUTTON_NEUTRAL)
        click(importDialog, DialogInterface.BUTTON_POSITIVE)
        waitFor { snackbarText() != null }
        // The snackbar reports the number of new parcels, here one; the duplicate is skipped.
        assertEquals(activity.getString(R.string.imported_parcels_toast) + " 1", snackbarText())
        // The new number is now in the same repository the import page uses.
        assertTrue(import.databaseRepository.hasCarrier(number).subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun importFromBackupFile() {
        openScreen()
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // the backup's parcel carries a database id that this phone already gives another parcel
        val takenId = save(CarrierData("00359007738090000001", "Shoes"))
        // Written where the file picker will later find it. Its id equals the stored Shoes row's
        // id, so the import still adding it as new shows the clash is handled.
        BackupUtil.backupCarrierData(arrayListOf(CarrierData("RR123456785PL", "Book").apply { id = takenId }))
        val import = page<ImportFragment>()

        import.requireView().findViewById<View>(R.id.importFromFileButton).performClick()
        // The import button starts the file picker for a result. The test builds that picker
        // itself from the captured request.
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, request.intent).setup().get()
        val names = picker.listAdapter
        // Opens the ParcelApp/ folder entry, then picks its first item, the only backup there.
        picker.listView.performItemClick(null, (0 until names.count).first { names.getItem(it) == "ParcelApp/" }, 0)
        picker.listView.performItemClick(null, 0, 0)
        // Hands the picker's result back to the activity as the system would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        importAllExpectingOneNew(import, "RR123456785PL")

        // a file that holds anything but parcels is refused unread
        val foreign = File(Environment.getExternalStorageDirectory(), "ParcelApp/other.bak")
        // A serialized list of Date objects: a readable stream, but not parcels.
        ObjectOutputStream(foreign.outputStream()).use { it.writeObject(arrayListOf<Any>(Date())) }
        // The result is an empty list rather than an exception.
        assertTrue(BackupUtil.restoreCarrierData(foreign).isEmpty())
    }

    @Test
    fun importDialogOutlivesARotationAndClosesWhenRestoredWithoutItsList() {
        openScreen()
        val import = page<ImportFragment>()
        import.requireView().findViewById<EditText>(R.id.idCopyEditText).setText(exportedId(CarrierData("RR123456785PL", "Book")))
        import.requireView().findViewById<View>(R.id.importFromServerButton).performClick()
        dialog("IMPORT_DIALOG")

        // recreate() rebuilds the activity as a rotation would, so the screen has to be looked up
        // again.
        controller.recreate()
        activity = controller.get()
        findScreen()
        // The dialog survives with its one parcel still listed.
        assertEquals(1, dialog("IMPORT_DIALOG").listView.count)

        // the app's process ended while the dialog was open, then restored from its saved state
        val state = Bundle()
        // Saves state the way the system does before ending the process. The fresh activity gets
        // only this bundle, with none of the old in-memory objects.
        controller.pause().saveInstanceState(state).stop()
        activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup(state).get()
        idle()
        findScreen()
        // Restored without its parcel list, the dialog is gone rather than shown empty.
        assertNull(screen.childFragmentManager.findFragmentByTag("IMPORT_DIALOG"))
    }

    @Test
    fun importByScanningAQrCode() {
        openScreen()
        val import = page<ImportFragment>()
        val id = exportedId(CarrierData("RR123456785PL", "Book"))

        import.requireView().findViewById<View>(R.id.qrCodeImportButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The QR button asks for a result from an activity handling this scan action.
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.action)
        // The scan result is a link that carries the list id in its id query parameter; the screen
        // extracts it from there.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().putExtra("SCAN_RESULT", "https://tracking.example/import?id=$id"))

        assertEquals(1, dialog("IMPORT_DIALOG").listView.count)
        // The extracted ID is also written into the ID field.
        assertEquals(id, import.requireView().findViewById<EditText>(R.id.idCopyEditText).text.toString())
    }
}
