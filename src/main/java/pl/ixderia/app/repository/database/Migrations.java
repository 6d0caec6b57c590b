package pl.ixderia.app.repository.database;

public final class Migrations {
    /** @noinspection WeakerAccess*/
    public static final Migrations Instance = new Migrations();

    /**
     * The only migration, from version 1 to 2. getMigration always returns this same instance.
     */
    private static final androidx.room.migration.Migration migration1To2 = new CarrierDataEntryDedupMigration(1, 2);

    /** @noinspection WeakerAccess*/
    public final androidx.room.migration.Migration getMigration() {
        return migration1To2;
    }

    private Migrations() {
    }
}
