/*
 * Refreshes every stored parcel from the remote API and reports progress. updateCarriers loads all
 * carriers, calls beginUpdate and runs compareCarrier for each, at most five at a time. It routes
 * each result to recordResult, errors to handleError and the end to finishUpdate. All four mutate
 * the one updateInfo object and push it through LiveData, so they run on the main thread.
 * compareCarrier also writes changed carriers back through the DAO.
 */
package pl.ixderia.app.util

import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber
import pl.ixderia.app.MyApplication
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataCompareResult
import pl.ixderia.app.data.UpdateInfo
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.repository.remote.CarrierApi

class UpdateManager : UpdateRepository {
    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var notifications: NotificationHelper

    @Inject
    lateinit var apiHelper: CarrierApi

    @Inject
    lateinit var databaseRepository: CarrierDataRxDao

    private val disposables = CompositeDisposable()

    init {
        // Fills the @Inject fields; they must not be read before construction finishes.
        MyApplication.appComponent.inject(this)
    }

    private var updateInfo = UpdateInfo()
    private val updateInfoLiveData by lazy {
        // Starts with its own empty UpdateInfo rather than the updateInfo field, until the first
        // publish.
        MutableLiveData<UpdateInfo>().apply {
            setValue(UpdateInfo())
        }
    }

    override fun updateCarriers(): Completable {
        Timber.d("Update Active start")
        // The Completable never signals an error: failures are counted in handleError, and
        // doFinally still completes it.
        return Completable.create { emitter ->
            databaseRepository.getCarriers()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { activeList: List<CarrierData> ->
                        beginUpdate(activeList.size)
                        val array = activeList.map{c->compareCarrier(c, true).toObservable()}
                        // Errors are held until every source finishes and are then delivered once,
                        // combined into a CompositeException when there are several. Results that
                        // did arrive are all recorded first.
                        Observable.mergeDelayError(array, 5)
                    }
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .doFinally(Action {
                        // finishUpdate runs after the last result or error is recorded and before
                        // onComplete, so the final counts are published before subscribers see
                        // completion.
                        finishUpdate()
                        emitter.onComplete()
                    })
                    .subscribeBy (
                    onError = this::handleError,
                    onNext = this::recordResult
                    ).addTo(disposables)
                    // Ending or disposing the returned Completable takes the run out of disposables and stops it.
                    .let { run -> emitter.setCancellable { disposables.remove(run) } }
        }
    }

    override fun compareCarrier(carrierData: CarrierData, notifyOnChange: Boolean): Single<CarrierDataCompareResult> {
            Timber.d("Updating... %s start", carrierData.trackingNumber)
            return Single.zip(Single.just(carrierData), apiHelper.fetchCarrier(carrierData.trackingNumber),
                BiFunction<CarrierData, CarrierData, CarrierDataCompareResult> { t1, t2 ->
                    val diff: CarrierDataCompareResult = CarrierDataComparator.compare(t1, t2)
                    if (diff.hasNewEntries || diff.isInfoChanged || diff.isDelivered) {
                        Timber.d("Updated %s", carrierData.trackingNumber)
                        t1.updateFrom(t2, !preferences.isAutoMoveToFinished)
                        // Info changes without new entries clear the unread flag, and so does
                        // notifyOnChange being false.
                        t1.unread = diff.hasNewEntries && notifyOnChange
                        // The write is subscribed without handlers, and the returned diff does not
                        // depend on it.
                        databaseRepository.replaceCarrier(t1).subscribe()
                    }
                    diff
                })
    }

    override fun isUpdateAvailable(): Boolean {
        return updateInfo.status != UpdateInfo.Status.OFF
    }

    override fun getUpdateInfo(): MutableLiveData<UpdateInfo> {
        return updateInfoLiveData
    }

    private fun beginUpdate(packageCount: Int) {
        updateInfo.status = UpdateInfo.Status.IN_PROGRESS
        // progress and the other counters are not reset here; they rely on updateInfo being a
        // fresh object from construction or from the last finishUpdate.
        updateInfo.total = packageCount
        notifications.showProgressNotification(updateInfo.total)
        publishUpdateInfo()
    }

    private fun recordResult(result: CarrierDataCompareResult) {
        // Only successful results advance progress. With 10 parcels, 8 results and 2 IOExceptions,
        // progress ends at 8 and failed at 2.
        updateInfo.progress = updateInfo.progress + 1
        notifications.updateProgressNotification(updateInfo.progress, updateInfo.total)
        if (result.hasNewEntries) {
            updateInfo.updated = updateInfo.updated + 1
        }
        // Deliveries are counted as moved only while moving delivered parcels is on.
        if (result.isDelivered && preferences.isAutoMoveToFinished) {
            updateInfo.moved = updateInfo.moved + 1
        }
        publishUpdateInfo()
        Timber.d("Update progress: %s/%s", updateInfo.progress, updateInfo.total)
    }

    /**
     * Only IOExceptions, including those nested in a CompositeException, count as errors. Other
     * errors are passed to Timber.e instead.
     */
    private fun handleError(e: Throwable?) {
        if (e is IOException) {
            updateInfo.failed = updateInfo.failed + 1
        } else if (e is CompositeException){
            e.exceptions.forEach {
                if (it is IOException) {
                    updateInfo.failed = updateInfo.failed + 1
                } else {
                    Timber.e(it)
                }
            }
        }else {
            Timber.e(e)
        }
    }

    private fun finishUpdate() {
        Timber.d("Update Active stop")
        notifications.cancelNotification(40)
        if (updateInfo.updated > 0) {
            if(preferences.isNewEntriesNotification) notifications.showUnreadNotification()
        }
        updateInfo.status = UpdateInfo.Status.FINISHING
        publishUpdateInfo()
        // A new object replaces the finished one, so the FINISHING snapshot already handed to
        // observers is not changed by the next run.
        updateInfo = UpdateInfo()
        publishUpdateInfo()
    }

    private fun publishUpdateInfo() {
        // setValue must be called on the main thread, which is why both observeOn calls in
        // updateCarriers target it.
        getUpdateInfo().setValue(updateInfo)
    }
}
