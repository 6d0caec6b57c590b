/*
 * Starts a QR scan through the hosting MainActivity, which the cast requires, then closes the
 * dialog.
 */
package pl.ixderia.app.dialog

import android.view.View
import pl.ixderia.app.MainActivity

internal class QrCodeClickListener(private val dialog: AddParcelDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        (dialog.activity as MainActivity).scanQrCode(432)
        dialog.dismiss()
    }
}
