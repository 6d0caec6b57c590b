package pl.ixderia.app

import android.content.ClipboardManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.util.ClipboardUtil
import pl.ixderia.app.util.TrackingNumberUtils

class PrimaryClipListener(val application: MyApplication) : ClipboardManager.OnPrimaryClipChangedListener {

    override fun onPrimaryClipChanged() {
        // The callback carries no clip data, so the clipboard is read again here.
        val number = ClipboardUtil.readFromClipboard(application)
        // Only text that passes the tracking-number check and differs from the last stored number
        // starts a lookup, so copying the same number again does nothing.
        if (TrackingNumberUtils.isTrackingNumber(number) && number != application.preferences.getLastCopiedNumber()) {
            application.getDisposable().b(
                    application.databaseRepository.checkTrackingNumber(number)
                            .b(Schedulers.a())
                            .a(AndroidSchedulers.mainThread())
                            .b(DeleteResultConsumer(this, number))
            )
        }
    }
}
