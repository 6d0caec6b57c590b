package pl.ixderia.app.repository.database;

import androidx.room.RoomDatabase;

import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

class EntryUpdateAdapter extends androidx.room.b_2<CarrierDataEntryDb> {
    final CarrierDataEntryDaoImpl dao;


    EntryUpdateAdapter(CarrierDataEntryDaoImpl carrierDataEntryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);

        dao = carrierDataEntryDaoImpl;
    }

    @Override
    public String c() {
        // OR ABORT makes a constraint violation fail the statement with an error and undo its
        // changes. An id with no matching row updates nothing.
        return "UPDATE OR ABORT `carrier_data_entry` SET `id` = ?,`carrier_data_id` = ?,`name` = ?,`time` = ?,`status` = ?,`hidden` = ? WHERE `id` = ?";
    }

    @Override
    public void a(b.o.a.f_2 supportSQLiteStatement, CarrierDataEntryDb carrierDataEntryDb) {
        supportSQLiteStatement.a(1, carrierDataEntryDb.getId());
        supportSQLiteStatement.a(2, carrierDataEntryDb.getCarrierDataId());
        if (carrierDataEntryDb.getName() == null) {
            supportSQLiteStatement.a(3);
        } else {
            supportSQLiteStatement.a(3, carrierDataEntryDb.getName());
        }
        supportSQLiteStatement.a(4, carrierDataEntryDb.getTime());
        if (carrierDataEntryDb.getStatus() == null) {
            supportSQLiteStatement.a(5);
        } else {
            supportSQLiteStatement.a(5, carrierDataEntryDb.getStatus());
        }
        supportSQLiteStatement.a(6, carrierDataEntryDb.getHidden() ? 1 : 0);
        // The id is bound twice: position 1 rewrites it with the same value, and position 7
        // selects the row in WHERE.
        supportSQLiteStatement.a(7, carrierDataEntryDb.getId());
    }
}
