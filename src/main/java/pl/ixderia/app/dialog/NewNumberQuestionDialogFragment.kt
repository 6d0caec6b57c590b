/*
 * Asks whether a newly entered tracking number should replace the current item's number or be
 * opened as its own parcel. The companion show packs the number and item id into arguments, and
 * onCreate reads them back. onCreate then starts an asynchronous lookup whose result reaches
 * trackingNumberExist on the main thread. The two buttons delegate to NewNumberSelectListener and
 * NewNumberCreateListener, which read these fields when clicked.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment

/**
 Nowy numer do dodania
 */
class NewNumberQuestionDialogFragment: BaseDialogFragment() {
    internal lateinit var newTrackingNumber: String
    internal var itemId: Long? = null
    /**
     * Stays false until the lookup emits, so a button clicked before then acts as if the number
     * were new.
     */
    internal var trackingNumberExist: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(mContext.getString(R.string.new_number_dialog_choose_action_for_new_number))
        builder.setMessage(mContext.getString(R.string.new_number_dialog_ask))
        builder.setPositiveButton(mContext.getString(android.R.string.yes), NewNumberSelectListener(this))
        builder.setNegativeButton(mContext.getString(R.string.new_number_dialog_no_create_new),NewNumberCreateListener(this))

        val l = builder.create()
        return l
    }

    companion object {

        fun show(fragmentManager: FragmentManager, newTrackingNumber:String,itemId:Long){
            val args = Bundle()
            args.putString("TRACKING_NUMBER", newTrackingNumber)
            args.putLong("ITEM_ID", itemId)

            val newFragment =  NewNumberQuestionDialogFragment()
            newFragment.arguments = args
            newFragment.show(fragmentManager,
                    "NEW_NUMBER_QUESTION_DIALOG")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("TRACKING_NUMBER")?.let {
            newTrackingNumber=it
        }
        arguments?.let {
            // Once arguments exist, itemId is non-null, and a missing ITEM_ID key reads as 0.
            itemId=it.getLong("ITEM_ID")
        }


        // This needs newTrackingNumber from above; without a TRACKING_NUMBER argument, the
        // lateinit access throws here.
        mDatabaseRepository.hasCarrier(newTrackingNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewNumberExistsListener(this))
                .addTo(disposable)
    }
}
