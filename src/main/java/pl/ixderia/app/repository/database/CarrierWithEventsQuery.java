/*
 * Loads carrier rows together with their related entries in one transaction, returning one
 * CarrierDataWithEntries per result row. A first pass over the cursor collects each distinct
 * carrier id into a map of empty lists, CarrierDataDaoImpl.access$500 fills those lists, and a
 * rewind lets a second pass build each CarrierDataDb and pair it with its list. Running both reads
 * inside one transaction means the carriers and the entries come from the same database state.
 */
package pl.ixderia.app.repository.database;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataWithEntries;

class CarrierWithEventsQuery implements Callable<List<CarrierDataWithEntries>> {
    /**
     * DAO whose database field supplies the RoomDatabase used for the transaction and the cursor.
     */
    final CarrierDataDaoImpl database;
    /**
     * Parameterised query reused on every call and released only when this object is finalized.
     */
    final RoomSQLiteQuery query;

    CarrierWithEventsQuery(CarrierDataDaoImpl carrierDataDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = carrierDataDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    protected void finalize() {
        // Releasing only at collection time lets call run many times with the same bound
        // arguments.
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public List<CarrierDataWithEntries> call() throws Exception {
        CarrierDataSettings carrierDataSettings;
        boolean showMainCarrier;
        boolean showPolishPost;
        // Begun before the cursor opens and ended in the outer finally, so it spans both the
        // carrier read and the entries lookup.
        this.database.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database.database, this.query, true, null);
            try {
                // Columns are found by name, so the query may select them in any order, but a
                // missing column throws before any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int trackingNumberIndex = CursorUtil.getColumnIndexOrThrow(query, "tracking_number");
                int sourceCountryIndex = CursorUtil.getColumnIndexOrThrow(query, "source_country");
                int destinationCountryIndex = CursorUtil.getColumnIndexOrThrow(query, "destination_country");
                int destinationPostIndex = CursorUtil.getColumnIndexOrThrow(query, "destination_post");
                int parcelNameIndex = CursorUtil.getColumnIndexOrThrow(query, "parcel_name");
                int deliveredIndex = CursorUtil.getColumnIndexOrThrow(query, "delivered");
                int paymentIndex = CursorUtil.getColumnIndexOrThrow(query, "payment");
                int deliveredTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "delivered_time");
                int protectionTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "protection_time");
                int unreadIndex = CursorUtil.getColumnIndexOrThrow(query, "unread");
                int showMainCarrierIndex = CursorUtil.getColumnIndexOrThrow(query, "settings_showMainCarrier");
                int showPolishPostIndex = CursorUtil.getColumnIndexOrThrow(query, "settings_showPolishPost");
                int showUpuIndex = CursorUtil.getColumnIndexOrThrow(query, "settings_showUpu");
                // Keyed by carrier id; each value starts as an empty list that the entries lookup
                // appends to.
                LongSparseArray<ArrayList> entriesById = new LongSparseArray<>();
                while (query.moveToNext()) {
                    long key = query.getLong(idIndex);
                    ArrayList existing = entriesById.get(key);
                    // A repeated id keeps its first list, so rows sharing an id later share one
                    // entries list.
                    if (existing == null) {
                        entriesById.put(key, new ArrayList());
                    }
                }
                // Rewinds to before the first row; without it the second loop would start past the
                // end and return an empty result.
                query.moveToPosition(-1);
                // fills the lists above with the entries of each carrier id
                CarrierDataDaoImpl.access$500(this.database, entriesById);
                ArrayList<CarrierDataWithEntries> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    CarrierDataDb carrierDataDb = null;
                    // Only a row where every column is NULL leaves carrierDataDb null; such a row
                    // still yields a wrapper, with null carrierData.
                    if (!query.isNull(idIndex) || !query.isNull(trackingNumberIndex) || !query.isNull(sourceCountryIndex) || !query.isNull(destinationCountryIndex) || !query.isNull(destinationPostIndex) || !query.isNull(parcelNameIndex) || !query.isNull(deliveredIndex) || !query.isNull(paymentIndex) || !query.isNull(deliveredTimeIndex) || !query.isNull(protectionTimeIndex) || !query.isNull(unreadIndex) || !query.isNull(showMainCarrierIndex) || !query.isNull(showPolishPostIndex) || !query.isNull(showUpuIndex)) {
                        long id = query.getLong(idIndex);
                        String trackingNumber = query.getString(trackingNumberIndex);
                        String sourceCountry = query.getString(sourceCountryIndex);
                        String destinationCountry = query.getString(destinationCountryIndex);
                        String destinationPost = query.getString(destinationPostIndex);
                        String parcelName = query.getString(parcelNameIndex);
                        boolean delivered = query.getInt(deliveredIndex) != 0;
                        String payment = query.getString(paymentIndex);
                        long deliveredTime = query.getLong(deliveredTimeIndex);
                        long protectionTime = query.getLong(protectionTimeIndex);
                        boolean unread = query.getInt(unreadIndex) != 0;
                        // Settings are the defaults only when all three flags are NULL.
                        if (!query.isNull(showMainCarrierIndex) || !query.isNull(showPolishPostIndex) || !query.isNull(showUpuIndex)) {
                            // For example, stored flags 1, 0, 1 give settings with showMainCarrier
                            // true, showPolishPost false and showUpu true.
                            if (query.getInt(showMainCarrierIndex) != 0) {
                                showMainCarrier = true;
                            } else {
                                showMainCarrier = false;
                            }
                            if (query.getInt(showPolishPostIndex) != 0) {
                                showPolishPost = true;
                            } else {
                                showPolishPost = false;
                            }
                            carrierDataSettings = new CarrierDataSettings(showMainCarrier, showPolishPost, query.getInt(showUpuIndex) != 0);
                        } else {
                            carrierDataSettings = new CarrierDataSettings();
                        }
                        carrierDataDb = new CarrierDataDb(id, trackingNumber, sourceCountry, destinationCountry, destinationPost, parcelName, delivered, payment, deliveredTime, protectionTime, unread, carrierDataSettings);
                    }
                    // Looked up again by id rather than kept from the first pass; when no list is
                    // found an empty one is used, so entries is never null.
                    ArrayList entries = entriesById.get(query.getLong(idIndex));
                    if (entries == null) {
                        entries = new ArrayList<>();
                    }
                    CarrierDataWithEntries carrierDataWithEntries = new CarrierDataWithEntries();
                    carrierDataWithEntries.carrierData = carrierDataDb;
                    carrierDataWithEntries.entries = entries;
                    arrayList.add(carrierDataWithEntries);
                }
                // Marked successful only after every row is built; an exception skips this, so
                // endTransaction rolls the transaction back.
                this.database.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor is closed before the transaction ends, since this finally runs inside
                // the outer one.
                query.close();
            }
        } finally {
            this.database.database.endTransaction();
        }
    }
}
