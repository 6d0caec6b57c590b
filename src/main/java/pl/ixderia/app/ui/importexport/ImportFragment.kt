/*
 * Runs the import screen, where parcels come either from the server by a six-character copy id,
 * typed or scanned from a QR code, or from a .bak backup file. Button clicks go to listener
 * classes. The ImportExportViewModel's carriers, errors and count streams go to observers that
 * open the selection dialog, toast errors and show a snackbar. The file route asks for
 * read-storage permission first and re-enters itself once it is granted. The scanner and the file
 * picker both report through onActivityResult, which tells them apart by whether the zxing parser
 * accepts the result.
 */
package pl.ixderia.app.ui.importexport

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.integration.android.IntentIntegrator
import com.nbsp.materialfilepicker.MaterialFilePicker
import java.io.File
import java.util.regex.Pattern
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.base.BaseFragment
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.dialog.MultiSelectImportDialog
import pl.ixderia.app.util.BackupUtil

/**
 * Request codes that let the permission and activity-result callbacks recognise this fragment's
 * own requests.
 */
private const val PERMISSION_REQUEST_IMPORT = 2
private const val REQUEST_CODE_FILE_PICKER = 5

class ImportFragment  : BaseFragment() {

    internal lateinit var mView: View

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ImportExportViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_import, container, false)
        val editText = mView.findViewById<TextInputEditText>(ViewIds.idCopyEditText)

        // AllCaps upper-cases letters and the length filter stops at six characters, the exact
        // length importByIdCopy accepts; both also apply to text set from code.
        editText.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(6))
        observeViewModel()
        bindButtons()
        return mView
    }

    private fun bindButtons() {
        mView.findViewById<MaterialButton>(ViewIds.importFromServerButton).setOnClickListener(CancelClickListener(this))
        mView.findViewById<MaterialButton>(ViewIds.importFromFileButton).setOnClickListener(ConfirmClickListener(this))
        mView.findViewById<ImageButton>(ViewIds.qrCodeImportButton).setOnClickListener(ResetClickListener(this))
    }

    private fun observeViewModel() {
        // ImportListObserver opens the selection dialog and ImportSnackbarObserver closes it when
        // the imported count arrives.
        viewModel.carriers.observe(this, ImportListObserver(this))
        viewModel.errors.observe(this, ImportToastObserver(this))
        viewModel.count.observe(this, ImportSnackbarObserver(this))
    }

    fun checkStoragePermissionAndPickFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            // Read permission is needed before the picker can list files on external storage; the
            // result comes back in onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_IMPORT)
        } else {
            val filePickerDialog = MaterialFilePicker()
            filePickerDialog.withSupportFragment(this)
            filePickerDialog.withRequestCode(REQUEST_CODE_FILE_PICKER)
            // Only names ending in .bak are listed; the escaped dot matches a literal dot.
            filePickerDialog.withFilter(Pattern.compile(".*\\.bak$"))
            filePickerDialog.start()
        }
    }

    fun importByIdCopy() {
        val idCopyEdit: TextInputEditText = mView.findViewById(ViewIds.idCopyEditText)
        val idCopyText = idCopyEdit.text.toString()
        // Exactly six characters from 0-9 and A-F pass: "A1B2C3" is accepted, while "A1B2C" or
        // "A1B2G3" show the wrong-id toast.
        val isValid = (idCopyText.isNotEmpty()).and(Pattern.matches("[A-F0-9]{6}", idCopyText))
        if (isValid) {
            viewModel.importData(idCopyText)
        } else {
            val toast = Toast.makeText(requireActivity(), R.string.import_wrong_id_copy, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    fun startQrScan() {
        IntentIntegrator.forSupportFragment(this).initiateScan()
    }

    internal fun showImportSelectionDialog(carriers: List<CarrierData>) {
        // fragmentManager is non-null only while the fragment is attached, and the !! throws
        // otherwise; the view model becomes the dialog's listener.
        MultiSelectImportDialog.show(this.fragmentManager!!, carriers, viewModel)
    }

    /**
    Callback from android OS. We are getting here initiated by @checkStoragePermissionAndPickFile() function
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only this fragment's own request is handled; a denial or an empty result leaves the
        // screen unchanged.
        if (requestCode == PERMISSION_REQUEST_IMPORT) {
            if (grantResults.isNotEmpty() && permissions.size == grantResults.size
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkStoragePermissionAndPickFile()
            }
        }
    }

    /**
    Callback from android OS. We are getting here from respective activity on COMPLETED qrcode scan or selected file
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // parseActivityResult returns null for request codes that are not the scanner's, which
        // sends a file-picker result to the else branch.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
        if (result != null) {
            val contents = result.contents
            // contents is null when the scan was cancelled, and then nothing happens.
            if (contents != null) {
                val idCopyEdit: TextInputEditText = mView.findViewById(ViewIds.idCopyEditText)
                // Keeps the text after the first '='; with no '=' indexOf gives -1 and the whole
                // text stays. The field's filters then upper-case and cut it, so "x?id=ab12cd"
                // becomes "AB12CD" before validation.
                idCopyEdit.setText(contents.substring(contents.indexOf("=")+1))
                importByIdCopy()
            }
        } else {
            // on FilePicker action completed !
            if (requestCode == REQUEST_CODE_FILE_PICKER) {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen path in the result_file_path extra, and the
                    // carriers parsed from that file go straight to the selection dialog.
                    val filePath = intent?.getStringExtra("result_file_path")
                    showImportSelectionDialog(BackupUtil.restoreCarrierData(File(filePath)))
                }
            }
        }
    }
}
