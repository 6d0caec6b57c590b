/*
 * Runs when the parcel edit dialog's save button is pressed. An accepted tracking number goes to
 * the fragment's listener together with the name, and the dialog closes. Anything else shows a
 * long error toast and leaves the dialog open.
 */
package pl.ixderia.app.dialog

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.util.TrackingNumberUtils

internal class EditSaveClickListener constructor(private val view: View, private val fragment: EditSaveParcelDialogFragment, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val parcelName: String
        // A blank name field falls back to the default parcel name string.
        if (view.findViewById<EditText>(ViewIds.parcelNameEditText).text.toString().isNotEmpty()) {
            parcelName = view.findViewById<EditText>(ViewIds.parcelNameEditText).text.toString()
        } else {
            parcelName = fragment.mContext.getString(R.string.default_parcel_name)
        }

        val trackingNumber = view.findViewById<EditText>(ViewIds.trackingNumberEditText).text.toString()
        // Four characters or fewer are rejected before TrackingNumberUtils.isValid runs.
        if (trackingNumber.isNotEmpty() && trackingNumber.length >= 5 && TrackingNumberUtils.isValid(trackingNumber)) {
            (fragment.listener).onSaveParcel(trackingNumber, parcelName)
            dialog.cancel()
        } else {
            val context = fragment.mContext
            val string = fragment.mContext.getString(R.string.error_incorrect_number)
            Toast.makeText(context, string, Toast.LENGTH_LONG).show()
        }
    }
}
