/*
 * Dialog fragment for choosing which carriers to export from a checkbox list. onCreateDialog
 * inflates the layout and starts loading carriers from the database on an io thread. The result is
 * delivered on the main thread to CarrierDataConsumer. It also wires the list and each radio
 * button to its own listener class. The select-all and export buttons are wired in onStart, after
 * the AlertDialog exists. showList replaces currentDataList, resets selected and rebuilds the row
 * labels, which keeps all three aligned by index. The listener and flag must be set through
 * show(), and the subscription is disposed in onDestroy.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_export_layout.view.*
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment
import pl.ixderia.app.data.CarrierData

class MultiSelectExportDialog : BaseDialogFragment() {

    // Read and written by the dialog's listeners
    internal lateinit var mView: View
    internal lateinit var listener: OnItemsSelectedListener
    internal lateinit var currentDataList: ArrayList<CarrierData>
    /**
     * Rebuilt by ExportConfirmListener on each export press.
     */
    internal lateinit var parcelsForExportList: ArrayList<CarrierData>

    val activeDataList = ArrayList<CarrierData>()
    val allDataList = ArrayList<CarrierData>()
    val deliveredDataList = ArrayList<CarrierData>()

    /**
     * Row labels in the form "name (tracking number)", in the same order as currentDataList.
     */
    internal val parcelNamesList = ArrayList<String>()
    private lateinit var listAdapter: ArrayAdapter<String>
    internal var exportFlag: Int = 0
    internal var isSelectedAll: Boolean = false

    /**
     * Holds one flag per row of currentDataList. showList recreates it as all false, and
     * ExportConfirmListener reads it by the same index.
     */
    internal lateinit var selected: BooleanArray

    override fun onDestroy() {
        // Disposing first means a load still in progress cannot deliver into a destroyed fragment.
        disposable.dispose()
        super.onDestroy()
    }

    private fun initListView() {
        val listView = mView.parcelNamesListView
        listView.onItemClickListener = CheckedItemClickListener(this)
    }

    private fun initRadioButtons() {
        mView.allRadioButton.setOnClickListener(SortClickListener(this))
        mView.activeRadioButton.setOnClickListener(FilterClickListener(this))
        mView.deliveredRadioButton.setOnClickListener(ExportClickListener(this))
    }

    private fun initSelectAllButton(alertDialog: AlertDialog) {
        val button = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        button.setOnClickListener(SelectAllToggleListener(mView, this, alertDialog))
    }

    private fun initExportButton(alertDialog: AlertDialog) {
        val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener(ExportConfirmListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only show() sets listener, so a fragment recreated by the system has it uninitialised.
        closeIfRestored(::listener.isInitialized)
    }

    override fun onStart() {
        super.onStart()
        // getButton needs the shown AlertDialog, so the button listeners are attached here.
        val alertDialog = dialog as? AlertDialog ?: return
        initSelectAllButton(alertDialog)
        initExportButton(alertDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mView = View.inflate(activity, R.layout.dialog_export_layout, null)
        // The query runs on the io scheduler. The consumer runs on the main thread, where views
        // may be touched.
        disposable.add(
                mDatabaseRepository
                        .getCarriers()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CarrierDataConsumer(this))
        )
        initListView()
        initRadioButtons()
        return createDialog()
    }

    private fun createDialog(): AlertDialog {

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(mView)
        builder.setTitle(mContext.getString(R.string.export_dialog_info))
        // The neutral and positive buttons get null handlers here and View listeners in onStart,
        // which keeps the dialog open after a press. Cancel keeps the default dismiss behaviour.
        builder.setNeutralButton(mContext.getString(R.string.parcel_category_all), null)
        builder.setPositiveButton(mContext.getString(R.string.export_dialog_export_button), null)
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), null)
        return builder.create()
    }

    fun showList(list: ArrayList<CarrierData>) {

        currentDataList = list
        // A new all-false array sized to the list, so earlier ticks are dropped whenever the list
        // is replaced.
        selected = BooleanArray(currentDataList.size)

        parcelNamesList.clear()
        for (data: CarrierData in currentDataList) {
            parcelNamesList.add(data.parcelName + " (" + data.trackingNumber + ")")
        }

        // A new adapter on every call, backed by the labels just refilled above.
        listAdapter = ArrayAdapter<String>(mContext, R.layout.row_checkbox_item, parcelNamesList)
        val listView = mView.parcelNamesListView
        listView.adapter = listAdapter
    }

    fun setExportListener(listener: OnItemsSelectedListener) {
        this.listener = listener
    }

    fun setFLag(exportFLag: Int) {
        exportFlag = exportFLag
    }

    companion object {

        fun show(fragmentManager: FragmentManager, exportFlag: Int, listener: OnItemsSelectedListener) {
            val dialog = MultiSelectExportDialog()
            dialog.setExportListener(listener)
            dialog.setFLag(exportFlag)
            dialog.show(fragmentManager, "EXPORT_DIALOG")
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // Looks the dialog up by the same tag that show() used. dismissAllowingStateLoss lets
            // this run even after the state has been saved.
            val fragment = fragmentManager.findFragmentByTag("EXPORT_DIALOG")
            if (fragment != null) {
                (fragment as DialogFragment).dismissAllowingStateLoss()

            }
        }
    }

    interface OnItemsSelectedListener {
        /**
         * Receives the ticked carriers in list order, together with the flag passed to show().
         */
        fun onItemsSelected(list: List<CarrierData>, exportFlag: Int)
    }
}
