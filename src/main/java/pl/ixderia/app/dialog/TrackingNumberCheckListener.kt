package pl.ixderia.app.dialog

import android.view.View
import android.widget.EditText
import android.widget.Toast
import io.reactivex.functions.Consumer
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.util.TrackingNumberUtils

/**
 * Callback with boolean value returned by database.
 * If database returns true (which means there is a parcel with such tracking number)
 * the function shows "already exists" toast.
 *
 * If there is no such parcel and the tracking number is correct method will get parcel name,
 * create @see[CarrierData] object and pass it to saveCarrierData.
 *
 * If tracking number is incorrect "Wrong number" toast is showed
 *
 */
internal class TrackingNumberCheckListener(
    private val view: View,
    private val trackingNumber: String,
    private val dialog: AddParcelDialog
) : Consumer<Boolean> {
    /**
     * Runs on the main thread after the duplicate lookup. A duplicate stops here, before any
     * validation.
     */
    override fun accept(exists: Boolean) {
        if (exists) {
            Toast.makeText(
                dialog.mContext,
                dialog.mContext.getString(R.string.error_number_already_exist),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Save can be pressed without a search, so the 5-character minimum is checked again here.
        // TrackingNumberUtils.isValid must also pass.
        if (!(trackingNumber.length < 5) && TrackingNumberUtils.isValid(trackingNumber)) {

            val parcelNameEditText = view.findViewById<EditText>(ViewIds.parcelNameEditText)
            var parcelName = parcelNameEditText.text.toString()

            // Only an empty name gets the default. A name made only of spaces is kept as typed,
            // because it is not trimmed.
            if (parcelName.isEmpty()) {
                parcelName = dialog.mContext.getString(R.string.default_parcel_name)
            }

            val data = CarrierData(trackingNumber, parcelName)

            dialog.saveCarrierData(data)

            return

        } else {
            Toast.makeText(
                dialog.mContext,
                dialog.mContext.getString(R.string.error_incorrect_number),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
