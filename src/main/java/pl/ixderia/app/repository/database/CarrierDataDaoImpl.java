package pl.ixderia.app.repository.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;
import pl.ixderia.app.repository.database.carrier.CarrierDataWithEntries;

/**
 * Implements CarrierDataDao with direct cursor reads over carrier_data and carrier_data_entry. The
 * adapters and statements are built once in the constructor and reused for every call.
 */
public final class CarrierDataDaoImpl implements CarrierDataDao {
    private final androidx.room.c_2<CarrierDataDb> carrierDataInsertAdapter;
    private final androidx.room.b_2<CarrierDataDb> carrierDataUpdateAdapter;
    private final androidx.room.b_2<CarrierDataDb> carrierDataReplaceAdapter;
    private final androidx.room.C deleteByIdStatement;
    private final androidx.room.C markAsReadStatement;
    private final androidx.room.C markAsActiveStatement;
    private final androidx.room.C markAsDeliveredStatement;
    private final androidx.room.C markAsUnreadStatement;
    private final androidx.room.C markAllAsReadStatement;
    
    final RoomDatabase database;

    /**
     * Each adapter and statement holds the database passed here; this DAO keeps one instance of
     * each for its whole lifetime.
     */
    public CarrierDataDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        carrierDataInsertAdapter = new CarrierDataInsertAdapter(this, roomDatabase);
        carrierDataUpdateAdapter = new CarrierDataDeleteAdapter(this, roomDatabase);
        carrierDataReplaceAdapter = new CarrierDataUpdateAdapter(this, roomDatabase);
        deleteByIdStatement = new CarrierDataDeleteByIdStatement(this, roomDatabase);
        markAsReadStatement = new MarkNotDeliveredStatement(this, roomDatabase);
        markAsActiveStatement = new MarkDeliveredStatement(this, roomDatabase);
        markAsDeliveredStatement = new UpdateDeliveredTimeStatement(this, roomDatabase);
        markAsUnreadStatement = new MarkReadStatement(this, roomDatabase);
        markAllAsReadStatement = new MarkAllReadStatement(this, roomDatabase);
    }

    /**
     * Write pattern shared by insert, update and replace: b() first, then c(). m() is reached only
     * when the adapter call returns without throwing, and e() runs in every case, including
     * failure.
     */
    @Override // CarrierDataDao
    public long insertCarrierData(CarrierDataDb carrierDataDb) {
        database.b();
        database.c();
        try {
            // The adapter's result is returned unchanged.
            long id = carrierDataInsertAdapter.a(carrierDataDb);
            database.m();
            return id;
        } finally {
            database.e();
        }
    }

    @Override // CarrierDataDao
    public void updateCarrierData(CarrierDataDb carrierDataDb) {
        database.b();
        database.c();
        try {
            carrierDataUpdateAdapter.a(carrierDataDb);
            database.m();
        } finally {
            database.e();
        }
    }

    @Override // CarrierDataDao
    public void replaceCarrierData(CarrierDataDb carrierDataDb) {
        database.b();
        database.c();
        try {
            carrierDataReplaceAdapter.a(carrierDataDb);
            database.m();
        } finally {
            database.e();
        }
    }

    /**
     * Single-statement writes: the statement is taken with a() and bound before c(). In finally it
     * is handed back with a(statement) after e(), whether or not i() threw.
     */
    @Override // CarrierDataDao
    public void deleteCarrierData(long id) {
        database.b();
        b.o.a.f_2 statement = deleteByIdStatement.a();
        // Position 1 is the only placeholder filled, and it takes the row id.
        statement.a(1, id);
        database.c();
        try {
            statement.i();
            database.m();
        } finally {
            database.e();
            deleteByIdStatement.a(statement);
        }
    }

    @Override // CarrierDataDao
    public void markAsRead(long id) {
        database.b();
        b.o.a.f_2 statement = markAsReadStatement.a();
        statement.a(1, id);
        database.c();
        try {
            statement.i();
            database.m();
        } finally {
            database.e();
            markAsReadStatement.a(statement);
        }
    }

    @Override // CarrierDataDao
    public void markAsActive(long id) {
        database.b();
        b.o.a.f_2 statement = markAsActiveStatement.a();
        statement.a(1, id);
        database.c();
        try {
            statement.i();
            database.m();
        } finally {
            database.e();
            markAsActiveStatement.a(statement);
        }
    }

    /**
     * Two placeholders: deliveredTime is bound at position 1 and id at position 2. This order has
     * to follow the placeholder order of the statement's SQL.
     */
    @Override // CarrierDataDao
    public void markAsDelivered(long id, long deliveredTime) {
        database.b();
        b.o.a.f_2 statement = markAsDeliveredStatement.a();
        statement.a(1, deliveredTime);
        statement.a(2, id);
        database.c();
        try {
            statement.i();
            database.m();
        } finally {
            database.e();
            markAsDeliveredStatement.a(statement);
        }
    }

    @Override // CarrierDataDao
    public void markAsUnread(long id) {
        database.b();
        b.o.a.f_2 statement = markAsUnreadStatement.a();
        statement.a(1, id);
        database.c();
        try {
            statement.i();
            database.m();
        } finally {
            database.e();
            markAsUnreadStatement.a(statement);
        }
    }

    /**
     * Nothing is bound here; the same take, run and hand-back sequence as the other statements
     * applies.
     */
    @Override // CarrierDataDao
    public void markAllAsRead() {
        database.b();
        b.o.a.f_2 statement = markAllAsReadStatement.a();
        database.c();
        try {
            statement.i();
            database.m();
        } finally {
            database.e();
            markAllAsReadStatement.a(statement);
        }
    }

    /**
     * The list queries name both tables because each result carries its entries. The count queries
     * below name only carrier_data.
     */
    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findUnreadCarrierDataLiveData() {
        final androidx.room.v query = androidx.room.v.a("SELECT * FROM carrier_data WHERE unread = 1", 0);
        return database.g().a(new String[]{"carrier_data_entry", "carrier_data"}, true, new UnreadCarrierDataQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findDeliveredCarrierDataLiveData() {
        final androidx.room.v query = androidx.room.v.a("SELECT * FROM carrier_data WHERE delivered = 1", 0);
        return database.g().a(new String[]{"carrier_data_entry", "carrier_data"}, true, new DeliveredCarrierDataQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findActiveCarrierDataLiveData() {
        // Rows whose delivered column is NULL match neither delivered = 0 nor delivered = 1, so
        // they are left out of both active and delivered lists and counts.
        final androidx.room.v query = androidx.room.v.a("SELECT * FROM carrier_data WHERE delivered = 0", 0);
        return database.g().a(new String[]{"carrier_data_entry", "carrier_data"}, true, new UndeliveredCarrierDataQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<List<CarrierDataWithEntries>> findAllCarrierDataLiveData() {
        final androidx.room.v query = androidx.room.v.a("SELECT * FROM carrier_data", 0);
        return database.g().a(new String[]{"carrier_data_entry", "carrier_data"}, true, new AllCarrierDataQuery(this, query));
    }

    /**
     * Runs the interface's default setDeliveredTime between c() and e(); m() is skipped when that
     * call throws.
     */
    @Override // CarrierDataDao
    public void setDeliveredTime(long id, long deliveredTime) {
        database.c();
        try {
            CarrierDataDao.DefaultImpls.setDeliveredTime(this, id, deliveredTime);
            database.m();
        } finally {
            database.e();
        }
    }

    @Override // CarrierDataDao
    public LiveData<Integer> unreadCountLiveData() {
        final androidx.room.v query = androidx.room.v.a("SELECT COUNT(*) FROM carrier_data WHERE unread = 1", 0);
        return database.g().a(new String[]{"carrier_data"}, false, new UnreadCountQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<Integer> deliveredCountLiveData() {
        final androidx.room.v query = androidx.room.v.a("SELECT COUNT(*) FROM carrier_data WHERE delivered = 1", 0);
        return database.g().a(new String[]{"carrier_data"}, false, new DeliveredCountQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<Integer> activeCountLiveData() {
        final androidx.room.v query = androidx.room.v.a("SELECT COUNT(*) FROM carrier_data WHERE delivered = 0", 0);
        return database.g().a(new String[]{"carrier_data"}, false, new UndeliveredCountQuery(this, query));
    }

    @Override // CarrierDataDao
    public LiveData<Integer> allCountLiveData() {
        final androidx.room.v query = androidx.room.v.a("SELECT COUNT(*) FROM carrier_data", 0);
        return database.g().a(new String[]{"carrier_data"}, false, new AllCountQuery(this, query));
    }

    /**
     * Synchronous count. A cursor with no first row yields 0 instead of an error. The cursor is
     * closed and query.b() runs in finally even if reading throws.
     */
    @Override // CarrierDataDao
    public int unreadCount() {
        final androidx.room.v query = androidx.room.v.a("SELECT COUNT(*) FROM carrier_data WHERE unread = 1", 0);
        database.b();
        Cursor cursor = androidx.room.b.c_2.a(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
            query.b();
        }
    }

    /**
     * Reads every carrier row without its entries. Column indexes are looked up once by name, so
     * the column order in the table does not matter.
     */
    @Override // CarrierDataDao
    public List<CarrierDataDb> findAllCarrierData() {
        final androidx.room.v query = androidx.room.v.a("SELECT * FROM carrier_data", 0);
        database.b();
        Cursor cursor = androidx.room.b.c_2.a(database, query, false, null);
        try {
            int idIndex = androidx.room.b.b_2.b(cursor, "id");
            int trackingNumberIndex = androidx.room.b.b_2.b(cursor, "tracking_number");
            int sourceCountryIndex = androidx.room.b.b_2.b(cursor, "source_country");
            int destinationCountryIndex = androidx.room.b.b_2.b(cursor, "destination_country");
            int destinationPostIndex = androidx.room.b.b_2.b(cursor, "destination_post");
            int parcelNameIndex = androidx.room.b.b_2.b(cursor, "parcel_name");
            int deliveredIndex = androidx.room.b.b_2.b(cursor, "delivered");
            int paymentIndex = androidx.room.b.b_2.b(cursor, "payment");
            int deliveredTimeIndex = androidx.room.b.b_2.b(cursor, "delivered_time");
            int protectionTimeIndex = androidx.room.b.b_2.b(cursor, "protection_time");
            int unreadIndex = androidx.room.b.b_2.b(cursor, "unread");
            CarrierDataSettings settings;
            int showMainCarrierIndex = androidx.room.b.b_2.b(cursor, "settings_showMainCarrier");
            int showPolishPostIndex = androidx.room.b.b_2.b(cursor, "settings_showPolishPost");
            int showUpuIndex = androidx.room.b.b_2.b(cursor, "settings_showUpu");
            int count = cursor.getCount();
            // Presized to the row count. When no rows exist the result is an empty list, never
            // null.
            ArrayList<CarrierDataDb> arrayList = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String trackingNumber = cursor.getString(trackingNumberIndex);
                String sourceCountry = cursor.getString(sourceCountryIndex);
                String destinationCountry = cursor.getString(destinationCountryIndex);
                String destinationPost = cursor.getString(destinationPostIndex);
                String parcelName = cursor.getString(parcelNameIndex);
                boolean delivered;
                // Booleans are stored as integers, and any nonzero value reads as true.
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
                // settings is null only when all three settings columns are NULL. If any one of
                // them holds a value, all three are read through getInt and a settings object is
                // built.
                if (cursor.isNull(showMainCarrierIndex) && cursor.isNull(showPolishPostIndex) && cursor.isNull(showUpuIndex)) {
                    settings = null;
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
            query.b();
        }
    }

    /**
     * Same mapping as findAllCarrierData, limited to rows with delivered = 0.
     */
    @Override // CarrierDataDao
    public List<CarrierDataDb> findActiveCarrierData() {
        final androidx.room.v query = androidx.room.v.a("SELECT * FROM carrier_data WHERE delivered = 0", 0);
        database.b();
        Cursor cursor = androidx.room.b.c_2.a(database, query, false, null);
        try {
            int idIndex = androidx.room.b.b_2.b(cursor, "id");
            int trackingNumberIndex = androidx.room.b.b_2.b(cursor, "tracking_number");
            int sourceCountryIndex = androidx.room.b.b_2.b(cursor, "source_country");
            int destinationCountryIndex = androidx.room.b.b_2.b(cursor, "destination_country");
            int destinationPostIndex = androidx.room.b.b_2.b(cursor, "destination_post");
            int parcelNameIndex = androidx.room.b.b_2.b(cursor, "parcel_name");
            int deliveredIndex = androidx.room.b.b_2.b(cursor, "delivered");
            int paymentIndex = androidx.room.b.b_2.b(cursor, "payment");
            int deliveredTimeIndex = androidx.room.b.b_2.b(cursor, "delivered_time");
            int protectionTimeIndex = androidx.room.b.b_2.b(cursor, "protection_time");
            int unreadIndex = androidx.room.b.b_2.b(cursor, "unread");
            CarrierDataSettings settings;
            int showMainCarrierIndex = androidx.room.b.b_2.b(cursor, "settings_showMainCarrier");
            int showPolishPostIndex = androidx.room.b.b_2.b(cursor, "settings_showPolishPost");
            int showUpuIndex = androidx.room.b.b_2.b(cursor, "settings_showUpu");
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
                    settings = null;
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
            query.b();
        }
    }

    /**
     * LIKE treats % and _ in trackingNumber as wildcards, and SQLite's LIKE ignores case for ASCII
     * letters. This lookup can therefore find a row that the exact = test in carrierDataExist
     * misses. When several rows match, LIMIT 1 returns one of them in no defined order.
     */
    @Override // CarrierDataDao
    public CarrierDataDb findCarrierData(String trackingNumber) {
        boolean showMainCarrierValue;
        boolean showPolishPostValue;
        CarrierDataSettings settings;
        final androidx.room.v query = androidx.room.v.a("SELECT * FROM carrier_data WHERE tracking_number LIKE ? LIMIT 1", 1);
        // A null tracking number is bound as SQL NULL, which LIKE never matches, so the method
        // returns null.
        if (trackingNumber == null) {
            query.a(1);
        } else {
            query.a(1, trackingNumber);
        }
        database.b();
        Cursor cursor = androidx.room.b.c_2.a(database, query, false, null);
        try {
            int id = androidx.room.b.b_2.b(cursor, "id");
            int trackingNumberIndex = androidx.room.b.b_2.b(cursor, "tracking_number");
            int sourceCountry = androidx.room.b.b_2.b(cursor, "source_country");
            int destinationCountry = androidx.room.b.b_2.b(cursor, "destination_country");
            int destinationPost = androidx.room.b.b_2.b(cursor, "destination_post");
            int parcelName = androidx.room.b.b_2.b(cursor, "parcel_name");
            int deliveredFlag = androidx.room.b.b_2.b(cursor, "delivered");
            int payment = androidx.room.b.b_2.b(cursor, "payment");
            int deliveredTime = androidx.room.b.b_2.b(cursor, "delivered_time");
            int protectionTime = androidx.room.b.b_2.b(cursor, "protection_time");
            int unreadFlag = androidx.room.b.b_2.b(cursor, "unread");
            int showMainCarrier = androidx.room.b.b_2.b(cursor, "settings_showMainCarrier");
            int showPolishPost = androidx.room.b.b_2.b(cursor, "settings_showPolishPost");
            int showUpu = androidx.room.b.b_2.b(cursor, "settings_showUpu");
            // Stays null when no row matches.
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
                // Same rule as the list readers: settings is null only if all three settings
                // columns are NULL.
                if (cursor.isNull(showMainCarrier) && cursor.isNull(showPolishPost) && cursor.isNull(showUpu)) {
                    settings = null;
                    carrier = new CarrierDataDb(idValue, trackingNumberValue, sourceCountryValue, destinationCountryValue,
                            destinationPostValue, parcelNameValue, deliveredValue, paymentValue,
                            deliveredTimeValue, protectionTimeValue, unreadValue, settings);
                } else {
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
            query.b();
        }
    }

    /**
     * COUNT(*) always returns exactly one row, so LIMIT 1 does not cap the count. Any count above
     * zero means the tracking number exists. The comparison is exact, unlike findCarrierData.
     */
    @Override // CarrierDataDao
    public boolean carrierDataExist(String trackingNumber) {
        boolean exists = false;
        final androidx.room.v query = androidx.room.v.a("SELECT COUNT(*) FROM carrier_data WHERE tracking_number = ? LIMIT 1", 1);
        // When NULL is bound, = NULL is never true, so the result is false.
        if (trackingNumber == null) {
            query.a(1);
        } else {
            query.a(1, trackingNumber);
        }
        database.b();
        Cursor cursor = androidx.room.b.c_2.a(database, query, false, null);
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                exists = true;
            }
        } finally {
            cursor.close();
            query.b();
        }
        return exists;
    }

    /**
     * Static bridge that lets the query classes in this package reach the private populateEntries.
     */
    static void access$500(CarrierDataDaoImpl dao, b.e.f_2 carrierDataEntriesDbRecords) {
        dao.populateEntries(carrierDataEntriesDbRecords);
    }

    /**
     * Appends each carrier_data_entry row to the list stored under its carrier_data_id key in the
     * map. Rows whose key has no list are skipped. The method returns at once when b() is true.
     */
    private void populateEntries(b.e.f_2<ArrayList<CarrierDataEntryDb>> carrierDataEntriesDbRecords) {
        if (carrierDataEntriesDbRecords.b()) {
            return;
        }
        // Large key sets are loaded in batches of 999 to stay within SQLite's bound-argument limit.
        if (carrierDataEntriesDbRecords.c() > 999) {
            // Worked example: if c() is 2500, the loop passes batches of 999, 999 and 502 keys to
            // the recursive call. No batch exceeds 999, so each recursive call takes the
            // single-query branch.
            b.e.f_2<ArrayList<CarrierDataEntryDb>> tmpMap = new b.e.f_2<>(999);
            int size = carrierDataEntriesDbRecords.c();
            int idx = 0;
            int batchCount = 0;
            while (idx < size) {
                tmpMap.c(carrierDataEntriesDbRecords.a(idx), carrierDataEntriesDbRecords.c(idx));
                idx++;
                batchCount++;
                if (batchCount == 999) {
                    populateEntries(tmpMap);
                    tmpMap = new b.e.f_2<>(999);
                    batchCount = 0;
                }
            }
            // Sends the last partial batch. When c() is an exact multiple of 999, nothing is left
            // over and no extra call is made.
            if (batchCount > 0) {
                populateEntries(tmpMap);
            }
            return;
        }
        StringBuilder stringBuilder = androidx.room.b.e_2.a();
        stringBuilder.append("SELECT `id`,`carrier_data_id`,`name`,`time`,`status`,`hidden` FROM `carrier_data_entry` WHERE `carrier_data_id` IN (");
        int count = carrierDataEntriesDbRecords.c();
        // The placeholder count equals the key count, and the keys are bound from position 1 in
        // map order, one per placeholder.
        androidx.room.b.e_2.a(stringBuilder, count);
        stringBuilder.append(")");
        androidx.room.v entriesQuery = androidx.room.v.a(stringBuilder.toString(), count + 0);
        int argIndex = 1;
        for (int keyIndex = 0; keyIndex < carrierDataEntriesDbRecords.c(); keyIndex++) {
            long itemKey = carrierDataEntriesDbRecords.a(keyIndex);
            entriesQuery.a(argIndex, itemKey);
            argIndex++;
        }
        Cursor cursor = androidx.room.b.c_2.a(database, entriesQuery, false, null);
        try {
            int itemKeyIndex = androidx.room.b.b_2.a(cursor, "carrier_data_id");
            // Without a carrier_data_id column no row can be matched to a list, so the lists are
            // left as they were.
            if (itemKeyIndex == -1) {
                return;
            }
            int idIndex = androidx.room.b.b_2.a(cursor, "id");
            int carrierDataIdIndex = androidx.room.b.b_2.a(cursor, "carrier_data_id");
            int nameIndex = androidx.room.b.b_2.a(cursor, "name");
            int timeIndex = androidx.room.b.b_2.a(cursor, "time");
            int statusIndex = androidx.room.b.b_2.a(cursor, "status");
            int hiddenIndex = androidx.room.b.b_2.a(cursor, "hidden");
            while (cursor.moveToNext()) {
                ArrayList<CarrierDataEntryDb> carrierDataEntryDbRecord = carrierDataEntriesDbRecords.b(cursor.getLong(itemKeyIndex));
                if (carrierDataEntryDbRecord != null) {
                    // Any column reported as -1 is filled with 0, null or false instead of being
                    // read.
                    long id = idIndex == -1 ? 0L : cursor.getLong(idIndex);
                    long carrierDataId = carrierDataIdIndex == -1 ? 0L : cursor.getLong(carrierDataIdIndex);
                    String name = nameIndex == -1 ? null : cursor.getString(nameIndex);
                    long time = timeIndex == -1 ? 0L : cursor.getLong(timeIndex);
                    String status = statusIndex == -1 ? null : cursor.getString(statusIndex);
                    boolean hidden = hiddenIndex == -1 ? false : cursor.getInt(hiddenIndex) != 0;
                    carrierDataEntryDbRecord.add(new CarrierDataEntryDb(id, carrierDataId, name, time, status, hidden));
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return above.
            cursor.close();
        }
    }
}
