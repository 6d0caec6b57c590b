/*
 * Backs the export screen with a live parcel count from the database and three one-shot LiveEvent
 * channels for the server copy id, error text and backup result. As the dialog's selection
 * listener it routes the chosen carriers either to the server through apiHelper or to a backup
 * file written by BackupUtil. The network call runs on the io scheduler and reports on the main
 * thread. Its subscription is added to the inherited disposable container.
 */
package pl.ixderia.app.ui.importexport

import androidx.lifecycle.LiveData
import com.hadilq.liveevent.LiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.api.ErrorUtils
import pl.ixderia.app.base.BaseViewModel
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.dialog.MultiSelectExportDialog
import pl.ixderia.app.util.BackupUtil
import timber.log.Timber

class ExportViewModel : BaseViewModel(), MultiSelectExportDialog.OnItemsSelectedListener {

    /**
     * Lazy, so dbHelper is queried only when the fragment first observes the count.
     */
    val parcelsCount: LiveData<Int> by lazy {
        dbHelper.observeCarrierCount()
    }

    /**
     * LiveEvent hands each value to observers once, so a copy id is not shown again when the
     * fragment re-subscribes.
     */
    val idCopyEvent: LiveEvent<String> = LiveEvent()

    val errorMessage: LiveEvent<String> = LiveEvent()

    val validationResult: LiveEvent<Boolean> = LiveEvent()

    override fun onItemsSelected(selectedList: List<CarrierData>, exportFlag: Int) {
        // 1 sends the selection to the server, anything else writes a backup
        if (exportFlag == 1) {
            exportCarriers(selectedList)
        } else {
            postValidationResult(selectedList)
        }
    }

    /**
     * The backup is written synchronously on the calling thread before its Boolean result is set;
     * setValue, unlike postValue, must run on the main thread.
     */
    private fun postValidationResult(list: List<CarrierData>) {
        validationResult.setValue(BackupUtil.backupCarrierData(list))
    }

    private fun exportCarriers(selectedCarriers: List<CarrierData>) {
        // Both callbacks land on the main thread, which setValue needs; an error is logged and
        // turned into user text by ErrorUtils, success publishes the response's idCopy.
        apiHelper.exportDataList(selectedCarriers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e(it)
                    errorMessage.setValue(ErrorUtils.getErrorMessage(it))
                }, onSuccess = {
                    response ->
                    idCopyEvent.setValue(response.idCopy)
                })
                .addTo(disposable)
    }

}
