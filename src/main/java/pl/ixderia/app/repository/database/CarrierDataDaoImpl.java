/*
 * Implements CarrierDataDao on top of a RoomDatabase. Writes run inside a transaction, either
 * through prebuilt entity adapters or through shared statements that are acquired, bound, executed
 * and released. Reads either map carrier_data rows straight into CarrierDataDb objects or return
 * LiveData that re-runs its query whenever an observed table changes. All helpers are built once
 * in the constructor and hold a reference to this DAO and to the database. populateEntries,
 * reachable in the package through access$500, fills each carrier's entry list from
 * carrier_data_entry in batches of at most 999 keys.
 */
package pl.ixderia.app.repository.database;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataWithEntries;

public final class CarrierDataDaoImpl implements CarrierDataDao {
    /**
     * Builds and binds the INSERT used by insertCarrierData. Its insertAndReturnId yields the row
     * id of the new row.
     */
    private final EntityInsertionAdapter<CarrierDataDb> carrierDataInsertAdapter;
    /**
     * Used by updateCarrierData through handle(), which returns how many rows changed; that count
     * is not used here.
     */
    private final EntityDeletionOrUpdateAdapter<CarrierDataDb> carrierDataUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<CarrierDataDb> carrierDataReplaceAdapter;
    /**
     * Each SharedSQLiteStatement field backs exactly one method below. acquire() hands out a
     * compiled statement and release() returns it, so it can be reused by the next call.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement markAsReadStatement;
    private final SharedSQLiteStatement markAsActiveStatement;
    private final SharedSQLiteStatement markAsDeliveredStatement;
    private final SharedSQLiteStatement setDeliveredTimeStatement;
    private final SharedSQLiteStatement markAllAsReadStatement;
    
    /**
     * Shared by every method for transactions, cursors and the invalidation tracker.
     */
    final RoomDatabase database;

