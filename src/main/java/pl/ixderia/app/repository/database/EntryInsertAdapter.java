/*
 * Supplies the INSERT statement and the argument binding that Room's insertion adapter uses to
 * write CarrierDataEntryDb rows into carrier_data_entry.
 */
package pl.ixderia.app.repository.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb;

class EntryInsertAdapter extends EntityInsertionAdapter<CarrierDataEntryDb> {
    final CarrierDataEntryDaoImpl dao;

    EntryInsertAdapter(CarrierDataEntryDaoImpl carrierDataEntryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        dao = carrierDataEntryDaoImpl;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) inserts an id of 0 as NULL, so new entries can carry id 0. OR IGNORE skips
        // a row that would break a constraint instead of failing the batch.
        return "INSERT OR IGNORE INTO `carrier_data_entry` (`id`,`carrier_data_id`,`name`,`time`,`status`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, CarrierDataEntryDb carrierDataEntryDb) {
        // Argument positions follow the column list in createQuery: id, carrier_data_id, name,
        // time, status and hidden are arguments 1 to 6.
        supportSQLiteStatement.bindLong(1, carrierDataEntryDb.getId());
        supportSQLiteStatement.bindLong(2, carrierDataEntryDb.getCarrierDataId());
        // bindString is only called with a non-null value. A null name or status is bound as SQL
        // NULL.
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
        // hidden is stored as 1 or 0.
        supportSQLiteStatement.bindLong(6, carrierDataEntryDb.getHidden() ? 1 : 0);
    }
}
