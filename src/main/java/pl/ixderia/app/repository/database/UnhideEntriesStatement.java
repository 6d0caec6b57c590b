/*
 * Shared statement that makes every hidden entry of one carrier visible again. Argument 1 is the
 * carrier_data_id, and rows already visible are left alone.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UnhideEntriesStatement extends SharedSQLiteStatement {
    final CarrierDataEntryDaoImpl dao;

    UnhideEntriesStatement(CarrierDataEntryDaoImpl carrierDataEntryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);

        dao = carrierDataEntryDaoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE carrier_data_entry SET hidden = 0 WHERE carrier_data_id = ? AND hidden = 1";
    }
}
