/*
 * Fetches a carrier list for a copy id through apiHelper on the io scheduler, then on the main
 * thread publishes it to carriers or an error message to errors. Carriers picked in the
 * multi-select import dialog go to a Single built from CarrierSettingsReset, whose result is
 * passed to UnreadCountConsumer. Both subscriptions join disposable, so they end when it is
 * cleared.
 */
package pl.ixderia.app.ui.importexport

import androidx.lifecycle.MutableLiveData
import com.hadilq.liveevent.LiveEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.api.ErrorUtils
import pl.ixderia.app.base.BaseViewModel
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.dialog.MultiSelectImportDialog

class ImportExportViewModel: BaseViewModel(), MultiSelectImportDialog.OnItemsSelectedListener {
  val carriers = MutableLiveData<List<CarrierData>>()
  /**
   * LiveEvent delivers each value once, so a message is not shown again when an observer
   * re-subscribes.
   */
  val errors = LiveEvent<String>()
  val count = LiveEvent<Int>()

  private fun countCarriers(list: List<CarrierData>) {
    Single.create(CarrierSettingsReset(this, list))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(UnreadCountConsumer<Int>(this))
      .addTo(disposable)

  }

  fun importData(idCopy: String) {
    apiHelper.importDataList(idCopy)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = {
          it.printStackTrace()
          errors.value = ErrorUtils.getErrorMessage(it)
        },
      onSuccess = {
        carriers.value = it
      }).addTo(disposable)
  }

  override fun onItemsSelected(list: List<CarrierData>) {
    countCarriers(list)
  }
}
