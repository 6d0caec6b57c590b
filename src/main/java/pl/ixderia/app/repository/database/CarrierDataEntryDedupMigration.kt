/*
 * Removes duplicate carrier_data_entry rows so that a unique index over (carrier_data_id, name,
 * time, status) can replace the index on carrier_data_id alone. Each pass copies one row from
 * every duplicated group into entry_temp_table, deletes those ids from the source, then tries to
 * build the unique index. A constraint failure is caught and the pass runs again on what remains.
 * The temp table is dropped only after the index exists.
 */
package pl.ixderia.app.repository.database

import android.database.sqlite.SQLiteConstraintException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CarrierDataEntryDedupMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE entry_temp_table (id INT PRIMARY KEY NOT NULL, carrier_data_id INT NOT NULL, name TEXT NOT NULL, time INT NOT NULL, status TEXT NOT NULL, hidden INT NOT NULL)")
        var mergeComplete = false;
        // Repeats until enough duplicates are removed for the unique index to be created
        while (!mergeComplete) {
            try {
                // GROUP BY keeps one arbitrary row per group, so each pass removes one copy per
                // group. For example, three identical entries drop to two on the first pass, where
                // the index fails, and to one on the second pass, where it succeeds.
                database.execSQL("INSERT OR IGNORE INTO entry_temp_table SELECT DISTINCT * FROM carrier_data_entry GROUP BY carrier_data_id, name, time, status HAVING COUNT(carrier_data_id) > 1")
                database.execSQL("DELETE FROM carrier_data_entry WHERE id IN (SELECT id FROM entry_temp_table)")
                database.execSQL("CREATE UNIQUE INDEX index_carrier_data_entry_carrier_data_id_name_time_status ON carrier_data_entry (carrier_data_id, name, time, status)")
                database.execSQL("DROP INDEX index_carrier_data_entry_carrier_data_id")
                database.execSQL("DROP TABLE entry_temp_table")
                mergeComplete = true
            } catch (e: SQLiteConstraintException) {
                e.printStackTrace()
            }
        }
    }

}
