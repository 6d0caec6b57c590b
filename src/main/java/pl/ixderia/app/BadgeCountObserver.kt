package pl.ixderia.app

import android.widget.TextView
import androidx.annotation.Nullable
import androidx.lifecycle.Observer
import pl.ixderia.app.extensions.showIfNeeded

class BadgeCountObserver(
        private val activity: MainActivity,
        private val view: TextView
) : Observer<Int> {
    override fun onChanged(@Nullable integer: Int?) {
        // A null value throws here. Once the count reaches the remote threshold, the rate dialog is
        // set up.
        view.text = integer!!.toString()
        if (integer >= activity.rateConfig.getRateDialogMinThreshold()) {
            activity.rateDialog.showIfNeeded(activity, integer)
        }
    }
}
