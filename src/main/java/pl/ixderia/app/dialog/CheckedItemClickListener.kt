/*
 * Copies each row's checked state into the owning export dialog's selected flags when the row is
 * tapped.
 */
package pl.ixderia.app.dialog

import android.view.View
import android.widget.AdapterView
import android.widget.CheckedTextView

class CheckedItemClickListener(val owner: MultiSelectExportDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast throws if a row view is not a CheckedTextView.
        val checkedTextView = view as CheckedTextView
        val currentCheck = checkedTextView.isChecked
        // This reads isChecked after the tap, so the stored flag is the row's new state.
        owner.selected.set(position, currentCheck)
    }
}
