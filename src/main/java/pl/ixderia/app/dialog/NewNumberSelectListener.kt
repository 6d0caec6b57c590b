/*
 * Handles the positive button. If the lookup found the number, it shows a toast and opens that
 * parcel. Otherwise it asks the hosting ParcelResultActivity to change the item's number to the
 * new one.
 */
package pl.ixderia.app.dialog

import android.content.DialogInterface
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R
import pl.ixderia.app.view.ParcelResultActivity

internal class NewNumberSelectListener(val fragment: NewNumberQuestionDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (fragment.trackingNumberExist){
            val msg = fragment.mContext.getString(R.string.error_number_already_exist)
            fragment.showToast(msg)
            MainActivity.openParcel(fragment.mContext,fragment.newTrackingNumber)
        }else {
           (fragment.activity as ParcelResultActivity).changeNumber(fragment.newTrackingNumber,fragment.itemId)
        }
    }
}
