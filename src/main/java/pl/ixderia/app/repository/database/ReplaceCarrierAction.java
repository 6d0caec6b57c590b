/*
 * Writes a carrier with replaceCarrierData and then inserts all of its entries in one insertAll
 * batch. Afterwards, entries that had id 0 get the ids the database returned, so the CarrierData
 * passed in reflects the stored rows. The entries are modified in place.
 */
package pl.ixderia.app.repository.database;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Action;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.data.CarrierDataEntry;
import pl.ixderia.app.extensions.CarrierDataMapper;
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

final class ReplaceCarrierAction implements Action {
    final CarrierData carrier;
    final RxCarrierDataRepositoryImpl repository;

    @Override
    public final void run() {
        RxCarrierDataRepositoryImpl.getDatabase(this.repository).carrierDataDao().replaceCarrierData(CarrierDataMapper.toCarrierDataDb(this.carrier));
        List<CarrierDataEntryDb> list = new ArrayList<>();
        for (CarrierDataEntry entry : this.carrier.getEntries()) {
            // Entries point at the id the carrier already holds, because replaceCarrierData is not
            // used for an id here. The carrier therefore needs its id set before run().
            entry.setCarrierDataId(this.carrier.getId());
            list.add(CarrierDataMapper.toCarrierDataEntryDb(entry));
        }
        List<Long> ids = RxCarrierDataRepositoryImpl.getDatabase(this.repository).entryDao().insertAll(list);
        // Index i pairs ids with entries because the list was built from getEntries() in the same
        // order. For example, entries with ids [4, 0] and returned ids [a, 9] keep 4 and set the
        // second entry to 9.
        for (int i = 0; i < ids.size(); i++) {
            // Entries new to the database take the ids it gave them, so a screen that shows this copy can hide them.
            CarrierDataEntry entry = this.carrier.getEntries().get(i);
            if (entry.getId() == 0) entry.setId(ids.get(i));
        }
    }

    ReplaceCarrierAction(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, CarrierData carrierData) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.carrier = carrierData;
    }
}
