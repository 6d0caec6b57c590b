/*
 * Fetches carrier records by copy id and saves the ones not yet stored, publishing results through
 * observable fields. loadImportDataFromServer puts the fetched list into carrierDataList, or an
 * error text into toastMessage. When a chosen list comes back through onCarriersReceived,
 * saveImportedCarriers inserts it and posts the number of new rows to importCount. Both
 * subscriptions are added to attachTo().
 */
package pl.ixderia.app.ui.importexport

import androidx.lifecycle.MutableLiveData
import d.b.a.a_2
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.api.ErrorUtils
import pl.ixderia.app.base.BaseViewModel
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataSettings
import pl.ixderia.app.dialogs.ImportDialogs

class ImportViewModel : BaseViewModel(),  ImportDialogs.OnCarriersReceivedListener {
    override fun onCarriersReceived(list: List<CarrierData>) {
        saveImportedCarriers(list)
    }

    val carrierDataList = MutableLiveData<List<CarrierData>>()
    val toastMessage = a_2<String>()
    val importCount = a_2<Int>()



    private fun saveImportedCarriers(list: List<CarrierData>) {
        val sub = Single.create(SingleOnSubscribe<Int> { emitter ->
            var count = 0
            list.forEach { item ->
                // only carriers that are not stored yet get saved
                if (!carrierDao.exists(item.id).b()) {
                    // Any settings the imported item carried are replaced with a fresh
                    // CarrierDataSettings before it is inserted.
                    item.settings = CarrierDataSettings()
                    carrierDao.insert(item)
                    // Only inserted items are counted, so a list of 5 with 2 already stored yields
                    // 3.
                    count += 1
                }
            }
            // An empty list, or one where every item exists, emits 0.
            emitter.onSuccess(count)
        }).q(Schedulers.a())
            .j(AndroidSchedulers.mainThread())
            .subscribe { count ->
                importCount.value = count
            }


        sub.addTo(attachTo())
    }



    fun loadImportDataFromServer(idCopy: String) {
        apiHelper.importDataList(idCopy)
            .q(Schedulers.a())
            .j(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { carrierData ->
                    carrierDataList.value = carrierData
                },
                onError = { e ->
                    e.printStackTrace()
                    toastMessage.value = ErrorUtils.getErrorMessage(e)
                }
            ).addTo(attachTo())
    }

}
