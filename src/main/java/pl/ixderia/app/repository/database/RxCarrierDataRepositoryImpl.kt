/*
 * Exposes carrier database operations as RxJava Singles and Completables. Each wraps a callable or
 * action that is built with this repository, so no database work happens before subscription.
 * Every operation logs failures through logError, most via a per-operation handler, and usually
 * passes the error on. replaceCarrier and countCarriers are the exceptions: they swallow some or
 * all errors. Package code reads appDatabase through getDatabase.
 */
package pl.ixderia.app.repository.database

import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

import pl.ixderia.app.data.CarrierData

class RxCarrierDataRepositoryImpl(
        internal val appDatabase : AppDatabase)
    : CarrierDataRxDao {

    override fun getCarrierByNumber(trackingNumber : String): Single<CarrierData?> = Single.fromCallable(
            GetCarrierByNumberCallable(this,trackingNumber)
    ).doOnError(
            GetByTrackingErrorHandler(this)
    )

    /**
     * ConstraintErrorPredicate logs every error, but only SQLiteConstraintException and
     * ConcurrentModificationException become normal completion; other errors still fail the
     * Completable.
     */
    override fun replaceCarrier(carrier: CarrierData): Completable = Completable.fromAction(
            ReplaceCarrierAction(this,carrier)
    ).onErrorComplete(
            ConstraintErrorPredicate(this)
    )


    override fun getCarriersWithEntries(): Single<List<CarrierData>> = Single.fromCallable(
            LoadCarriersWithEntriesCallable(this)
    ).doOnError(
            GetPendingErrorHandler(this)
    )

    override fun getCarriers(): Single<List<CarrierData>> = Single.fromCallable(
            LoadAllCarriersCallable(this)
    ).doOnError(
            GetAllErrorHandler(this)
    )

    override fun updateCarrier(carrier: CarrierData): Completable = Completable.fromAction(
            UpdateCarrierAction(this,carrier)
    ).doOnError(
            DeleteCarrierDataErrorHandler(this)
    )

    override fun deleteEntry(entryId: Long): Completable = Completable.fromAction(
            DeleteEntryAction(this,entryId)
    ).doOnError(
           DeleteEntriesErrorHandler(this)
    )

    override fun hasCarrier(trackingNumber: String): Single<Boolean> = Single.fromCallable(
            HasCarrierCallable(this,trackingNumber)
    ).doOnError(
            ExistsErrorHandler(this)
    )

    override fun deleteCarrierById(carrierId: Long): Completable = Completable.fromAction(
            DeleteEntriesByCarrierAction(this,carrierId)
    ).doOnError(
           DeleteByIdErrorHandler(this)
    )

    override fun insertCarrier(carrier: CarrierData): Single<Long> = Single.fromCallable(
            InsertCarrierCallable(this,carrier)
    ).doOnError(
            InsertErrorHandler(this)
    )

    /**
     * doOnError logs first, then onErrorReturn emits 0, so a failed count looks like an empty
     * database to subscribers.
     */
    override fun countCarriers(): Single<Int> = Single.fromCallable(
            CountCarriersCallable(this)
    ).doOnError(
            CountCarriersErrorHandler(this)
    ).onErrorReturn(
            ErrorToZeroMapper
    )

    override fun restoreHiddenEntries(carrierId: Long): Single<Int> = Single.fromCallable(
            UpdateEntryCallable(this,carrierId)
    ).doOnError(
            CountByIdErrorHandler(this)
    )

    /**
     * Builds its action inline instead of from a package action class and logs through logError
     * directly.
     */
    override fun hideEntry(entryId: Long): Completable = Completable.fromAction {
            appDatabase.entryDao().hideById(entryId)
    }.doOnError { logError(it) }

    internal fun logError(e: Throwable){
        Timber.e(e)
    }

    companion object {
        /**
         * The database for the callables and actions of this package.
         */
        @JvmStatic
        fun getDatabase(repository: RxCarrierDataRepositoryImpl): AppDatabase = repository.appDatabase
    }
}
