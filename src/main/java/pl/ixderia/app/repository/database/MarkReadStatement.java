/*
 * Clears unread for one carrier_data row, chosen by the id the caller binds at index 1; every
 * other row keeps its flag.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MarkReadStatement extends SharedSQLiteStatement {
    final CarrierDataDaoImpl database;

    MarkReadStatement(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE carrier_data SET unread = 0 WHERE id = ?";
    }
}
