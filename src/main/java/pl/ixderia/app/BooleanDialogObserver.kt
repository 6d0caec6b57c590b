/*
 * When the emitted Boolean is false, opens AddParcelDialog for the stored tracking number and
 * cancels notification id 20; true does nothing.
 */
package pl.ixderia.app

import io.reactivex.functions.Consumer
import pl.ixderia.app.dialog.AddParcelDialog

class BooleanDialogObserver(
        private val activity: MainActivity,
        private val trackingNumber: String
) : Consumer<Boolean>
{
    override fun accept(aBoolean: Boolean) {
        if (!aBoolean) {
            activity.supportFragmentManager.run { AddParcelDialog.show(this, trackingNumber) }
            activity.notifications.cancel(20)
        }
    }
}
