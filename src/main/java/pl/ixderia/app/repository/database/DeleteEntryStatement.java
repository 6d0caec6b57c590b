/*
 * Supplies the one-parameter DELETE by entry id that CarrierDataEntryDaoImpl.deleteById acquires,
 * binds at position 1, executes in a transaction and then releases.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteEntryStatement extends SharedSQLiteStatement {
    final CarrierDataEntryDaoImpl dao;

    DeleteEntryStatement(CarrierDataEntryDaoImpl carrierDataEntryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        dao = carrierDataEntryDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM carrier_data_entry WHERE id = ?";
    }
}
