/*
 * Gives EntryDao access to carrier_data_entry rows over a RoomDatabase. The constructor builds one
 * insertion adapter, one update/delete adapter and three shared statements, and each method uses
 * one of them. The read maps cursor rows straight into CarrierDataEntryDb, and each write runs in
 * its own transaction. All five methods first call assertNotSuspendingTransaction before touching
 * the database.
 */
package pl.ixderia.app.repository.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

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
    /**
     * Runs the transactions and queries, and is handed to each adapter and statement so they
     * compile against the same database.
     */
    private final RoomDatabase database;
    /**
     * Used only by insertAll, which turns a list of entries into inserted rows and their row ids.
     */
    private final EntityInsertionAdapter<CarrierDataEntryDb> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CarrierDataEntryDb> deletionAdapter;
    /**
     * Holds the HideEntryStatement that hideById runs.
     */
    private final SharedSQLiteStatement deleteByCarrierStatement;
    /**
     * Holds the UnhideEntriesStatement that unhideByCarrierId runs.
     */
    private final SharedSQLiteStatement updateStatement;
    /**
     * Holds the DeleteEntryStatement that deleteById runs.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * A SharedSQLiteStatement is compiled on first acquire and reused while no other caller holds
     * it, so building these once per DAO avoids compiling again on each call.
     */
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
        // Room check that fails fast when called from inside a suspending (coroutine) transaction,
        // where this blocking call would not belong.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one id per element, in the order of entries, so callers can pair them by
            // index. An empty list yields an empty id list inside a committed transaction.
            List<Long> ids = this.insertionAdapter.insertAndReturnIdsList(entries);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            // If insertion threw, setTransactionSuccessful was skipped, so endTransaction rolls
            // the whole batch back rather than keeping some rows.
            this.database.endTransaction();
        }
    }

    @Override
    public void hideById(long id) {
        this.database.assertNotSuspendingTransaction();
        // Uses the statement from HideEntryStatement and binds the entry id to its first placeholder.
        SupportSQLiteStatement stmt = this.deleteByCarrierStatement.acquire();
        // SQLite bind positions start at 1, so this fills the only placeholder of the statement.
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
        // The 1 is the argument count. The pooled query is handed back by release() in the finally
        // block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carrier_data_entry WHERE carrier_data_id = ?", 1);
        query.bindLong(1, carrierDataId);
        this.database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory, and null means there is no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are resolved once before the loop. A missing column throws here
            // rather than at each row.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int carrierDataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carrier_data_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
            // Sized to the row count. With no matching rows the loop never runs and an empty list,
            // not null, is returned.
            List<CarrierDataEntryDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // hidden is stored as INTEGER: 1 maps to true, 0 to false, and any other nonzero
                // value also to true.
                result.add(new CarrierDataEntryDb(cursor.getLong(idIndex), cursor.getLong(carrierDataIdIndex), cursor.getString(nameIndex), cursor.getLong(timeIndex), cursor.getString(statusIndex), cursor.getInt(hiddenIndex) != 0));
            }
            return result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed before the query is returned to
            // Room's pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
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
            // Returning inside try still runs the finally block, which commits because
            // setTransactionSuccessful was reached, then releases the statement.
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(stmt);
        }
    }
}
