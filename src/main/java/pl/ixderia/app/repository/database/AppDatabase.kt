/*
 * Exposes Room's DAOs for parcels and their entries, and overrides clearAllTables with one delete.
 */
package pl.ixderia.app.repository.database

import androidx.room.RoomDatabase

/**
 * The Room database "appDB": parcels (carrier_data) and their entries (carrier_data_entry).
 * AppDatabase_Impl holds the generated code.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun carrierDataDao(): CarrierDataDao

    abstract fun entryDao(): EntryDao

    /**
     * Entries go with their parcels through ON DELETE CASCADE.
     */
    override fun clearAllTables() {
        // The delete runs inside a transaction, so if it fails no rows are removed.
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `carrier_data`") }
    }
}
