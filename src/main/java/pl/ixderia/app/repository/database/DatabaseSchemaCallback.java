/*
 * Hooks Room's open helper into the database lifecycle. Creation builds both tables, their indices
 * and the master row. Opening attaches the SQLite handle to AppDatabase_Impl, enables foreign keys
 * and starts invalidation tracking. Create, open and destructive migration each forward to the
 * RoomDatabase callbacks, skipping them when the list is null. The version passed in is kept by
 * the Delegate base.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates, drops, opens and validates the two tables. The CREATE statements in createAllTables()
 * and the expected shapes in onValidateSchema() must describe the same columns, indices and keys,
 * or it reports a mismatch.
 */
class DatabaseSchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * Owning database: supplies the callback list, and receives the opened handle and the
     * invalidation tracker set-up.
     */
    final AppDatabase_Impl database;

    DatabaseSchemaCallback(AppDatabase_Impl appDatabase_Impl, int version) {
        super(version);
        this.database = appDatabase_Impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Only source_country, destination_country, destination_post and payment may be NULL.
        // Every other column is NOT NULL and must match the notNull flag given for it in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `carrier_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_number` TEXT NOT NULL, `source_country` TEXT, `destination_country` TEXT, `destination_post` TEXT, `parcel_name` TEXT NOT NULL, `delivered` INTEGER NOT NULL, `payment` TEXT, `delivered_time` INTEGER NOT NULL, `protection_time` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `settings_showMainCarrier` INTEGER NOT NULL, `settings_showPolishPost` INTEGER NOT NULL, `settings_showUpu` INTEGER NOT NULL)");
        // Non-unique index on delivered, matching the single index that onValidateSchema expects
        // for carrier_data.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_carrier_data_delivered` ON `carrier_data` (`delivered`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `carrier_data_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carrier_data_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `status` TEXT NOT NULL, `hidden` INTEGER NOT NULL, FOREIGN KEY(`carrier_data_id`) REFERENCES `carrier_data`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unique over (carrier_data_id, name, time, status). For example, a second entry for
        // carrier 3 with the same name, time and status as an existing one conflicts, and the
        // insertion adapter's conflict strategy decides what happens.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_carrier_data_entry_carrier_data_id_name_time_status` ON `carrier_data_entry` (`carrier_data_id`, `name`, `time`, `status`)");
        // Room keeps the schema identity hash in room_master_table and compares it on open to
        // detect a schema that changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '586057eda364fdf143a6efb79fe87181')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables, then loops over the callbacks. The loop is skipped when there are none.
        _db.execSQL("DROP TABLE IF EXISTS `carrier_data`");
        _db.execSQL("DROP TABLE IF EXISTS `carrier_data_entry`");
        if (this.database.getCallbacks() != null) {
            int _size = this.database.getCallbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.getCallbacks().get(_i)).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        if (this.database.getCallbacks() != null) {
            int _size = this.database.getCallbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.getCallbacks().get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle on AppDatabase_Impl before the callbacks run, so code in a
        // callback's onOpen works against this database.
        this.database.setDatabase(_db);
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts Room's invalidation tracking on this handle so observed queries, such as LiveData
        // reads, are re-run after writes to these tables.
        this.database.initInvalidationTracker(_db);
        if (this.database.getCallbacks() != null) {
            int _size = this.database.getCallbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.getCallbacks().get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers Room created before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    // Compares the tables found in the database with the expected schema.
    @Override
    protected ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull, primary key position, default value and
        // origin. Only id has primary key position 1, and every notNull flag mirrors
        // createAllTables.
        HashMap<String, Column> _columnsCarrierData = new HashMap(14);
        _columnsCarrierData.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsCarrierData.put("tracking_number", new Column("tracking_number", "TEXT", true, 0, null, 1));
        _columnsCarrierData.put("source_country", new Column("source_country", "TEXT", false, 0, null, 1));
        _columnsCarrierData.put("destination_country", new Column("destination_country", "TEXT", false, 0, null, 1));
        _columnsCarrierData.put("destination_post", new Column("destination_post", "TEXT", false, 0, null, 1));
        _columnsCarrierData.put("parcel_name", new Column("parcel_name", "TEXT", true, 0, null, 1));
        _columnsCarrierData.put("delivered", new Column("delivered", "INTEGER", true, 0, null, 1));
        _columnsCarrierData.put("payment", new Column("payment", "TEXT", false, 0, null, 1));
        _columnsCarrierData.put("delivered_time", new Column("delivered_time", "INTEGER", true, 0, null, 1));
        _columnsCarrierData.put("protection_time", new Column("protection_time", "INTEGER", true, 0, null, 1));
        _columnsCarrierData.put("unread", new Column("unread", "INTEGER", true, 0, null, 1));
        _columnsCarrierData.put("settings_showMainCarrier", new Column("settings_showMainCarrier", "INTEGER", true, 0, null, 1));
        _columnsCarrierData.put("settings_showPolishPost", new Column("settings_showPolishPost", "INTEGER", true, 0, null, 1));
        _columnsCarrierData.put("settings_showUpu", new Column("settings_showUpu", "INTEGER", true, 0, null, 1));
        // carrier_data declares no foreign keys, so the expected set is empty and any key found in
        // the database fails the comparison.
        HashSet<ForeignKey> _foreignKeysCarrierData = new HashSet(0);
        HashSet<Index> _indicesCarrierData = new HashSet(1);
        _indicesCarrierData.add(new Index("index_carrier_data_delivered", false, Arrays.asList(new String[]{"delivered"})));
        TableInfo _infoCarrierData = new TableInfo("carrier_data", _columnsCarrierData, _foreignKeysCarrierData, _indicesCarrierData);
        // TableInfo.read inspects the live table's columns, foreign keys and indices. A mismatch
        // returns at once, so carrier_data_entry is then not checked.
        TableInfo _existingCarrierData = TableInfo.read(_db, "carrier_data");
        if (!_infoCarrierData.equals(_existingCarrierData)) {
            // Room turns a failed result into an exception carrying this text, which prints the
            // expected and found table shapes side by side for diagnosis.
            return new ValidationResult(false, "carrier_data(pl.ixderia.app.repository.database.model.CarrierDataDb).\n Expected:\n" + _infoCarrierData + "\n" + " Found:\n" + _existingCarrierData);
        }
        HashMap<String, Column> _columnsCarrierDataEntry = new HashMap(6);
        _columnsCarrierDataEntry.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsCarrierDataEntry.put("carrier_data_id", new Column("carrier_data_id", "INTEGER", true, 0, null, 1));
        _columnsCarrierDataEntry.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsCarrierDataEntry.put("time", new Column("time", "INTEGER", true, 0, null, 1));
        _columnsCarrierDataEntry.put("status", new Column("status", "TEXT", true, 0, null, 1));
        _columnsCarrierDataEntry.put("hidden", new Column("hidden", "INTEGER", true, 0, null, 1));
        HashSet<ForeignKey> _foreignKeysCarrierDataEntry = new HashSet(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, matching the CASCADE clauses in
        // createAllTables.
        _foreignKeysCarrierDataEntry.add(new ForeignKey("carrier_data", "CASCADE", "CASCADE", Arrays.asList(new String[]{"carrier_data_id"}), Arrays.asList(new String[]{"id"})));
        HashSet<Index> _indicesCarrierDataEntry = new HashSet(1);
        // true marks the index unique, as in CREATE UNIQUE INDEX. The column list must also match
        // in order.
        _indicesCarrierDataEntry.add(new Index("index_carrier_data_entry_carrier_data_id_name_time_status", true, Arrays.asList(new String[]{"carrier_data_id", "name", "time", "status"})));
        TableInfo _infoCarrierDataEntry = new TableInfo("carrier_data_entry", _columnsCarrierDataEntry, _foreignKeysCarrierDataEntry, _indicesCarrierDataEntry);
        TableInfo _existingCarrierDataEntry = TableInfo.read(_db, "carrier_data_entry");
        // The only success path: it is reached once carrier_data has already matched and this
        // table matches too.
        if (_infoCarrierDataEntry.equals(_existingCarrierDataEntry)) {
            return new ValidationResult(true, null);
        }
        return new ValidationResult(false, "carrier_data_entry(pl.ixderia.app.repository.database.model.CarrierDataEntryDb).\n Expected:\n" + _infoCarrierDataEntry + "\n" + " Found:\n" + _existingCarrierDataEntry);
    }
}
