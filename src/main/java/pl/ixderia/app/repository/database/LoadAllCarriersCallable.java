/*
 * Builds the full carrier list for Rx callers. Each carrier row is mapped with CarrierDataMapper
 * and its entries are mapped and appended in query order. The result is handed back as a Kotlin
 * list copy of the accumulated ArrayList.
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
 * Loads each carrier from findAllCarrierData with its entries. It issues one entry query per carrier,
 * so the cost grows with the carrier count.
 */
final class LoadAllCarriersCallable implements Callable<List<CarrierData>> {
    final RxCarrierDataRepositoryImpl repository;

    @Override
    public final List<CarrierData> call() {
        // No carriers gives an empty loop and an empty result.
        List<CarrierDataDb> carriers = RxCarrierDataRepositoryImpl.getDatabase(repository).carrierDataDao().findAllCarrierData();
        ArrayList carrierData = new ArrayList();
        for (CarrierDataDb it : carriers) {
            CarrierData carrier = CarrierDataMapper.toCarrierData(it);
            // The lookup uses the id copied into CarrierData by toCarrierData, so it depends on
            // the mapper carrying the row id over.
            for (CarrierDataEntryDb entry : RxCarrierDataRepositoryImpl.getDatabase(repository).entryDao().getByCarrierId(carrier.getId())) {
                carrier.getEntries().add(CarrierDataMapper.toCarrierDataEntry(entry));
            }
            carrierData.add(carrier);
        }
        // Kotlin's toList copies the raw list. Callers should not rely on being able to modify the
        // returned list.
        return CollectionsKt.toList((Iterable) carrierData);
    }

    LoadAllCarriersCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl) {
        repository = rxCarrierDataRepositoryImpl;
    }
}
