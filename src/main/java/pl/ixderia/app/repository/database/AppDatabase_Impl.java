/*
 * Implements the Room database for the carrier data tables. It creates each DAO lazily: the first
 * caller builds it under a lock, and every later call returns that same object. It builds the
 * invalidation tracker that tells LiveData queries when carrier_data or carrier_data_entry
 * changes. It also builds the SQLite open helper from the configuration Room passes in.
 * DatabaseSchemaCallback is handed this instance and calls back into the package-private methods
 * at the end of the class.
 */
package pl.ixderia.app.repository.database;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Assigned once, inside the lock in carrierDataDao(). Because the field is volatile, the
     * unlocked first check sees a fully built DAO.
     */
    private volatile CarrierDataDao carrierDataDao;
    private volatile EntryDao entryDao;

    @Override // AppDatabase
    public CarrierDataDao carrierDataDao() {
        // Fast path with no lock once the DAO exists. The second null check inside synchronized
        // keeps two threads that both saw null from creating two instances.
        if (this.carrierDataDao != null) {
            return this.carrierDataDao;
        }
        synchronized (this) {
            if (this.carrierDataDao == null) {
                this.carrierDataDao = new CarrierDataDaoImpl(this);
            }
            return this.carrierDataDao;
        }
    }

    @Override // AppDatabase
    public EntryDao entryDao() {
        EntryDao entryDao;
        if (this.entryDao != null) {
            return this.entryDao;
        }
        synchronized (this) {
            if (this.entryDao == null) {
                this.entryDao = new CarrierDataEntryDaoImpl(this);
            }
            // Copied to a local while still holding the lock, so the value returned is the one
            // checked inside synchronized.
            entryDao = this.entryDao;
        }
        return entryDao;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The two maps are empty, so no shadow tables or views are tracked. Only the two tables
        // named below trigger refreshes of observing queries.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, viewTables, "carrier_data", "carrier_data_entry");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // DatabaseSchemaCallback receives this database, so it can reach the callbacks list, set
        // mDatabase and start the invalidation tracker through the methods below.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new DatabaseSchemaCallback(this, 2), "586057eda364fdf143a6efb79fe87181", "2ad48ae7e14b02b129889d758e73e546");

        // The helper configuration reuses Room's context and database name, with RoomOpenHelper as
        // its callback. The factory from the configuration then creates the actual helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * DatabaseSchemaCallback is not a RoomDatabase, so it reaches the protected members through
     * these.
     */
    List<RoomDatabase.Callback> getCallbacks() {
        return mCallbacks;
    }

    void setDatabase(SupportSQLiteDatabase database) {
        mDatabase = database;
    }

    void initInvalidationTracker(SupportSQLiteDatabase database) {
        internalInitInvalidationTracker(database);
    }
}
