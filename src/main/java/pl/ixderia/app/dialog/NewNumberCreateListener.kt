/*
 * Handles the negative button of the new-number question dialog: opens the parcel for the
 * fragment's new tracking number, first showing a toast when the lookup flag trackingNumberExist
 * is set.
 */
package pl.ixderia.app.dialog

import android.content.DialogInterface
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R

internal class NewNumberCreateListener(val fragment:NewNumberQuestionDialogFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (fragment.trackingNumberExist){
            val msg = fragment.mContext.getString(R.string.error_number_already_exist)
            fragment.showToast(msg)
        }

        MainActivity.openParcel(fragment.mContext,fragment.newTrackingNumber)
    }
}
