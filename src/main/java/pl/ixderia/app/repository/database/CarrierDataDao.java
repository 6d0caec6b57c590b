/*
 * Declares data access for tracked parcel records: LiveData queries that return records with their
 * entries, or counts for all, active, delivered and unread ones; synchronous lookups by state or
 * tracking number; and writes that insert, replace, update, delete or change the read and
 * delivered flags. DefaultImpls builds the two-argument delivered update from markAsDelivered(id)
 * followed by setDeliveredTime.
 */
package pl.ixderia.app.repository.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ixderia.app.repository.database.carrier.CarrierDataDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataWithEntries;

public interface CarrierDataDao {

    LiveData<List<CarrierDataWithEntries>>  findAllCarrierDataLiveData();

    List<CarrierDataDb> findActiveCarrierData();

    LiveData<List<CarrierDataWithEntries>>  findActiveCarrierDataLiveData();

    LiveData<List<CarrierDataWithEntries>>  findDeliveredCarrierDataLiveData();

    List<CarrierDataDb> findAllCarrierData();

    LiveData<List<CarrierDataWithEntries>>  findUnreadCarrierDataLiveData();

    void markAllAsRead();

    void markAsRead(long id);

    LiveData<Integer> unreadCountLiveData();

    LiveData<Integer> allCountLiveData();

    LiveData<Integer> activeCountLiveData();

    LiveData<Integer> deliveredCountLiveData();

    int unreadCount();


    long insertCarrierData(CarrierDataDb carrierDataDb);

    void replaceCarrierData(CarrierDataDb carrierDataDb);

    void updateCarrierData(CarrierDataDb carrierDataDb);

    void deleteCarrierData(long id);


    void markAsActive(long id);

    void markAsDelivered(long id);

    void markAsDelivered(long id, long deliveredTime);

    void setDeliveredTime(long id, long deliveredTime);

    boolean carrierDataExist(String trackingNumber);

    CarrierDataDb findCarrierData(String trackingNumber);

    final class DefaultImpls {
        // Marks the parcel as delivered and then stores the delivery time.
        public static void markAsDelivered(CarrierDataDao dao, long id, long deliveredTime) {
            // The flag is set first and the time second, as two separate calls that nothing here
            // groups, so if the second call fails the record stays marked delivered with its old
            // time.
            dao.markAsDelivered(id);
            dao.setDeliveredTime(id, deliveredTime);
        }
    }
}
