/*
 * Backs the LiveData carrier DAO with AppDatabase. Counts and lists come straight from
 * carrierDataDao queries as LiveData, and lists are converted to CarrierData by the mapper objects
 * through Transformations.map. The mutating methods call the DAOs directly on the calling thread.
 * hasCarrier instead defers its check into a Single and logs errors through logError. Package
 * callables read appDb through getDatabase.
 */
package pl.ixderia.app.repository.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import io.reactivex.Single
import timber.log.Timber

import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.extensions.toCarrierDataDb
import pl.ixderia.app.extensions.toCarrierDataEntryDb
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb

class LiveCarrierDataRepositoryImpl(
        internal val appDb : AppDatabase)
    : CarrierLiveDataDao {

    override fun observeCarrierCount(): LiveData<Int> {
        return appDb.carrierDataDao().allCountLiveData()
    }

    /**
     * Makes one DAO call per id, so an empty list does nothing.
     */
    override fun delete(ids: List<Long>) {
        ids.forEach{
            appDb.carrierDataDao().deleteCarrierData(it)
        }
    }

    override fun countUnread(): LiveData<Int>{
        return appDb.carrierDataDao().unreadCountLiveData()
    }

    override fun observeDeliveredCount(): LiveData<Int> {
        return appDb.carrierDataDao().deliveredCountLiveData()
    }

    override fun observeActiveCount(): LiveData<Int> {
        return appDb.carrierDataDao().activeCountLiveData()
    }

    override fun getDeliveredParcels(): LiveData<List<CarrierData>> {
        // Transformations.map reruns the mapper on every emission of the source query, so the UI
        // receives a freshly converted list each time the table changes.
        return Transformations.map(
                appDb.carrierDataDao().findDeliveredCarrierDataLiveData(),
                ArchivedCarrierDataMapper
        )
    }

    override fun findUnread(): LiveData<List<CarrierData>> {
        return Transformations.map(
                appDb.carrierDataDao().findUnreadCarrierDataLiveData(),
                HiddenCarrierDataMapper
        )
    }

    override fun markAsRead(ids: List<Long>) {
        ids.forEach{
            appDb.carrierDataDao().markAsRead(it)
        }
    }


    override fun getPendingParcels(): LiveData<List<CarrierData>> {
        return Transformations.map(
                appDb.carrierDataDao().findActiveCarrierDataLiveData(),
                ActiveCarrierDataMapper
        )
    }

    override fun getAllParcels(): LiveData<List<CarrierData>> {
        return Transformations.map(
                appDb.carrierDataDao().findAllCarrierDataLiveData(),
                AllCarrierDataMapper
        )
    }

    /**
     * Nothing runs until subscription. Errors are logged by LiveRepositoryErrorHandler and still
     * delivered to the subscriber.
     */
    override fun hasCarrier(trackingNumber: String): Single<Boolean>{
        return Single.fromCallable(
                HasCarrierInRepositoryCallable(this,trackingNumber)
        ).doOnError(
                LiveRepositoryErrorHandler(this)
        )
    }

    override fun markAllAsRead(){
        appDb.carrierDataDao().markAllAsRead()
    }

    override fun insertCarrier(carrier: CarrierData){
        // The parent row goes in first because its returned id is needed by the entries. For
        // example, if the insert returns 7, every entry gets carrierDataId 7 before conversion.
        // Note that this changes the passed carrier's entries in place.
        val id = appDb.carrierDataDao().insertCarrierData(carrier.toCarrierDataDb())
        val entryList: ArrayList<CarrierDataEntryDb> = ArrayList()
        carrier.entries.forEach {
            it.carrierDataId = id
            entryList.add(it.toCarrierDataEntryDb())
        }
        // All entries are inserted in one batch call after the id has been assigned.
        appDb.entryDao().insertAll(entryList)
    }

    override fun markAsActive(ids:List<Long>){
        ids.forEach{
            appDb.carrierDataDao().markAsActive(it)
        }
    }

    override fun markAsDelivered(ids: List<Long>, deliveredTime: Long){
        ids.forEach{
           // Every id in the list receives the same deliveredTime.
           appDb.carrierDataDao().markAsDelivered(it, deliveredTime)
        }
    }

    internal fun logError(e: Throwable){
        Timber.e(e)
    }

    companion object {
        /**
         * The database for the callables of this package.
         */
        @JvmStatic
        fun getDatabase(repository: LiveCarrierDataRepositoryImpl): AppDatabase = repository.appDb
    }

}
