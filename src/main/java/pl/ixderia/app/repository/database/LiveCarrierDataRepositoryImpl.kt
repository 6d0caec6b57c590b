package pl.ixderia.app.repository.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import io.reactivex.Single

import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.mapper.toCarrierDataDb
import pl.ixderia.app.mapper.toCarrierDataEntryDb
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb

/**
 * Methods returning LiveData or Single defer their work; the others run synchronously on the
 * calling thread.
 */
class LiveCarrierDataRepositoryImpl(
        internal val appDb : AppDatabase)
    : CarrierLiveDataDao {

    override fun observeCarrierCount(): LiveData<Int> {
        return appDb.carrierDao().observeCarrierCount()
    }

    /**
     * One delete per id with no surrounding transaction, so a failure midway leaves the earlier
     * ids already removed.
     */
    override fun deleteCarriers(ids: List<Long>) {
        ids.forEach{
            appDb.carrierDao().removeCarrierById(it)
        }
    }

    override fun observeUnreadCount(): LiveData<Int>{
        return appDb.carrierDao().observeUnreadCount()
    }

    override fun observeDeliveredCount(): LiveData<Int> {
        return appDb.carrierDao().observeDeliveredCount()
    }

    override fun observeActiveCount(): LiveData<Int> {
        return appDb.carrierDao().observeActiveCount()
    }

    /**
     * Transformations.map runs the mapper on the main thread for every list emitted.
     */
    override fun observeArchivedCarriers(): LiveData<List<CarrierData>> {
        return Transformations.map(
                appDb.carrierDao().observeArchivedCarriers(),
                ArchivedCarrierDataMapper
        )
    }

    override fun observeHiddenCarriers(): LiveData<List<CarrierData>> {
        return Transformations.map(
                appDb.carrierDao().observeHiddenCarriers(),
                HiddenCarrierDataMapper
        )
    }

    override fun insertEntries(ids: List<Long>) {
        ids.forEach{
            appDb.carrierDao().countEntries(it)
        }
    }


    override fun observeCarriersWithEntries(): LiveData<List<CarrierData>> {
        return Transformations.map(
                appDb.carrierDao().observeCarriersWithEntries(),
                ActiveCarrierDataMapper
        )
    }

    override fun observeCarriers(): LiveData<List<CarrierData>> {
        return Transformations.map(
                appDb.carrierDao().observeCarriers(),
                AllCarrierDataMapper
        )
    }

    /**
     * Errors are logged and still forwarded to the subscriber.
     */
    override fun hasCarrier(trackingNumber: String): Single<Boolean>{
        return Single.fromCallable(
                HasCarrierInRepositoryCallable(this,trackingNumber)
        ).doOnError(
                LiveRepositoryErrorHandler(this)
        )
    }

    override fun clearCarriers(){
        appDb.carrierDao().clearCarriers()
    }

    override fun insertCarrier(carrier: CarrierData){
        // The carrier row goes in first because its generated id must be written into every entry
        // before the entries are inserted.
        val id = appDb.carrierDao().insertCarrier(carrier.toCarrierDataDb())
        val entryList: ArrayList<CarrierDataEntryDb> = ArrayList()
        carrier.entries.forEach {
            // Mutates the caller's entry objects, not copies.
            it.carrierDataId = id
            entryList.add(it.toCarrierDataEntryDb())
        }
        // No transaction: if this insert fails, the carrier row stays without entries.
        appDb.entryDao().insertEntries(entryList)
    }

    override fun deleteEntries(ids:List<Long>){
        ids.forEach{
            appDb.carrierDao().deleteEntryById(it)
        }
    }

    override fun updateEntriesHidden(ids: List<Long>, hidden: Long){
        ids.forEach{
           appDb.carrierDao().updateEntryHidden(it, hidden)
        }
    }

    internal fun logError(e: Throwable){
        i.a.b.b(e)
    }

}
