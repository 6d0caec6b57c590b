package pl.ixderia.app.dialog

import android.widget.Toast
import io.reactivex.functions.Consumer
import pl.ixderia.app.R
import pl.ixderia.app.data.CarrierData

/**
 * Consumer for save result.
 * Stores the returned id in @data, shows "saved successfully" Toast
 * and dismisses the dialog.
 *
 */
internal class SaveResultConsumer(private val dialog: AddParcelDialog, private val data: CarrierData) :
    Consumer<Long> {
    /**
     * The id is stored in data before the toast and dismiss, so data holds it after the dialog
     * closes.
     */
    override fun accept(id: Long) {
        data.id = id
        Toast.makeText(
            dialog.mContext,
            dialog.mContext.getString(R.string.toast_saved_successfully),
            Toast.LENGTH_LONG
        ).show()
        dialog.dismiss()
    }
}
