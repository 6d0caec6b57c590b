/*
 * Reacts to clipboard changes by reading the current clip and, when it has a known carrier format
 * and differs from the last stored number, recording it and asking the database repository, off
 * the main thread, whether it has a carrier. The answer is delivered on the main thread to a
 * DeleteResultConsumer, and the subscription joins the application's disposables.
 */
package pl.ixderia.app

import android.content.ClipboardManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.util.ClipboardUtil
import pl.ixderia.app.util.TrackingNumberUtils

class PrimaryClipListener(@JvmField val application: MyApplication) : ClipboardManager.OnPrimaryClipChangedListener {

    override fun onPrimaryClipChanged() {
        val number = ClipboardUtil.readFromClipboard(application)
        if (TrackingNumberUtils.isKnownCarrierFormat(number) && number != application.preferences.getLastClipboardNumber()) {
            // Storing the number before the lookup means a repeated copy of the same text triggers
            // no second query.
            application.preferences.setLastClipboardNumber(number)
            MyApplication.getDisposable(application).add(
                    application.databaseRepository.hasCarrier(number)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(DeleteResultConsumer<Boolean>(this, number))
            )
        }
    }
}
