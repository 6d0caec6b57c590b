package pl.ixderia.app.repository.database;

import java.util.List;

import pl.ixderia.app.data.CarrierData;

/**
 * Every method returns an io.reactivex type instead of a direct result. Carrier ids are passed as
 * long.
 */
public interface CarrierDataRxDao {
    io.reactivex.Single<Integer> countCarriers();

    io.reactivex.Single<CarrierData> getCarrierByNumber(String str);

    io.reactivex.Single<List<CarrierData>> getCarriers();

    io.reactivex.Single<List<CarrierData>> getCarriersWithEntries();

    io.reactivex.Single<Boolean> hasCarrier(String str);

    io.reactivex.Single<Long> insertCarrier(CarrierData carrierData);

    io.reactivex.Completable deleteEntry(long entryId);

    io.reactivex.Completable replaceCarrier(CarrierData carrierData);

    io.reactivex.Completable updateCarrier(CarrierData carrierData);

    io.reactivex.Single<Integer> restoreHiddenEntries(long carrierId);

    io.reactivex.Completable deleteCarrierById(long carrierId);

    io.reactivex.Completable hideEntry(long entryId);
}
