package pl.ixderia.app

import android.widget.TextView
import androidx.annotation.Nullable
import androidx.lifecycle.Observer
import pl.ixderia.app.rating.applyRateDialog

class BadgeCountObserver(
        private val activity: MainActivity,
        private val view: TextView
) : Observer<Int> {
    override fun onChanged(@Nullable integer: Int?) {
        // A null value throws here. Once the count reaches requiredCount, the rate dialog is
        // applied.
        view.text = integer!!.toString()
        if (integer >= activity.rateConfig.requiredCount) {
            applyRateDialog(activity.rateDialog, activity, integer)
        }
    }
}
