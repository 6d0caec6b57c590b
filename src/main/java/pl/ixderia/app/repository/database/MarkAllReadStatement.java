/*
 * Clears the unread flag on every carrier_data row at once; the statement has no placeholders, so
 * nothing needs binding, and Room reuses its compiled form across executions.
 */
package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MarkAllReadStatement extends SharedSQLiteStatement {
    final CarrierDataDaoImpl database;

    MarkAllReadStatement(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE carrier_data SET unread = 0";
    }
}
