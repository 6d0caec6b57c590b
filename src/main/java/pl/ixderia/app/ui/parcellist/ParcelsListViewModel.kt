package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.base.BaseViewModel
import pl.ixderia.app.data.UpdateInfo
import pl.ixderia.app.ui.parcellist.model.ParcelItem
import pl.ixderia.app.util.DateUtils
import kotlin.concurrent.thread

abstract class ParcelsListViewModel : BaseViewModel() {

    abstract val listLiveData: MediatorLiveData<List<ParcelItem>>

    /**
     * Value of the selected sorting type
     */
    abstract val orderTypeLiveData: MutableLiveData<String>


    /**
     * Resolved on first read rather than at construction; every later read returns the same
     * LiveData instance.
     */
    private val updateInfoLazy: LiveData<UpdateInfo> by lazy {
        updateManager.updateInfoLiveData
    }

    val updateInfoLiveData: LiveData<UpdateInfo> get() = updateInfoLazy

    fun deleteSelected(ids: List<Long>) {
        // Each call starts its own thread to keep database writes off the main thread, so two
        // quick calls may finish in either order.
        thread {
            databaseRepository.delete(ids)
        }
    }

    fun markSelectedAsActive(ids: List<Long>) {
        thread {
            databaseRepository.markAsActive(ids)
        }
    }

    fun markSelectedAsDelivered(ids: List<Long>) {
        thread {
            // The delivery time is taken when the thread runs, not when this method is called.
            databaseRepository.markAsDelivered(ids, DateUtils.now())
        }
    }

    fun markSelectedAsRead(ids: List<Long>) {
        thread {
            databaseRepository.markAsRead(ids)
        }
    }

    fun markAllAsRead() {
        thread {
            databaseRepository.markAllAsRead()
        }
    }

    /**
     * Progress and results are not returned here; observers follow the sync through
     * updateInfoLiveData.
     */
    fun syncParcels() {
        updateManager.updateActive()
            .n(Schedulers.a())
            .i(AndroidSchedulers.mainThread())
            .k()
    }

}
