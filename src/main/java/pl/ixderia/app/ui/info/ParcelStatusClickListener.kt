/*
 * Click handler for a status row that mentions another parcel. It opens the new-number question
 * dialog on the activity's fragment manager, passing the tracking number parsed from the row's
 * status and the clicked entry's id.
 */
package pl.ixderia.app.ui.info

import android.util.SparseBooleanArray
import android.view.View
import pl.ixderia.app.dialog.NewNumberQuestionDialogFragment
import pl.ixderia.app.ui.entry.DataEntryListItem
import pl.ixderia.app.view.ParcelResultActivity

internal class ParcelStatusClickListener(
    private val trackingNumber: String,
    private val holder: ParcelStatusViewHolder,
    private val item: DataEntryListItem,
    private val activity: ParcelResultActivity,
    private val collapsedStatus: SparseBooleanArray
) : View.OnClickListener {
    override fun onClick(v: View) {
        NewNumberQuestionDialogFragment.show(activity.supportFragmentManager, trackingNumber, item.id)
    }
}
