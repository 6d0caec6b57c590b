package pl.ixderia.app.repository.database;

import java.util.List;

import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

/**
 * Entry access is keyed by carrierDataId, except hideById and deleteById, which take an entry's own id.
 */
public interface EntryDao {
    /** Returns the row id of each entry, in order; -1 for one that was already stored. */
    List<Long> insertAll(List<CarrierDataEntryDb> carrierDataEntryDbList);

    void deleteById(long id);

    void hideById(long id);

    List<CarrierDataEntryDb> getByCarrierId(long carrierDataId);

    int unhideByCarrierId(long carrierDataId);
}
