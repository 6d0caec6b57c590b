/*
 * Base view model for the parcel list: subclasses supply the list and sort-order LiveData, while
 * the shared methods hand ids to a single dbHelper call on a new background thread and start
 * carrier updates through updateManager. None of these methods returns a result to the caller.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import pl.ixderia.app.base.BaseViewModel
import pl.ixderia.app.data.UpdateInfo
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.TimeUtils

abstract class ParcelListViewModel2 : BaseViewModel() {

    abstract val listLiveData: MediatorLiveData<List<CarrierDataListItem>>
    abstract val orderTypeLiveData: MutableLiveData<String>

    val updateInfoLiveData: LiveData<UpdateInfo> by lazy { updateManager.getUpdateInfo() }

    fun deleteParcels(ids: List<Long>) {
        // Each call starts its own thread, so two quick calls can reach the database in either
        // order.
        thread { dbHelper.delete(ids) }
    }

    fun hideParcels(ids: List<Long>) {
        thread { dbHelper.markAsActive(ids) }
    }

    fun updateParcelStatuses(ids: List<Long>) {
        thread { dbHelper.markAsDelivered(ids, TimeUtils.currentTimeSeconds()) }
    }

    fun restoreParcels(ids: List<Long>) {
        thread { dbHelper.markAsRead(ids) }
    }

    fun refreshParcels() {
        thread {
            dbHelper.markAllAsRead()
        }
    }

    fun subscribeToUpdates() {
        // Nothing runs until subscribe(); the work runs on the io scheduler and its results are
        // delivered on the main thread.
        updateManager.updateCarriers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }
}
