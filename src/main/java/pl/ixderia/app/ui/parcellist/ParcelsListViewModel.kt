/*
 * Base view model for the parcel list screens. Subclasses supply the item list and the sort-order
 * LiveData. The shared actions write selection changes through dbHelper, each on a new background
 * thread, and ask updateManager to refresh carriers.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.base.BaseViewModel
import pl.ixderia.app.data.UpdateInfo
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.TimeUtils
import kotlin.concurrent.thread

abstract class ParcelsListViewModel : BaseViewModel() {

    /**
     * Sorted items for the screen. A subclass decides which database query feeds it.
     */
    abstract val listLiveData: MediatorLiveData<List<CarrierDataListItem>>

    /**
     * Value of the selected sorting type
     */
    abstract val orderTypeLiveData: MutableLiveData<String>


    /**
     * Created on first read, so the update info is requested from updateManager only once per view
     * model.
     */
    private val updateInfoLazy: LiveData<UpdateInfo> by lazy {
        updateManager.getUpdateInfo()
    }

    val updateInfoLiveData: LiveData<UpdateInfo> get() = updateInfoLazy

    /**
     * The thread starts at once and the method returns before the write finishes, with no result
     * or error passed back.
     */
    fun deleteSelected(ids: List<Long>) {
        thread {
            dbHelper.delete(ids)
        }
    }

    fun markSelectedAsActive(ids: List<Long>) {
        thread {
            dbHelper.markAsActive(ids)
        }
    }

    fun markSelectedAsDelivered(ids: List<Long>) {
        thread {
            // The delivery time is taken in seconds when the thread runs, not when the method is
            // called.
            dbHelper.markAsDelivered(ids, TimeUtils.currentTimeSeconds())
        }
    }

    fun markSelectedAsRead(ids: List<Long>) {
        thread {
            dbHelper.markAsRead(ids)
        }
    }

    fun markAllAsRead() {
        thread {
            dbHelper.markAllAsRead()
        }
    }

    /**
     * The update is subscribed on the io scheduler and observed on the main thread, and this
     * method ignores its outcome.
     */
    fun syncParcels() {
        updateManager.updateCarriers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

}
