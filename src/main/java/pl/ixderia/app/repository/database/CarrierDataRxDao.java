/*
 * Declares carrier and entry operations for RxJava callers. The carrier count, lookups, the
 * existence check, the new carrier id and the restored-entry count arrive as Single. Deletes,
 * hides, updates and replaces return Completable, which signals only completion or error.
 */
package pl.ixderia.app.repository.database;

import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Single;

import pl.ixderia.app.data.CarrierData;

public interface CarrierDataRxDao {
    Single<Integer> countCarriers();

    Single<CarrierData> getCarrierByNumber(String str);

    Single<List<CarrierData>> getCarriers();

    Single<List<CarrierData>> getCarriersWithEntries();

    Single<Boolean> hasCarrier(String str);

    Single<Long> insertCarrier(CarrierData carrierData);

    Completable deleteEntry(long entryId);

    Completable replaceCarrier(CarrierData carrierData);

    Completable updateCarrier(CarrierData carrierData);

    Single<Integer> restoreHiddenEntries(long carrierId);

    Completable deleteCarrierById(long carrierId);

    Completable hideEntry(long entryId);
}
