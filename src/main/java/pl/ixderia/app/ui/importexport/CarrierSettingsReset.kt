package pl.ixderia.app.ui.importexport

import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataSettings

/**
 * Saves only carriers for which carrierExists is false, each with fresh default settings, and
 * passes the number saved to the emitter. For example, 5 carriers with 2 existing gives 3.
 */
internal class CarrierSettingsReset(private val viewModel: ImportViewModel,
                                    private val carriers: List<CarrierData>) : io.reactivex.r<Int> {

    override fun a(emitter: io.reactivex.p<Int>) {
        val size = carriers.size
        var count = 0
        for (i: Int in 0 until size) {
            val carrierData = carriers[i]
            val exists = viewModel.dbHelper.carrierExists(carrierData.id).a()
            if (!exists) {
                carrierData.settings = CarrierDataSettings()
                viewModel.dbHelper.saveCarrier(carrierData)
                count++
            }
        }
        emitter.a(count)
    }

}
