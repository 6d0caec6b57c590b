package pl.ixderia.app.repository.database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.extensions.CarrierDataMapper;
import pl.ixderia.app.repository.database.model.CarrierDataDb;
import pl.ixderia.app.repository.database.model.CarrierDataEntryDb;

/**
 * Same shape as LoadAllCarriersCallable, but it starts from whatever rows getCarriers returns.
 */
final class LoadCarriersWithEntriesCallable implements Callable<List<CarrierData>> {
    final RxCarrierDataRepositoryImpl repository;

    @Override
    public final List<CarrierData> call() {
        List<CarrierDataDb> carriers = RxCarrierDataRepositoryImpl.getDatabase(repository).carrierDataDao().getCarriers();
        ArrayList carrierData = new ArrayList();
        for (CarrierDataDb carrier : carriers) {
            CarrierData carrierData2 = CarrierDataMapper.fromDb(carrier);
            // One entry query per carrier, keyed by the id carried over by fromDb.
            for (CarrierDataEntryDb entry : RxCarrierDataRepositoryImpl.getDatabase(repository).entryDao().getByCarrierId(carrierData2.getId())) {
                carrierData2.getEntries().add(CarrierDataMapper.fromDbEntry(entry));
            }
            carrierData.add(carrierData2);
        }
        return kotlin.collections.h_2.c((Iterable) carrierData);
    }

    LoadCarriersWithEntriesCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl) {
        repository = rxCarrierDataRepositoryImpl;
    }
}
