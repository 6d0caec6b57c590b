/*
 * Exposes, through the single Instance, the one migration from schema version 1 to 2, created once
 * when the class loads.
 */
package pl.ixderia.app.repository.database;

import androidx.room.migration.Migration;

public final class Migrations {
    /** @noinspection WeakerAccess*/
    public static final Migrations Instance = new Migrations();

    private static final Migration migration1To2 = new CarrierDataEntryDedupMigration(1, 2);

    /** @noinspection WeakerAccess*/
    public final Migration getMigration() {
        return migration1To2;
    }

    private Migrations() {
    }
}
