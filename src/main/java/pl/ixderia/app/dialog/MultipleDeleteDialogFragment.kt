/*
 * Asks the user to confirm deleting several parcels. show stores the ids in the arguments bundle
 * and sets the calling fragment as target. onCreate reads the ids back, and this also works after
 * the system re-creates the fragment. The Yes button passes them on through DeleteConfirmListener,
 * and Cancel uses the shared DismissDialogListener.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment

class MultipleDeleteDialogFragment : BaseDialogFragment() {

    companion object {

        private const val MULTIPLE_DELETE_DIALOG_TAG = "MULTIPLE_DELETE_DIALOG"

        fun show(ids: List<Long>, fragmentManager: FragmentManager, targetFragment: Fragment) {
            val args = Bundle()
            // The ids are kept in arguments, so they outlast a re-creation, unlike a plain field.
            args.putLongArray("IDS", ids.toLongArray())
            val f = MultipleDeleteDialogFragment()
            f.arguments = args
            f.setTargetFragment(targetFragment, 444)
            f.show(fragmentManager, MULTIPLE_DELETE_DIALOG_TAG)
        }
    }

    /**
     * This stays unset if the arguments or the "IDS" array are absent, and then ids.size in
     * onCreateDialog throws.
     */
    internal lateinit var ids: List<Long>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            args.getLongArray("IDS")?.let {
                ids = it.toList()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(mContext.getString(R.string.parcels_list_delete_dialog_ask))
        // The count of ids is passed as the format argument, e.g. three ids give 3.
        builder.setMessage(mContext.getString(R.string.parcels_list_am_selected, ids.size))
        builder.setPositiveButton(mContext.getString(android.R.string.yes), DeleteConfirmListener(this))
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), DismissDialogListener.instance)

        return builder.create()
    }

}