    /**
     * Every adapter and statement is created here, once per DAO, with this DAO and the database
     * passed in. None is created lazily later.
     */
    public CarrierDataDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        carrierDataInsertAdapter = new CarrierDataInsertAdapter(this, roomDatabase);
        carrierDataUpdateAdapter = new CarrierDataUpdateAdapter(this, roomDatabase);
        carrierDataReplaceAdapter = new CarrierDataUpdateAdapter(this, roomDatabase);
        deleteByIdStatement = new CarrierDataDeleteByIdStatement(this, roomDatabase);
        markAsReadStatement = new MarkReadStatement(this, roomDatabase);
        markAsActiveStatement = new MarkNotDeliveredStatement(this, roomDatabase);
        markAsDeliveredStatement = new MarkDeliveredStatement(this, roomDatabase);
        setDeliveredTimeStatement = new UpdateDeliveredTimeStatement(this, roomDatabase);
        markAllAsReadStatement = new MarkAllReadStatement(this, roomDatabase);
    }

    /**
     * Write pattern shared by insert, update and replace: assertNotSuspendingTransaction() first,
     * then beginTransaction(). setTransactionSuccessful() is reached only when the adapter call
     * returns without throwing, and endTransaction() runs in every case, including failure.
     */
    @Override // CarrierDataDao
    public long insertCarrierData(CarrierDataDb carrierDataDb) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The returned id is the row id SQLite gave the inserted row, and it is passed back to
            // the caller unchanged.
            long id = carrierDataInsertAdapter.insertAndReturnId(carrierDataDb);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override // CarrierDataDao
    public void updateCarrierData(CarrierDataDb carrierDataDb) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If no row matches the entity, handle() changes nothing and no error is raised, so
            // the transaction still commits.
            carrierDataUpdateAdapter.handle(carrierDataDb);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override // CarrierDataDao
    public void replaceCarrierData(CarrierDataDb carrierDataDb) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            carrierDataReplaceAdapter.handle(carrierDataDb);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-statement writes: the statement is taken with acquire() and bound before
     * beginTransaction(). In finally it is handed back with release(statement) after
     * endTransaction(), whether or not executeUpdateDelete() threw.
     */
    @Override // CarrierDataDao
    public void deleteCarrierData(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        // The id is the only bound argument, at position 1, and it is bound before the transaction
        // begins.
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    @Override // CarrierDataDao
    public void markAsRead(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = markAsReadStatement.acquire();
        // Same acquire, bind, execute and release sequence as deleteCarrierData. Only the
        // statement object differs.
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markAsReadStatement.release(statement);
        }
    }

    @Override // CarrierDataDao
    public void markAsActive(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = markAsActiveStatement.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markAsActiveStatement.release(statement);
        }
    }

    @Override // CarrierDataDao
    public void setDeliveredTime(long id, long deliveredTime) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = setDeliveredTimeStatement.acquire();
        // deliveredTime takes argument 1 and id takes argument 2. Swapping the two lines would
        // write the id into the time and filter by the time.
        statement.bindLong(1, deliveredTime);
        statement.bindLong(2, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            setDeliveredTimeStatement.release(statement);
        }
    }

    @Override // CarrierDataDao
    public void markAsDelivered(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = markAsDeliveredStatement.acquire();
        // Marks one row by id. The overload that also takes a delivered time is further down and
        // wraps a default interface method instead.
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markAsDeliveredStatement.release(statement);
        }
    }

    @Override // CarrierDataDao
    public void markAllAsRead() {
        database.assertNotSuspendingTransaction();
        // Nothing is bound. The statement is executed exactly as compiled.
        SupportSQLiteStatement statement = markAllAsReadStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markAllAsReadStatement.release(statement);
        }
    }

    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findUnreadCarrierDataLiveData() {
        // Ownership of the pooled query passes to CarrierWithEventsQuery, the callable that
        // createLiveData runs to compute each new value.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data WHERE unread = 1", 0);
        // Both tables are observed, so a change to an entry also refreshes the carrier list. The
        // true argument makes the tracker run the callable inside a transaction, so carriers and
        // their entries are read from one consistent state.
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data_entry", "carrier_data"}, true, new CarrierWithEventsQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findDeliveredCarrierDataLiveData() {
        // Same observed tables and callable as the unread variant. Only the WHERE clause differs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data WHERE delivered = 1", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data_entry", "carrier_data"}, true, new CarrierWithEventsQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findActiveCarrierDataLiveData() {
        // Rows with delivered = 0 count as active. The matching synchronous reader is
        // findActiveCarrierData.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data WHERE delivered = 0", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data_entry", "carrier_data"}, true, new CarrierWithEventsQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findAllCarrierDataLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data_entry", "carrier_data"}, true, new CarrierWithEventsQuery(this, query));
    }

    /**
     * Runs the interface's default markAsDelivered between beginTransaction() and endTransaction();
     * setTransactionSuccessful() is skipped when that call throws.
     */
    @Override // CarrierDataDao
    public void markAsDelivered(long id, long deliveredTime) {
        // No assertNotSuspendingTransaction call precedes this beginTransaction.
        database.beginTransaction();
        try {
            // The default method is given this DAO, so any DAO calls it makes on it join the
            // transaction opened above and commit or roll back together.
            CarrierDataDao.DefaultImpls.markAsDelivered(this, id, deliveredTime);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override // CarrierDataDao
    public LiveData<Integer> unreadCountLiveData() {
        // Only carrier_data is observed, because a count does not depend on entries. The false
        // argument runs the counting callable outside a transaction.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM carrier_data WHERE unread = 1", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data"}, false, new FirstNullableIntQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<Integer> deliveredCountLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM carrier_data WHERE delivered = 1", 0);
        // Each count LiveData has its own callable class, but all four are built the same way.
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data"}, false, new SecondNullableIntQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<Integer> activeCountLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM carrier_data WHERE delivered = 0", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data"}, false, new ThirdNullableIntQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<Integer> allCountLiveData() {
        // Counts every row, whatever its delivered or unread flags.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM carrier_data", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"carrier_data"}, false, new FourthNullableIntQuery(this, query));
    }

    /**
     * Synchronous count. A cursor with no first row yields 0 instead of an error. The cursor is
     * closed and query.release() runs in finally even if reading throws.
     */
    @Override // CarrierDataDao
    public int unreadCount() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM carrier_data WHERE unread = 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return 0;
            }
            // COUNT(*) always yields one row, so column 0 holds the total. For example, three rows
            // with unread = 1 give 3.
            return cursor.getInt(0);
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // CarrierDataDao
    public List<CarrierDataDb> findAllCarrierData() {
        // Synchronous read of every carrier row without its entries. carrier_data_entry is never
        // queried here.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // getColumnIndexOrThrow fails at once if an expected column is missing. A schema
            // change without matching code throws here instead of reading the wrong column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int trackingNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_number");
            int sourceCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_country");
            int destinationCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destination_country");
            int destinationPostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destination_post");
            int parcelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parcel_name");
            int deliveredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivered");
            int paymentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payment");
            int deliveredTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivered_time");
            int protectionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protection_time");
            int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            CarrierDataSettings settings;
            // These three columns hold the values used to build CarrierDataSettings for each row.
            int showMainCarrierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showMainCarrier");
            int showPolishPostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showPolishPost");
            int showUpuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showUpu");
            // The list is sized to the cursor's row count up front, so it does not grow while
            // filling.
            int count = cursor.getCount();
            ArrayList<CarrierDataDb> arrayList = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String trackingNumber = cursor.getString(trackingNumberIndex);
                String sourceCountry = cursor.getString(sourceCountryIndex);
                String destinationCountry = cursor.getString(destinationCountryIndex);
                String destinationPost = cursor.getString(destinationPostIndex);
                String parcelName = cursor.getString(parcelNameIndex);
                boolean delivered;
                // Booleans are stored as integers. Any non-zero value, not only 1, reads as true.
                if (cursor.getInt(deliveredIndex) != 0) {
                    delivered = true;
                } else {
                    delivered = false;
                }
                String payment = cursor.getString(paymentIndex);
                long deliveredTime = cursor.getLong(deliveredTimeIndex);
                long protectionTime = cursor.getLong(protectionTimeIndex);
                boolean unread;
                if (cursor.getInt(unreadIndex) != 0) {
                    unread = true;
                } else {
                    unread = false;
                }
                // settings are the defaults only when all three settings columns are NULL. If any
                // one of them holds a value, all three are read through getInt and a settings
                // object is built.
                if (cursor.isNull(showMainCarrierIndex) && cursor.isNull(showPolishPostIndex) && cursor.isNull(showUpuIndex)) {
                    settings = new CarrierDataSettings();
                } else {
                    boolean showMainCarrier;
                    // For example, column values 1, 0 and 1 produce CarrierDataSettings(true,
                    // false, true).
                    if (cursor.getInt(showMainCarrierIndex) != 0) {
                        showMainCarrier = true;
                    } else {
                        showMainCarrier = false;
                    }
                    boolean showPolishPost;
                    if (cursor.getInt(showPolishPostIndex) != 0) {
                        showPolishPost = true;
                    } else {
                        showPolishPost = false;
                    }
                    boolean showUpu;
                    if (cursor.getInt(showUpuIndex) != 0) {
                        showUpu = true;
                    } else {
                        showUpu = false;
                    }
                    settings = new CarrierDataSettings(showMainCarrier, showPolishPost, showUpu);
                }
                // Column positions were looked up by name, so the table's column order does not
                // matter. Only the constructor argument order here must match CarrierDataDb.
                arrayList.add(new CarrierDataDb(id, trackingNumber, sourceCountry, destinationCountry, destinationPost,
                        parcelName, delivered, payment, deliveredTime, protectionTime, unread, settings));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // CarrierDataDao
    public List<CarrierDataDb> findActiveCarrierData() {
        // Row mapping is the same as in findAllCarrierData and findCarrierData, and only the WHERE
        // clause differs. A mapping change must be made in all three.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data WHERE delivered = 0", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int trackingNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_number");
            int sourceCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_country");
            int destinationCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destination_country");
            int destinationPostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destination_post");
            int parcelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parcel_name");
            int deliveredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivered");
            int paymentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payment");
            int deliveredTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivered_time");
            int protectionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protection_time");
            int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            CarrierDataSettings settings;
            int showMainCarrierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showMainCarrier");
            int showPolishPostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showPolishPost");
            int showUpuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showUpu");
            int count = cursor.getCount();
            ArrayList<CarrierDataDb> arrayList = new ArrayList<>(count);
            // Rows are added in cursor order. The query has no ORDER BY, so the order is whatever
            // SQLite returns.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String trackingNumber = cursor.getString(trackingNumberIndex);
                String sourceCountry = cursor.getString(sourceCountryIndex);
                String destinationCountry = cursor.getString(destinationCountryIndex);
                String destinationPost = cursor.getString(destinationPostIndex);
                String parcelName = cursor.getString(parcelNameIndex);
                boolean delivered;
                if (cursor.getInt(deliveredIndex) != 0) {
                    delivered = true;
                } else {
                    delivered = false;
                }
                String payment = cursor.getString(paymentIndex);
                long deliveredTime = cursor.getLong(deliveredTimeIndex);
                long protectionTime = cursor.getLong(protectionTimeIndex);
                boolean unread;
                if (cursor.getInt(unreadIndex) != 0) {
                    unread = true;
                } else {
                    unread = false;
                }
                if (cursor.isNull(showMainCarrierIndex) && cursor.isNull(showPolishPostIndex) && cursor.isNull(showUpuIndex)) {
                    settings = new CarrierDataSettings();
                } else {
                    boolean showMainCarrier;
                    if (cursor.getInt(showMainCarrierIndex) != 0) {
                        showMainCarrier = true;
                    } else {
                        showMainCarrier = false;
                    }
                    boolean showPolishPost;
                    if (cursor.getInt(showPolishPostIndex) != 0) {
                        showPolishPost = true;
                    } else {
                        showPolishPost = false;
                    }
                    boolean showUpu;
                    if (cursor.getInt(showUpuIndex) != 0) {
                        showUpu = true;
                    } else {
                        showUpu = false;
                    }
                    settings = new CarrierDataSettings(showMainCarrier, showPolishPost, showUpu);
                }
                arrayList.add(new CarrierDataDb(id, trackingNumber, sourceCountry, destinationCountry, destinationPost,
                        parcelName, delivered, payment, deliveredTime, protectionTime, unread, settings));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // CarrierDataDao
    public CarrierDataDb findCarrierData(String trackingNumber) {
        boolean showMainCarrierValue;
        boolean showPolishPostValue;
        CarrierDataSettings settings;
        // SQLite's LIKE ignores ASCII case and treats % and _ in the argument as wildcards. With
        // LIMIT 1, only the first matching row is read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data WHERE tracking_number LIKE ? LIMIT 1", 1);
        // A null trackingNumber binds SQL NULL. LIKE NULL matches no row, so the method then
        // returns null.
        if (trackingNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, trackingNumber);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int trackingNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_number");
            int sourceCountry = CursorUtil.getColumnIndexOrThrow(cursor, "source_country");
            int destinationCountry = CursorUtil.getColumnIndexOrThrow(cursor, "destination_country");
            int destinationPost = CursorUtil.getColumnIndexOrThrow(cursor, "destination_post");
            int parcelName = CursorUtil.getColumnIndexOrThrow(cursor, "parcel_name");
            int deliveredFlag = CursorUtil.getColumnIndexOrThrow(cursor, "delivered");
            int payment = CursorUtil.getColumnIndexOrThrow(cursor, "payment");
            int deliveredTime = CursorUtil.getColumnIndexOrThrow(cursor, "delivered_time");
            int protectionTime = CursorUtil.getColumnIndexOrThrow(cursor, "protection_time");
            int unreadFlag = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            int showMainCarrier = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showMainCarrier");
            int showPolishPost = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showPolishPost");
            int showUpu = CursorUtil.getColumnIndexOrThrow(cursor, "settings_showUpu");
            // Stays null when the cursor has no row, which is how callers learn that nothing
            // matched.
            CarrierDataDb carrier = null;
            if (cursor.moveToFirst()) {
                long idValue = cursor.getLong(id);
                String trackingNumberValue = cursor.getString(trackingNumberIndex);
                String sourceCountryValue = cursor.getString(sourceCountry);
                String destinationCountryValue = cursor.getString(destinationCountry);
                String destinationPostValue = cursor.getString(destinationPost);
                String parcelNameValue = cursor.getString(parcelName);
                boolean deliveredValue = cursor.getInt(deliveredFlag) != 0;
                String paymentValue = cursor.getString(payment);
                long deliveredTimeValue = cursor.getLong(deliveredTime);
                long protectionTimeValue = cursor.getLong(protectionTime);
                boolean unreadValue = cursor.getInt(unreadFlag) != 0;
                // Same rule as the list readers: settings are the defaults only if all three settings
                // columns are NULL.
                if (cursor.isNull(showMainCarrier) && cursor.isNull(showPolishPost) && cursor.isNull(showUpu)) {
                    settings = new CarrierDataSettings();
                    carrier = new CarrierDataDb(idValue, trackingNumberValue, sourceCountryValue, destinationCountryValue,
                            destinationPostValue, parcelNameValue, deliveredValue, paymentValue,
                            deliveredTimeValue, protectionTimeValue, unreadValue, settings);
                } else {
                    // Same non-zero-means-true rule as the other boolean columns.
                    if (cursor.getInt(showMainCarrier) != 0) {
                        showMainCarrierValue = true;
                    } else {
                        showMainCarrierValue = false;
                    }
                    if (cursor.getInt(showPolishPost) != 0) {
                        showPolishPostValue = true;
                    } else {
                        showPolishPostValue = false;
                    }
                    boolean showUpuValue = cursor.getInt(showUpu) != 0;
                    settings = new CarrierDataSettings(showMainCarrierValue, showPolishPostValue, showUpuValue);
                    carrier = new CarrierDataDb(idValue, trackingNumberValue, sourceCountryValue, destinationCountryValue,
                            destinationPostValue, parcelNameValue, deliveredValue, paymentValue,
                            deliveredTimeValue, protectionTimeValue, unreadValue, settings);
                }
            }
            return carrier;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // CarrierDataDao
    public boolean carrierDataExist(String trackingNumber) {
        boolean exists = false;
        // Uses = rather than LIKE, so % and _ in trackingNumber are compared as plain characters.
        // COUNT(*) yields one row, so LIMIT 1 does not change the result.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM carrier_data WHERE tracking_number = ? LIMIT 1", 1);
        // A null argument binds NULL. The = comparison with NULL is never true, so the count is 0
        // and false is returned.
        if (trackingNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, trackingNumber);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // exists stays false unless the single count row is present and non-zero.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                exists = true;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return exists;
    }

    /**
     * Forwards to the private populateEntries. The map's keys are carrier_data ids, and its values
     * are the lists the entry rows are appended to.
     */
    static void access$500(CarrierDataDaoImpl dao, LongSparseArray carrierDataEntriesDbRecords) {
        dao.populateEntries(carrierDataEntriesDbRecords);
    }

    /**
     * Appends each carrier_data_entry row to the list stored under its carrier_data_id key in the
     * map. Rows whose key has no list are skipped. The method returns at once when the map is empty.
     */
    private void populateEntries(LongSparseArray<ArrayList<CarrierDataEntryDb>> carrierDataEntriesDbRecords) {
        if (carrierDataEntriesDbRecords.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 to stay within SQLite's bound-argument limit.
        if (carrierDataEntriesDbRecords.size() > 999) {
            // Worked example: if size() is 2500, the loop passes batches of 999, 999 and 502 keys to
            // the recursive call. No batch exceeds 999, so each recursive call takes the
            // single-query branch.
            LongSparseArray<ArrayList<CarrierDataEntryDb>> tmpMap = new LongSparseArray<>(999);
            int size = carrierDataEntriesDbRecords.size();
            int idx = 0;
            int batchCount = 0;
            while (idx < size) {
                // keyAt and valueAt walk the sparse array by position. The lists are put in by
                // reference, so entries added through tmpMap end up in the caller's lists.
                tmpMap.put(carrierDataEntriesDbRecords.keyAt(idx), carrierDataEntriesDbRecords.valueAt(idx));
                idx++;
                batchCount++;
                if (batchCount == 999) {
                    populateEntries(tmpMap);
                    // A new map for each batch keeps the next batch from querying keys already
                    // sent.
                    tmpMap = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            // Sends the last partial batch. When size() is an exact multiple of 999, nothing is left
            // over and no extra call is made.
            if (batchCount > 0) {
                populateEntries(tmpMap);
            }
            // Returns here so the oversized map never reaches the single-query path below.
            return;
        }
        // Builds the query with one placeholder per key. For example, 3 keys give IN (?,?,?).
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT `id`,`carrier_data_id`,`name`,`time`,`status`,`hidden` FROM `carrier_data_entry` WHERE `carrier_data_id` IN (");
        int count = carrierDataEntriesDbRecords.size();
        StringUtil.appendPlaceholders(stringBuilder, count);
        stringBuilder.append(")");
        // The argument count equals the number of keys. No other arguments are bound.
        RoomSQLiteQuery entriesQuery = RoomSQLiteQuery.acquire(stringBuilder.toString(), count + 0);
        // SQLite arguments are numbered from 1, so argIndex starts at 1 while keyIndex starts at
        // 0.
        int argIndex = 1;
        for (int keyIndex = 0; keyIndex < carrierDataEntriesDbRecords.size(); keyIndex++) {
            long itemKey = carrierDataEntriesDbRecords.keyAt(keyIndex);
            entriesQuery.bindLong(argIndex, itemKey);
            argIndex++;
        }
        Cursor cursor = DBUtil.query(database, entriesQuery, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing. Without the key column no row can be
            // matched to a list, so every list is left unchanged.
            int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "carrier_data_id");
            if (itemKeyIndex == -1) {
                return;
            }
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            int carrierDataIdIndex = CursorUtil.getColumnIndex(cursor, "carrier_data_id");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int timeIndex = CursorUtil.getColumnIndex(cursor, "time");
            int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
            int hiddenIndex = CursorUtil.getColumnIndex(cursor, "hidden");
            while (cursor.moveToNext()) {
                // Several rows with the same carrier_data_id all append to the same list, in
                // cursor order.
                ArrayList<CarrierDataEntryDb> carrierDataEntryDbRecord = carrierDataEntriesDbRecords.get(cursor.getLong(itemKeyIndex));
                if (carrierDataEntryDbRecord != null) {
                    // Any column reported as -1 is filled with 0, "" or false instead of being
                    // read.
                    long id = idIndex == -1 ? 0L : cursor.getLong(idIndex);
                    long carrierDataId = carrierDataIdIndex == -1 ? 0L : cursor.getLong(carrierDataIdIndex);
                    String name = nameIndex == -1 ? "" : cursor.getString(nameIndex);
                    long time = timeIndex == -1 ? 0L : cursor.getLong(timeIndex);
                    String status = statusIndex == -1 ? "" : cursor.getString(statusIndex);
                    boolean hidden = hiddenIndex == -1 ? false : cursor.getInt(hiddenIndex) != 0;
                    carrierDataEntryDbRecord.add(new CarrierDataEntryDb(id, carrierDataId, name, time, status, hidden));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
