package pl.ixderia.app.repository.database;

import java.util.List;

import pl.ixderia.app.data.CarrierData;

/**
 * Every method returns an io.reactivex type instead of a direct result. Carrier ids are passed as
 * long.
 */
public interface CarrierDataRxDao {
    io.reactivex.o<Integer> countCarriers();

    io.reactivex.o<CarrierData> getCarrierByNumber(String str);

    io.reactivex.o<List<CarrierData>> getCarriers();

    io.reactivex.o<List<CarrierData>> getCarriersWithEntries();

    io.reactivex.o<Boolean> hasCarrier(String str);

    io.reactivex.o<Long> insertCarrier(CarrierData carrierData);

    io.reactivex.a_2 removeCarrierById(long carrierId);

    io.reactivex.a_2 replaceCarrier(CarrierData carrierData);

    io.reactivex.a_2 updateCarrier(CarrierData carrierData);

    io.reactivex.o<Integer> countEntries(long carrierId);

    io.reactivex.a_2 deleteCarrierById(long carrierId);
}
