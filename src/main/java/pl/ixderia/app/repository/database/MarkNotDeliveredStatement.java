/*
 * Sets delivered back to 0 for the carrier_data row whose id is bound at index 1, the counterpart
 * of marking a row delivered.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MarkNotDeliveredStatement extends SharedSQLiteStatement {
    final CarrierDataDaoImpl database;

    MarkNotDeliveredStatement(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE carrier_data SET delivered = 0 WHERE id = ?";
    }
}
