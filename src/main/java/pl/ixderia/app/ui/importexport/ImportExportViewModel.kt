package pl.ixderia.app.ui.importexport

import androidx.lifecycle.MutableLiveData
import d.b.a.a_2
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
  val errors = a_2<String>()
  val count = a_2<Int>()

  private fun countCarriers(list: List<CarrierData>) {
    // Counting runs on the io scheduler and reports on the main thread; the subscription is added
    // to disposable like the import call.
    Single.create(CarriersCountOnSubscribe(this, list))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(CarriersCountConsumer(this))
      .addTo(disposable)

  }

  /**
   * On failure only errors is set and carriers keeps its last value; on success the whole list is
   * replaced.
   */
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

  /**
   * A dialog selection only triggers counting and never changes carriers.
   */
  override fun onItemsSelected(list: List<CarrierData>) {
    countCarriers(list)
  }
}
