/*
 * Runs its Room query without a transaction and returns column 0 of the first row as an Integer,
 * closing the cursor in a finally even when reading throws.
 */
package pl.ixderia.app.repository.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class ThirdNullableIntQuery implements Callable<Integer> {
    final CarrierDataDaoImpl database;
    final RoomSQLiteQuery query;

    ThirdNullableIntQuery(CarrierDataDaoImpl carrierDataDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = carrierDataDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    protected void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public Integer call() throws Exception {
        Cursor query = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Only the first row counts: rows holding 4 and 9 give 4, and no rows or a NULL give
            // null.
            Integer valueOf = query.moveToFirst() && !query.isNull(0) ? Integer.valueOf(query.getInt(0)) : null;
            return valueOf;
        } finally {
            query.close();
        }
    }
}
