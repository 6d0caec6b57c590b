/*
 * Shared statement that sets hidden to 1 on the one carrier_data_entry row whose id is bound as
 * argument 1. The row is kept, not deleted.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class HideEntryStatement extends SharedSQLiteStatement {
    final CarrierDataEntryDaoImpl dao;

    HideEntryStatement(CarrierDataEntryDaoImpl carrierDataEntryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);

        dao = carrierDataEntryDaoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE carrier_data_entry SET hidden = 1 WHERE id = ?";
    }
}
