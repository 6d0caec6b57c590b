package pl.ixderia.app.repository.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ixderia.app.data.CarrierData;

/**
 * Reads return LiveData, except hasCarrier, which returns io.reactivex.o. Writes return nothing.
 */
public interface CarrierLiveDataDao {

    io.reactivex.o<Boolean> hasCarrier(String trackingNumber);

    LiveData<Integer> observeActiveCount();

    LiveData<List<CarrierData>> observeArchivedCarriers();

    LiveData<Integer> observeCarrierCount();

    LiveData<List<CarrierData>> observeCarriers();

    LiveData<List<CarrierData>> observeCarriersWithEntries();

    LiveData<Integer> observeDeliveredCount();

    LiveData<List<CarrierData>> observeHiddenCarriers();

    LiveData<Integer> observeUnreadCount();

    void insertCarrier(CarrierData carrier);

    void clearCarriers();

    void insertEntries(List<Long> ids);

    void updateEntriesHidden(List<Long> ids, long id);

    void deleteEntries(List<Long> ids);

    void deleteCarriers(List<Long> ids);
}
