/*
 * Rewrites an existing carrier_data row from a CarrierDataDb entity, matching it by id and setting
 * every column, including the id itself. Field mapping is the same as for inserts: nullable
 * strings to NULL, booleans to 1 or 0, and settings to three flag columns or three NULLs.
 */
package pl.ixderia.app.repository.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.repository.database.carrier.CarrierDataDb;

class CarrierDataUpdateAdapter extends EntityDeletionOrUpdateAdapter<CarrierDataDb> {
    final CarrierDataDaoImpl database;

    CarrierDataUpdateAdapter(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its change; an id
        // that matches no row updates nothing.
        return "UPDATE OR ABORT `carrier_data` SET `id` = ?,`tracking_number` = ?,`source_country` = ?,`destination_country` = ?,`destination_post` = ?,`parcel_name` = ?,`delivered` = ?,`payment` = ?,`delivered_time` = ?,`protection_time` = ?,`unread` = ?,`settings_showMainCarrier` = ?,`settings_showPolishPost` = ?,`settings_showUpu` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement statement, CarrierDataDb carrierDataDb) {
        // The first fourteen placeholders are the SET values in column order; the fifteenth is the
        // WHERE key.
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
        // Booleans go in as 1 or 0, matching how the reading query decodes them with a nonzero
        // test.
        statement.bindLong(7, carrierDataDb.isDelivered() ? 1 : 0);
        if (carrierDataDb.getPayment() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, carrierDataDb.getPayment());
        }
        // Times are bound without a null check, unlike the string fields.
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
        } else {
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
        }
        // The same id fills both the SET id and the WHERE id, so the key is rewritten with its own
        // value: an entity with id 5 updates only row 5 and leaves it as row 5.
        statement.bindLong(15, carrierDataDb.getId());
    }
}
