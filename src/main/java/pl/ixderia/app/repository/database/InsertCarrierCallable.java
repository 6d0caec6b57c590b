/*
 * Inserts a carrier and then its entries. The carrier id that insertCarrierData returns is written
 * onto every entry before mapping, so each entry row references the row just created. The two
 * inserts are separate DAO calls, and the carrier id is what the callable returns.
 */
package pl.ixderia.app.repository.database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.data.CarrierDataEntry;
import pl.ixderia.app.extensions.CarrierDataMapper;
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

final class InsertCarrierCallable implements Callable<Long> {
    final CarrierData carrier;
    final RxCarrierDataRepositoryImpl repository;

    InsertCarrierCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, CarrierData carrierData) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.carrier = carrierData;
    }

    @Override
    public final Long call() {
        long carrierId = RxCarrierDataRepositoryImpl.getDatabase(this.repository).carrierDataDao().insertCarrierData(CarrierDataMapper.toCarrierDataDb(this.carrier));
        List<CarrierDataEntryDb> list = new ArrayList<>();
        for (CarrierDataEntry entry : this.carrier.getEntries()) {
            // Changes the caller's CarrierDataEntry objects too. For example, if the insert
            // returns 17, every entry's carrierDataId becomes 17.
            entry.setCarrierDataId(carrierId);
            list.add(CarrierDataMapper.toCarrierDataEntryDb(entry));
        }
        // The entry ids this returns are discarded. An empty entry list still calls insertAll,
        // which commits an empty transaction.
        RxCarrierDataRepositoryImpl.getDatabase(this.repository).entryDao().insertAll(list);
        return Long.valueOf(carrierId);
    }
}
