/*
 * Loads one carrier by str and attaches its entries. findCarrierData gives the row,
 * CarrierDataMapper turns it into CarrierData, and getByCarrierId supplies the entries, appended
 * in the order the query returns them. If no carrier matches, null is returned and no entry query
 * runs.
 */
package pl.ixderia.app.repository.database;

import java.util.concurrent.Callable;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.extensions.CarrierDataMapper;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

final class GetCarrierByNumberCallable implements Callable<CarrierData> {
    final RxCarrierDataRepositoryImpl repository;
    final String str;

    @Override
    public final CarrierData call() {
        CarrierDataDb carrier = RxCarrierDataRepositoryImpl.getDatabase(repository).carrierDataDao().findCarrierData(str);
        if (carrier != null) {
            CarrierData data = CarrierDataMapper.toCarrierData(carrier);
            // Entries are looked up by the database row id from the found carrier, not by str.
            for (CarrierDataEntryDb entry : RxCarrierDataRepositoryImpl.getDatabase(repository).entryDao().getByCarrierId(carrier.getId())) {
                data.getEntries().add(CarrierDataMapper.toCarrierDataEntry(entry));
            }
            return data;
        }
        return null;
    }

    GetCarrierByNumberCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, String str) {
        repository = rxCarrierDataRepositoryImpl;
        this.str = str;
    }
}
