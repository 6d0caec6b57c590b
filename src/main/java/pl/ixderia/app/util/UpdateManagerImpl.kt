/*
 * Refreshes tracked parcels from the remote API and reports progress. updateActive loads the
 * active parcels and runs updateCarrier for each one. Each compare result goes to
 * onCarrierUpdated, which counts progress, new statuses and archived parcels in updateInfo.
 * notifyProgress hands the current updateInfo to updateInfoLiveData. updateCarrier pairs the
 * stored parcel with freshly fetched data and saves the merge only when the comparison reports a
 * change. When the stream ends, stopUpdate publishes a FINISHING state and then resets updateInfo
 * to a fresh instance.
 */
package pl.ixderia.app.util

import androidx.lifecycle.MutableLiveData
import i.a.a_2
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import pl.ixderia.app.MyApplication
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataCompareResult
import pl.ixderia.app.data.UpdateInfo
import pl.ixderia.app.repository.database.DatabaseRepository
import pl.ixderia.app.repository.preference.PreferenceRepository
import pl.ixderia.app.repository.remote.ApiHelper
import java.io.IOException
import javax.inject.Inject

class UpdateManagerImpl : UpdateManager {

    @Inject
    lateinit var databaseRepository: DatabaseRepository

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var preferences: PreferenceRepository

    @Inject
    lateinit var notifications: NotificationHelper

    /**
     * Collects the subscription of each updateActive run.
     */
    private val disposables = CompositeDisposable()

    /**
     * State of the current run, shared by startUpdate, onCarrierUpdated, onUpdateError and
     * stopUpdate. It is replaced by a new instance after each run, so any holder of the old object
     * keeps its FINISHING values.
     */
    private var updateInfo = UpdateInfo()

    private val updateInfoLiveDataLazy: MutableLiveData<UpdateInfo> by lazy {
        MutableLiveData<UpdateInfo>().apply {
            n(UpdateInfo())
        }
    }

    override val updateInfoLiveData: MutableLiveData<UpdateInfo>
        get() = updateInfoLiveDataLazy

    /**
     * Injection runs during construction, so the lateinit fields are set before any method can use
     * them.
     */
    init {
        MyApplication.appComponent.inject(this)
    }


    override fun updateActive(): Completable {
        a_2.a("Update Active start")
        // The Completable completes from doFinally, so it finishes even after an error. Errors go
        // to onUpdateError and never reach the caller.
        return Completable.create { emitter ->
            databaseRepository.findAllActive().r().j(AndroidSchedulers.mainThread())
                .r { activeList ->
                    startUpdate(activeList.size)
                    // Update at most 5 parcels at the same time
                    val list = activeList.map { updateCarrier(it, true).r() }
                    io.reactivex.i_2.i(list, 5)
                }
                .j(AndroidSchedulers.mainThread())
                .doFinally(Action { stopUpdate(); emitter.onComplete() })
                .subscribeBy(onError = { onUpdateError(it) }, onNext = { onCarrierUpdated(it) })
                .addTo(disposables)
        }
    }


    /**
     * Counts network failures, including each IOException inside a CompositeException. One failure
     * can therefore add several errors, while a composite without any IOException adds none. Other
     * exceptions go to a_2.c and are not counted.
     */
    private fun onUpdateError(e: Throwable) {
        if (e is IOException) {
            updateInfo.errorCount++
        } else if (e is CompositeException) {
            e.exceptions.forEach {
                when (it) {
                    is IOException -> updateInfo.errorCount++

                }
            }
        } else {
            a_2.c(e)
        }
    }



    /**
     * Any status other than OFF counts as active, FINISHING included.
     */
    override fun isActive(): Boolean {
        return updateInfo.status != UpdateInfo.Status.OFF
    }



    private fun stopUpdate() {
        a_2.a("Update Active stop")
        notifications.cancel(40)
        // The notification appears only if this run found at least one new status and
        // notifications are enabled.
        if (updateInfo.newCount > 0) {
            if (preferences.isNotificationEnabled()) {
                notifications.showNewStatusNotification()
            }
        }

        // FINISHING is published with the final counts before the reset, so observers see the
        // totals once before the fresh UpdateInfo.
        updateInfo.status = UpdateInfo.Status.FINISHING
        notifyProgress()
        updateInfo = UpdateInfo()
        notifyProgress()
    }

    private fun onCarrierUpdated(result: CarrierDataCompareResult) {
        // Every result counts, changed or not. For example, with a total of 8, the third result
        // gives 3/8.
        updateInfo.progress++
        notifications.updateProgress(updateInfo.progress, updateInfo.total)
        // One result can raise both newCount and archivedCount. Archived parcels are counted only
        // when the archive-delivered preference is on.
        if (result.hasNewStatus) updateInfo.newCount++
        if (result.isDelivered && preferences.isArchiveDeliveredEnabled()) updateInfo.archivedCount++
        notifyProgress()
        a_2.a("Update progress: %s/%s", updateInfo.progress, updateInfo.total)
    }


    /**
     * The total is set before the progress notification is shown, so the notification starts from
     * it. An empty active list gives a total of 0.
     */
    private fun startUpdate(total: Int) {
        updateInfo.status = UpdateInfo.Status.IN_PROGRESS
        updateInfo.total = total
        notifications.showProgress(updateInfo.total)
        notifyProgress()
    }


    private fun notifyProgress() {
          updateInfoLiveData.n(updateInfo)
    }






    override fun updateCarrier(carrierData: CarrierData, markAsNew: Boolean): Single<CarrierDataCompareResult> {
        a_2.a("Updating... %s start", carrierData.trackingNumber)

        // zip pairs the stored parcel with the fetched one. If the fetch fails, nothing is
        // compared or saved and the error goes downstream.
        return Single.zip(Single.just(carrierData), apiHelper.fetchCarrierData(carrierData.trackingNumber), BiFunction<CarrierData, CarrierData, CarrierDataCompareResult>
        {
            old, new -> compareWithApiAndUpdate(old, new, markAsNew)
            })

    }


    private fun compareWithApiAndUpdate(oldCarrierData: CarrierData, newCarrierData: CarrierData, markAsNew: Boolean): CarrierDataCompareResult {
        val diff = CarrierDataComparator.compare(oldCarrierData, newCarrierData)

        // The diff is returned even when nothing is saved, so progress still counts it.
        if (diff.hasNewStatus || diff.hasChanges || diff.isDelivered) {
            a_2.a("Updated %s", oldCarrierData.trackingNumber)
            oldCarrierData.updateFrom(newCarrierData, !preferences.isArchiveDeliveredEnabled())
            // This assignment overwrites isNew. It becomes false, even if it was set earlier,
            // unless there is a new status and markAsNew is true.
            oldCarrierData.isNew = diff.hasNewStatus && markAsNew

            databaseRepository.update(oldCarrierData).k()
        }
        return diff
    }
}
