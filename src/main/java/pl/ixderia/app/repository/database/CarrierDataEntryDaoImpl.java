package pl.ixderia.app.repository.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

/**
 * Every write below follows one order. Obtain and bind the statement, call beginTransaction(),
 * execute, and reach setTransactionSuccessful() only if execution did not throw. The finally block
 * then runs endTransaction() and passes the statement to its holder's release(), so both happen on
 * failure too.
 */
public final class CarrierDataEntryDaoImpl implements EntryDao {
    private final RoomDatabase database;
    private final androidx.room.EntityInsertionAdapter<CarrierDataEntryDb> insertionAdapter;
    private final androidx.room.EntityDeletionOrUpdateAdapter<CarrierDataEntryDb> deletionAdapter;
    private final androidx.room.SharedSQLiteStatement deleteByCarrierStatement;
    private final androidx.room.SharedSQLiteStatement updateStatement;
    private final androidx.room.SharedSQLiteStatement deleteByIdStatement;

    public CarrierDataEntryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntryInsertAdapter(this, database);
        this.deletionAdapter = new EntryUpdateAdapter(this, database);
        this.deleteByCarrierStatement = new HideEntryStatement(this, database);
        this.updateStatement = new UnhideEntriesStatement(this, database);
        this.deleteByIdStatement = new DeleteEntryStatement(this, database);
    }

    @Override
    public List<Long> insertAll(List<CarrierDataEntryDb> entries) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertionAdapter.insertAndReturnIdsList(entries);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void hideById(long id) {
        this.database.assertNotSuspendingTransaction();
        // Uses the statement from HideEntryStatement and binds the entry id to its first placeholder.
        SupportSQLiteStatement stmt = this.deleteByCarrierStatement.acquire();
        stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByCarrierStatement.release(stmt);
        }
    }

    @Override
    public List<CarrierDataEntryDb> getByCarrierId(long carrierDataId) {
        // The argument count 1 matches the single "?" in the query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data_entry WHERE carrier_data_id = ?", 1);
        query.bindLong(1, carrierDataId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int carrierDataIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "carrier_data_id");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int hiddenIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
            // Capacity comes from the cursor's row count. An unknown carrier id yields an empty
            // list, never null.
            List<CarrierDataEntryDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Any nonzero hidden value maps to true. The schema declares name and status NOT
                // NULL.
                result.add(new CarrierDataEntryDb(cursor.getLong(idIndex), cursor.getLong(carrierDataIdIndex), cursor.getString(nameIndex), cursor.getLong(timeIndex), cursor.getString(statusIndex), cursor.getInt(hiddenIndex) != 0));
            }
            return result;
        } finally {
            // The cursor and query are released even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        // Runs the statement from DeleteEntryStatement, so the argument is matched against
        // carrier_data_entry.id.
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public int unhideByCarrierId(long carrierId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateStatement.acquire();
        stmt.bindLong(1, carrierId);
        this.database.beginTransaction();
        try {
            // The returned int is the number of entries the UnhideEntriesStatement statement
            // restored. No SELECT runs here.
            int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(stmt);
        }
    }
}
