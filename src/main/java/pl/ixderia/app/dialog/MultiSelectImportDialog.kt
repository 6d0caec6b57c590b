/*
 * Shows an import dialog with one checkable row per CarrierData and hands the checked entries to a
 * listener. The list and the listener must be set by show before the fragment is created.
 * onCreateDialog builds the row names and a matching flag array, and onStart then puts click
 * handlers on the neutral and positive buttons. The handlers read the shared mSelected,
 * mParcelNames and mCarrierDataList by index.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment
import pl.ixderia.app.data.CarrierData

class MultiSelectImportDialog : BaseDialogFragment() {

    companion object {

        private const val DIALOG_TAG = "IMPORT_DIALOG"

        /**
         * The list and the listener live only in fields and are not stored in arguments.
         */
        fun show(fragmentManager: FragmentManager, list: List<CarrierData>, listener: OnItemsSelectedListener) {
            val f = MultiSelectImportDialog()
            f.setCarrierDataList(list)
            f.setImportListener(listener)
            f.show(fragmentManager, DIALOG_TAG)
        }

        /**
         * Finds the dialog by its tag, so it can be closed without keeping a reference to it; this
         * does nothing when no such fragment is present.
         */
        fun dismissDialog(fragmentManager: FragmentManager) {
            val dialog = fragmentManager.findFragmentByTag(DIALOG_TAG)
            if (dialog != null) {
                (dialog as DialogFragment).dismiss()
            }
        }
    }

    interface OnItemsSelectedListener {
        fun onItemsSelected(data: List<CarrierData>)
    }

    internal lateinit var mListener: OnItemsSelectedListener
    internal lateinit var mCarrierDataList: List<CarrierData>
    lateinit var mList: ListView
    lateinit var mSelected: BooleanArray
    var isSelectedAll: Boolean = false
    internal val mParcelNames = ArrayList<String>()

    private fun createDialog(): AlertDialog {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(mContext.getString(R.string.import_dialog_info))
        // mSelected supplies each row's starting check, one flag per entry.
        builder.setMultiChoiceItems(mParcelNames.toTypedArray(), mSelected, CheckedItemListener(this))
        // The null listeners here are replaced in onStart, where the button click handlers are set
        // directly on the buttons so the dialog is not closed automatically on a click.
        builder.setNeutralButton(mContext.getString(R.string.parcel_category_all), null)
        builder.setPositiveButton(mContext.getString(R.string.import_dialog_import_button), null)
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), null)

        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the system re-creates the fragment, show never ran, so the list is unset and false
        // is passed.
        closeIfRestored(::mCarrierDataList.isInitialized)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A retained instance makes its dialog again after a rotation: the names start over with the flags.
        mParcelNames.clear()
        // A new array of the same size starts with every row unchecked.
        mSelected = BooleanArray(mCarrierDataList.size)
        for (carrierData in mCarrierDataList) {
            // Each row reads "parcelName (trackingNumber)", e.g. "A" and "B" give "A (B)".
            mParcelNames.add("${carrierData.parcelName} (${carrierData.trackingNumber})")
        }

        return createDialog()
    }

    override fun onStart() {
        super.onStart()
        // This returns early when there is no AlertDialog yet.
        val d = dialog as? AlertDialog ?: return
        initSelectAllButton(d)
        initImportButton(d)
    }

    private fun initSelectAllButton(d: AlertDialog) {
        // mList has to be set here because the dialog's list view exists only after the dialog is
        // shown.
        mList = d.listView
        val selectButton = d.getButton(Dialog.BUTTON_NEUTRAL)

        selectButton.setOnClickListener(SelectAllClickListener(this))
    }

    private fun initImportButton(alertDialog: AlertDialog) {
        val importButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE)
        importButton.setOnClickListener(ImportClickListener(this))
    }

    fun setImportListener(listener: OnItemsSelectedListener) {
        mListener = listener
    }

    fun setCarrierDataList(carrierDataList: List<CarrierData>) {
        mCarrierDataList = carrierDataList
    }

}
