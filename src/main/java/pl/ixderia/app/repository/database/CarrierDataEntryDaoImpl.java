package pl.ixderia.app.repository.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.v;

import java.util.ArrayList;
import java.util.List;

import b.o.a.f_2;
import pl.ixderia.app.repository.database.model.CarrierDataEntryDb;

/**
 * Every write below follows one order. Obtain and bind the statement, call c(), execute, and reach
 * m() only if execution did not throw. The finally block then runs e() and passes the statement to
 * its holder's a(), so both happen on failure too.
 */
public final class CarrierDataEntryDaoImpl implements CarrierDataEntryDao {
    private final RoomDatabase database;
    private final androidx.room.c_2<CarrierDataEntryDb> insertionAdapter;
    private final androidx.room.b_2<CarrierDataEntryDb> deletionAdapter;
    private final androidx.room.C deleteByCarrierStatement;
    private final androidx.room.C updateStatement;
    private final androidx.room.C deleteByIdStatement;

    public CarrierDataEntryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntryInsertAdapter(this, database);
        this.deletionAdapter = new EntryUpdateAdapter(this, database);
        this.deleteByCarrierStatement = new HideEntryStatement(this, database);
        this.updateStatement = new UnhideEntriesStatement(this, database);
        this.deleteByIdStatement = new DeleteEntryStatement(this, database);
    }

    @Override
    public void insertAll(List<CarrierDataEntryDb> entries) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(entries);
            this.database.m();
        } finally {
            this.database.e();
        }
    }

    @Override
    public void hideById(long carrierId) {
        this.database.b();
        // Uses the statement from HideEntryStatement and binds carrierId to its first placeholder.
        f_2 stmt = this.deleteByCarrierStatement.a();
        stmt.a(1, carrierId);
        this.database.c();
        try {
            stmt.i();
            this.database.m();
        } finally {
            this.database.e();
            this.deleteByCarrierStatement.a(stmt);
        }
    }

    @Override
    public List<CarrierDataEntryDb> getByCarrierId(long carrierDataId) {
        // The argument count 1 matches the single "?" in the query.
        v query = v.a("SELECT * FROM carrier_data_entry WHERE carrier_data_id = ?", 1);
        query.a(1, carrierDataId);
        this.database.b();
        Cursor cursor = androidx.room.b.c_2.a(this.database, query, false, null);
        try {
            int idIndex = androidx.room.b.b_2.b(cursor, "id");
            int carrierDataIdIndex = androidx.room.b.b_2.b(cursor, "carrier_data_id");
            int nameIndex = androidx.room.b.b_2.b(cursor, "name");
            int timeIndex = androidx.room.b.b_2.b(cursor, "time");
            int statusIndex = androidx.room.b.b_2.b(cursor, "status");
            int hiddenIndex = androidx.room.b.b_2.b(cursor, "hidden");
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
            query.b();
        }
    }

    @Override
    public void unhideByCarrierId(long carrierId) {
        this.database.b();
        // Runs the statement from DeleteEntryStatement, so the argument is matched against
        // carrier_data_entry.id.
        f_2 stmt = this.deleteByIdStatement.a();
        stmt.a(1, carrierId);
        this.database.c();
        try {
            stmt.i();
            this.database.m();
        } finally {
            this.database.e();
            this.deleteByIdStatement.a(stmt);
        }
    }

    @Override
    public int countByCarrierId(long carrierId) {
        this.database.b();
        f_2 stmt = this.updateStatement.a();
        stmt.a(1, carrierId);
        this.database.c();
        try {
            // The returned int comes from executing the UnhideEntriesStatement statement. No
            // SELECT runs here.
            int _result = stmt.i();
            this.database.m();
            return _result;
        } finally {
            this.database.e();
            this.updateStatement.a(stmt);
        }
    }
}
