/*
 * Deletes one carrier_data row per entity by matching its primary key; Room compiles the query
 * from createQuery and calls bind for each entity handed to it.
 */
package pl.ixderia.app.repository.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.ixderia.app.repository.database.carrier.CarrierDataDb;

class CarrierDataDeleteAdapter extends EntityDeletionOrUpdateAdapter<CarrierDataDb> {
    final CarrierDataDaoImpl database;

    CarrierDataDeleteAdapter(CarrierDataDaoImpl carrierDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = carrierDataDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM `carrier_data` WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement statement, CarrierDataDb carrierDataDb) {
        // Only the id is bound, so every other field of the entity is ignored, and an id that
        // matches no row deletes nothing.
        statement.bindLong(1, carrierDataDb.getId());
    }
}
