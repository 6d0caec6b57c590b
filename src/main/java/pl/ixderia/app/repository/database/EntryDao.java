package pl.ixderia.app.repository.database;

import java.util.List;

import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

/**
 * Entry access is keyed by carrierDataId, except hideById, which takes an entry's own id.
 */
public interface EntryDao {
    void insertAll(List<CarrierDataEntryDb> carrierDataEntryDbList);

    int countByCarrierId(long carrierDataId);

    void hideById(long id);

    List<CarrierDataEntryDb> getByCarrierId(long carrierDataId);

    void unhideByCarrierId(long carrierDataId);
}
