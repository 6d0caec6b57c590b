package pl.ixderia.app.ui.importexport

import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import pl.ixderia.app.api.ErrorUtils
import pl.ixderia.app.base.BaseViewModel
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.dialog.MultiSelectExportDialog
import pl.ixderia.app.util.BackupUtil

class ExportViewModel : BaseViewModel(), MultiSelectExportDialog.OnItemsSelectedListener {

    /**
     * Lazy, so the count query is created on first access rather than at construction.
     */
    val parcelsCount: LiveData<Int> by lazy {
        dbHelper.getCarriersCount()
    }

    val idCopyEvent: d.b.a.a_2<String> = d.b.a.a_2()

    val errorMessage: d.b.a.a_2<String> = d.b.a.a_2()

    val validationResult: d.b.a.a_2<Boolean> = d.b.a.a_2()

    override fun onItemsSelected(selectedList: List<CarrierData>, exportFlag: Int) {
        // 1 sends the selection to the server, anything else writes a backup
        if (exportFlag == 1) {
            exportCarriers(selectedList)
        } else {
            postValidationResult(selectedList)
        }
    }

    /**
     * The Boolean result of the backup is handed to validationResult for the fragment's save
     * observer.
     */
    private fun postValidationResult(list: List<CarrierData>) {
        validationResult.b(BackupUtil.backupCarrierData(list))
    }

    /**
     * Results are observed on the main thread, where the observers touch views. Failures become a
     * user message instead of leaving the stream. The subscription is added to disposable.
     */
    private fun exportCarriers(selectedCarriers: List<CarrierData>) {
        apiHelper.exportDataList(selectedCarriers)
                .subscribeOn(io.reactivex.f.b_2.a())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    i.a.b_2.b(it)
                    errorMessage.b(ErrorUtils.getErrorMessage(it))
                }, onSuccess = {
                    response ->
                    idCopyEvent.b(response.idCopy)
                })
                .addTo(disposable)
    }

}
