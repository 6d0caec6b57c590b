/*
 * Groups the parcel list queries (all, pending, delivered, unread) and their counts with batch
 * changes to read, delivered and active state. Each batch change takes a list of carrier ids, so
 * several parcels change in one call. markAsDelivered also takes the delivered time to store.
 */
package pl.ixderia.app.repository.database;

import androidx.lifecycle.LiveData;

import java.util.List;
import io.reactivex.Single;

import pl.ixderia.app.data.CarrierData;

/**
 * Reads return LiveData, except hasCarrier, which returns a Single. Writes return nothing.
 */
public interface CarrierLiveDataDao {

    Single<Boolean> hasCarrier(String trackingNumber);

    LiveData<Integer> observeActiveCount();

    LiveData<List<CarrierData>> getDeliveredParcels();

    LiveData<Integer> observeCarrierCount();

    LiveData<List<CarrierData>> getAllParcels();

    LiveData<List<CarrierData>> getPendingParcels();

    LiveData<Integer> observeDeliveredCount();

    LiveData<List<CarrierData>> findUnread();

    LiveData<Integer> countUnread();

    void insertCarrier(CarrierData carrier);

    void markAllAsRead();

    void markAsRead(List<Long> ids);

    void markAsDelivered(List<Long> ids, long deliveredTime);

    void markAsActive(List<Long> ids);

    void delete(List<Long> ids);
}
