/*
 * Runs the export screen: it inflates the layout, attaches click listeners to the server and file
 * export buttons, and subscribes four observers to the ExportViewModel's count and event streams.
 * A backup file export goes through checkStoragePermissionAndSelect. On API 23 and later it first
 * asks for write-storage permission if that is denied, then re-enters itself from
 * onRequestPermissionsResult to open the multi-select dialog. showExportWarningDialog and
 * showSaveDialog open the confirmation and copy-id dialogs on demand.
 */
package pl.ixderia.app.ui.importexport

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.base.BaseFragment
import pl.ixderia.app.dialog.IdCopyDialog
import pl.ixderia.app.dialog.MultiSelectExportDialog

/**
 * Request code that onRequestPermissionsResult matches to recognise this fragment's
 * write-permission request; ImportFragment uses 2 for its own.
 */
private const val PERMISSION_REQUEST_EXPORT = 1

class ExportFragment : BaseFragment() {
    internal lateinit var mView: View
    /**
     * Lazy, so the ViewModelProviders lookup first runs in onCreateView while the fragment is
     * attached; the instance is scoped to this fragment and outlives configuration changes.
     */
    internal val viewModel by lazy { ViewModelProviders.of(this).get(ExportViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_export, container, false)
        // The observers use the fragment as lifecycle owner, so they get values only while it is
        // at least started.
        observeViewModel()
        bindButtons()
        return mView
    }

    private fun bindButtons() {
        mView.findViewById<MaterialButton>(ViewIds.exportToServerButton).setOnClickListener(ExportClickListener(this))
        mView.findViewById<MaterialButton>(ViewIds.exportToFileButton).setOnClickListener(ExportToFileClickListener(this))
    }

    private fun observeViewModel() {
        viewModel.parcelsCount.observe(this, SelectionCountObserver(this))
        viewModel.idCopyEvent.observe(this, MessageDialogObserver(this))
        viewModel.errorMessage.observe(this, ToastMessageObserver(this))
        viewModel.validationResult.observe(this, SaveResultObserver(this))
    }

    fun checkStoragePermissionAndSelect() {
        // Runtime permissions exist only from API 23 (M); below that, or when the permission is
        // already held, the dialog opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_EXPORT)
        } else {
            // The view model is passed as the dialog's selection listener, so the chosen parcels
            // arrive in ExportViewModel.onItemsSelected.
            MultiSelectExportDialog.show(this.requireFragmentManager(), 0, viewModel)
        }
    }

    fun showExportWarningDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(getString(R.string.export_to_server_warning))
        // OK hands control to ImportOptionClickListener; Cancel passes a null listener, which only
        // dismisses the dialog.
        builder.setPositiveButton(getText(android.R.string.ok), ImportOptionClickListener(this))
        builder.setNegativeButton(getText(android.R.string.cancel), null)
        builder.create().show()
    }

    internal fun showSaveDialog(idCopy: String) {
        IdCopyDialog.show(this.requireFragmentManager(), idCopy)
    }

/**
 * Callback from android OS. We are getting here initiated by @checkStoragePermissionAndSelect() function
 */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only answers to this fragment's own request code are handled; a denial or an empty
        // result, as after an interrupted request, does nothing.
        if (requestCode == PERMISSION_REQUEST_EXPORT) {
            if (grantResults.isNotEmpty() && permissions.size == grantResults.size
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calling the check again rather than the dialog directly re-reads the permission
                // and opens the dialog through the single path.
                checkStoragePermissionAndSelect()
            }
        }
    }

}
