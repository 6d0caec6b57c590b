/*
 * Inserts carrier_data rows from CarrierDataDb entities, mapping each entity field to one of
 * fourteen placeholders in the column order of createQuery. Nullable strings become SQL NULL,
 * booleans become 1 or 0, and the settings object is flattened into three flag columns. Rows that
 * would break a constraint are skipped instead of failing the insert.
 */
package pl.ixderia.app.repository.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;

class CarrierDataInsertAdapter extends EntityInsertionAdapter<CarrierDataDb> {
    final CarrierDataDaoImpl database;

    CarrierDataInsertAdapter(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key, while any other id is
        // inserted as given; with OR IGNORE, a clash with an existing row leaves that row
        // unchanged.
        return "INSERT OR IGNORE INTO `carrier_data` (`id`,`tracking_number`,`source_country`,`destination_country`,`destination_post`,`parcel_name`,`delivered`,`payment`,`delivered_time`,`protection_time`,`unread`,`settings_showMainCarrier`,`settings_showPolishPost`,`settings_showUpu`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, CarrierDataDb carrierDataDb) {
        // Placeholder indexes must follow the column list in createQuery; moving a column there
        // without renumbering these binds would store values in the wrong columns.
        statement.bindLong(1, carrierDataDb.getId());
        if (carrierDataDb.getTrackingNumber() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, carrierDataDb.getTrackingNumber());
        }
        if (carrierDataDb.getSourceCountry() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, carrierDataDb.getSourceCountry());
        }
        if (carrierDataDb.getDestinationCountry() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, carrierDataDb.getDestinationCountry());
        }
        if (carrierDataDb.getDestinationPost() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, carrierDataDb.getDestinationPost());
        }
        if (carrierDataDb.getParcelName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, carrierDataDb.getParcelName());
        }
        // Booleans are stored as integers, and the reading query treats any nonzero value as true.
        statement.bindLong(7, carrierDataDb.isDelivered() ? 1 : 0);
        if (carrierDataDb.getPayment() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, carrierDataDb.getPayment());
        }
        // Both times are bound directly, with no null check like the string fields have.
        statement.bindLong(9, carrierDataDb.getDeliveredTime());
        statement.bindLong(10, carrierDataDb.getProtectionTime());
        statement.bindLong(11, carrierDataDb.isUnread() ? 1 : 0);
        // Null settings are stored as three NULL flags, which the reading queries turn into
        // default settings.
        CarrierDataSettings settings = carrierDataDb.getSettings();
        if (settings != null) {
            statement.bindLong(12, settings.getShowMainCarrier() ? 1L : 0L);
            statement.bindLong(13, settings.getShowPolishPost() ? 1L : 0L);
            statement.bindLong(14, settings.getShowUpu() ? 1L : 0L);
            // Returning here skips the NULL binds below, so exactly one branch fills placeholders
            // 12 to 14.
            return;
        }
        statement.bindNull(12);
        statement.bindNull(13);
        statement.bindNull(14);
    }
}
