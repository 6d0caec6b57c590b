/*
 * Builds the list of active carriers with their entries for Rx callers. Each row from
 * findActiveCarrierData is mapped by CarrierDataMapper, receives its mapped entries, and is
 * collected in the order the DAO returns. The collected list is copied with Kotlin's toList before
 * returning.
 */
package pl.ixderia.app.repository.database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.collections.CollectionsKt;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.extensions.CarrierDataMapper;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

/**
 * Same shape as LoadAllCarriersCallable, but it starts from the active rows findActiveCarrierData returns.
 */
final class LoadCarriersWithEntriesCallable implements Callable<List<CarrierData>> {
    final RxCarrierDataRepositoryImpl repository;

    @Override
    public final List<CarrierData> call() {
        // Which carriers count as active is decided by findActiveCarrierData, not here. An empty
        // result gives an empty list.
        List<CarrierDataDb> carriers = RxCarrierDataRepositoryImpl.getDatabase(repository).carrierDataDao().findActiveCarrierData();
        ArrayList carrierData = new ArrayList();
        for (CarrierDataDb carrier : carriers) {
            // The mapped copy receives the entries, so the DAO row object itself is never changed.
            CarrierData carrierData2 = CarrierDataMapper.toCarrierData(carrier);
            // One entry query per carrier, keyed by the id carried over by toCarrierData.
            for (CarrierDataEntryDb entry : RxCarrierDataRepositoryImpl.getDatabase(repository).entryDao().getByCarrierId(carrierData2.getId())) {
                carrierData2.getEntries().add(CarrierDataMapper.toCarrierDataEntry(entry));
            }
            carrierData.add(carrierData2);
        }
        // Returns a Kotlin copy of the collected list. Callers should not rely on modifying it.
        return CollectionsKt.toList((Iterable) carrierData);
    }

    LoadCarriersWithEntriesCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl) {
        repository = rxCarrierDataRepositoryImpl;
    }
}
