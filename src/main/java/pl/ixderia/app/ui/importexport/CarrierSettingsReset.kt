package pl.ixderia.app.ui.importexport

import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataSettings

/**
 * Saves only carriers for which hasCarrier is false, each with fresh default settings, and
 * passes the number saved to the emitter. For example, 5 carriers with 2 existing gives 3.
 */
internal class CarrierSettingsReset(private val viewModel: ImportExportViewModel,
                                    private val carriers: List<CarrierData>) : io.reactivex.SingleOnSubscribe<Int> {

    override fun subscribe(emitter: io.reactivex.SingleEmitter<Int>) {
        val size = carriers.size
        var count = 0
        for (i: Int in 0 until size) {
            val carrierData = carriers[i]
            val exists = viewModel.dbHelper.hasCarrier(carrierData.trackingNumber).blockingGet()
            if (!exists) {
                carrierData.settings = CarrierDataSettings()
                // a parcel from a backup keeps the ids of the database it was saved from: it gets new ones here
                carrierData.id = 0
                carrierData.entries.forEach { it.id = 0 }
                viewModel.dbHelper.insertCarrier(carrierData)
                count++
            }
        }
        emitter.onSuccess(count)
    }

}
