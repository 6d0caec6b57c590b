/*
 * Shows a non-cancelable dialog for editing a parcel's tracking number and name, and reports the
 * saved pair to OnEditSaveListener. show packs the current values into the arguments and onCreate
 * reads them back. onCreateDialog inflates the layout and fills both fields, then onStart attaches
 * EditSaveClickListener to the positive button. That click listener shares mView and listener with
 * this fragment.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.base.BaseDialogFragment
import pl.ixderia.app.extensions.requestKeyboard

class EditSaveParcelDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The listener assigned here is replaced in onAttach by the host context once the fragment
         * attaches.
         */
        fun show(fragmentManager: FragmentManager, trackingNumber: String, currentName: String, listener: OnEditSaveListener) {
            val bundle = Bundle()
            bundle.putString("CURRENT_TRACKING_NUMBER", trackingNumber)
            bundle.putString("CURRENT_NAME", currentName)
            val dialog = EditSaveParcelDialogFragment()
            dialog.arguments = bundle
            dialog.listener = listener
            dialog.show(fragmentManager,
                    "INPUT_NAME_DIALOG")
        }
    }

    interface OnEditSaveListener {
        fun onSaveParcel(trackingNumber: String, parcelName: String)
    }

    private lateinit var currentTrackingNumber: String
    private lateinit var currentParcelName: String
    private lateinit var mView: View
    internal lateinit var listener: OnEditSaveListener

    private fun initEditTexts() {
        mView.findViewById<EditText>(ViewIds.parcelNameEditText).setSingleLine()
        mView.findViewById<EditText>(ViewIds.parcelNameEditText).setText(currentParcelName)
        // Placing the cursor after the prefilled text lets the user edit from the end straight
        // away.
        mView.findViewById<EditText>(ViewIds.parcelNameEditText).setSelection(mView.findViewById<EditText>(ViewIds.parcelNameEditText).text.length)

        // AllCaps upper-cases letters as they are entered, including the prefilled number set
        // below.
        mView.findViewById<EditText>(ViewIds.trackingNumberEditText).filters = arrayOf(InputFilter.AllCaps())
        mView.findViewById<EditText>(ViewIds.trackingNumberEditText).setSingleLine()
        mView.findViewById<EditText>(ViewIds.trackingNumberEditText).setText(currentTrackingNumber)
        mView.findViewById<EditText>(ViewIds.trackingNumberEditText).setSelection(mView.findViewById<EditText>(ViewIds.trackingNumberEditText).text.length)
    }

    override fun onStart() {
        super.onStart()
        // getButton only returns the positive button once the dialog is shown, so this wiring
        // cannot move into onCreateDialog.
        initPositiveButton(dialog as AlertDialog)
        mView.findViewById<EditText>(ViewIds.parcelNameEditText).requestKeyboard()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if either argument is missing, so the fragment must be opened through
        // show.
        currentParcelName = arguments?.getString("CURRENT_NAME") as String
        currentTrackingNumber = arguments?.getString("CURRENT_TRACKING_NUMBER") as String
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        mView = inflater.inflate(R.layout.edit_save_parcel_dialog, null)

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(mView)
        // Both the builder flag and the fragment's isCancelable are turned off, so back presses
        // and outside taps leave the dialog open. Only the two buttons close it.
        builder.setCancelable(false)
        isCancelable = false
        // The positive button's listener is set in onStart so the dialog stays open on invalid input
        builder.setPositiveButton(mContext.getString(R.string.save), null)
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), CancelDialogListener.instance)
        initEditTexts()
        return builder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnEditSaveListener makes attaching fail with a
        // RuntimeException.
        if (context is OnEditSaveListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnEditSaveListener")
        }
    }

    private fun initPositiveButton(alertDialog: AlertDialog) {
        val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setOnClickListener(
                EditSaveClickListener(mView, this, alertDialog))
    }
}
