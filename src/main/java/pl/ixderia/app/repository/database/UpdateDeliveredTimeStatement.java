/*
 * Stores a new delivered_time for one carrier_data row; the caller binds the time at index 1 and
 * the row id at index 2, in that order.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateDeliveredTimeStatement extends SharedSQLiteStatement {
    final CarrierDataDaoImpl database;

    UpdateDeliveredTimeStatement(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE carrier_data SET delivered_time = ? WHERE id = ?";
    }
}
