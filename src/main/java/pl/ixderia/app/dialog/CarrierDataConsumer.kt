package pl.ixderia.app.dialog

import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import io.reactivex.functions.Consumer
import pl.ixderia.app.ViewIds
import pl.ixderia.app.data.CarrierData

class CarrierDataConsumer(val owner: MultiSelectExportDialog) : Consumer<List<CarrierData>> {

    override fun accept(t: List<CarrierData>) {
        // activeDataList gets every entry; each one is then also sorted into allDataList or
        // deliveredDataList by q().
        owner.activeDataList.addAll(t)
        for (data in owner.activeDataList) {
            if (!data.q()) {
                owner.allDataList.add(data)
            } else {
                owner.deliveredDataList.add(data)
            }
        }
        // The active list is shown first.
        owner.showDataList(owner.activeDataList)

        // The spinner is hidden and the radio group revealed only once data has arrived.
        val progressBar = owner.rootView.findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.visibility = View.GONE
        val radioGroup = owner.rootView.findViewById<RadioGroup>(ViewIds.radioGroup)
        radioGroup.visibility = View.VISIBLE
    }
}
