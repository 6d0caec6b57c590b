/*
 * Supplies the UPDATE statement and argument binding that Room's update adapter uses to rewrite a
 * whole carrier_data_entry row, found by its id, from a CarrierDataEntryDb.
 */
package pl.ixderia.app.repository.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

class EntryUpdateAdapter extends EntityDeletionOrUpdateAdapter<CarrierDataEntryDb> {
    final CarrierDataEntryDaoImpl dao;


    EntryUpdateAdapter(CarrierDataEntryDaoImpl carrierDataEntryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);

        dao = carrierDataEntryDaoImpl;
    }

    @Override
    public String createQuery() {
        // Every column is rewritten. OR ABORT makes a constraint conflict fail the statement
        // instead of being skipped.
        return "UPDATE OR ABORT `carrier_data_entry` SET `id` = ?,`carrier_data_id` = ?,`name` = ?,`time` = ?,`status` = ?,`hidden` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, CarrierDataEntryDb carrierDataEntryDb) {
        supportSQLiteStatement.bindLong(1, carrierDataEntryDb.getId());
        supportSQLiteStatement.bindLong(2, carrierDataEntryDb.getCarrierDataId());
        if (carrierDataEntryDb.getName() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, carrierDataEntryDb.getName());
        }
        supportSQLiteStatement.bindLong(4, carrierDataEntryDb.getTime());
        if (carrierDataEntryDb.getStatus() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, carrierDataEntryDb.getStatus());
        }
        supportSQLiteStatement.bindLong(6, carrierDataEntryDb.getHidden() ? 1 : 0);
        // The WHERE id comes from the same getter as argument 1, so this adapter never changes an
        // entry's id.
        supportSQLiteStatement.bindLong(7, carrierDataEntryDb.getId());
    }
}
