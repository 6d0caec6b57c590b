/*
 * Deletes the carrier_data row with a given id without needing an entity; since there is no bind
 * method, the caller must bind the id to the single placeholder at index 1 before executing.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CarrierDataDeleteByIdStatement extends SharedSQLiteStatement {
    final CarrierDataDaoImpl database;

    CarrierDataDeleteByIdStatement(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM carrier_data WHERE id = ?";
    }
}
