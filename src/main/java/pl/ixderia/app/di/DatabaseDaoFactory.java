/*
 * Produces the LiveData DAO by asking DatabaseModule for it from an AppDatabase taken from the
 * given provider. Since get resolves the database on every call, a memoizing provider, as
 * DaggerAppComponent supplies, makes every DAO come from the same database.
 */
package pl.ixderia.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ixderia.app.repository.database.AppDatabase;
import pl.ixderia.app.repository.database.CarrierLiveDataDao;

public final class DatabaseDaoFactory implements Factory<CarrierLiveDataDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> databaseProvider;

    public DatabaseDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CarrierLiveDataDao get() {
        return provideDao(module, databaseProvider.get());
    }

    public static DatabaseDaoFactory create(DatabaseModule module,
                                            Provider<AppDatabase> databaseProvider) {
        return new DatabaseDaoFactory(module, databaseProvider);
    }

    /**
     * Usable without a provider when a database is already at hand; a null from provideDbHelper
     * throws a NullPointerException with the message.
     */
    public static CarrierLiveDataDao provideDao(DatabaseModule instance, AppDatabase database) {
        CarrierLiveDataDao databaseHelper = instance.provideDbHelper(database);
        Preconditions.checkNotNull(databaseHelper, "Cannot return null from a non-@Nullable @Provides method");
        return databaseHelper;
    }
}
