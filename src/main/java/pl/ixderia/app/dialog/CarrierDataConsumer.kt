/*
 * Takes a loaded list of CarrierData for a MultiSelectExportDialog and writes it into the dialog's
 * shared lists. It then shows the active entries and swaps the progress bar for the radio group,
 * so the filter is offered only once the data has arrived.
 */
package pl.ixderia.app.dialog

import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import io.reactivex.functions.Consumer
import pl.ixderia.app.ViewIds
import pl.ixderia.app.data.CarrierData

class CarrierDataConsumer(val owner: MultiSelectExportDialog) : Consumer<List<CarrierData>> {

    override fun accept(t: List<CarrierData>) {
        // allDataList gets every entry; each one is then also sorted into activeDataList or
        // deliveredDataList by delivered.
        owner.allDataList.addAll(t)
        for (data in owner.allDataList) {
            if (!data.delivered) {
                owner.activeDataList.add(data)
            } else {
                owner.deliveredDataList.add(data)
            }
        }
        // The undelivered entries are shown first.
        owner.showList(owner.activeDataList)

        // The spinner is hidden and the radio group shown only after the lists are filled, so the
        // filter never switches to empty lists.
        val progressBar = owner.mView.findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.visibility = View.GONE
        val radioGroup = owner.mView.findViewById<RadioGroup>(ViewIds.radioGroup)
        radioGroup.visibility = View.VISIBLE
    }
}
