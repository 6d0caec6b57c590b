/*
 * Produces the Rx DAO from the AppDatabase by way of DatabaseModule.provideDatabaseRepository.
 * Apart from the module method and the DAO type it matches DatabaseDaoFactory, and in
 * DaggerAppComponent it shares that factory's database provider.
 */
package pl.ixderia.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ixderia.app.repository.database.AppDatabase;
import pl.ixderia.app.repository.database.CarrierDataRxDao;

public final class DatabaseHelperFactory implements Factory<CarrierDataRxDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> databaseProvider;

    public DatabaseHelperFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CarrierDataRxDao get() {
        // The database comes from the provider on each call, so this factory never creates a
        // database of its own.
        return provideHelper(module, databaseProvider.get());
    }

    public static DatabaseHelperFactory create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        return new DatabaseHelperFactory(module, databaseProvider);
    }

    public static CarrierDataRxDao provideHelper(DatabaseModule instance, AppDatabase database) {
        CarrierDataRxDao databaseHelper = instance.provideDatabaseRepository(database);
        Preconditions.checkNotNull(databaseHelper, "Cannot return null from a non-@Nullable @Provides method");
        return databaseHelper;
    }
}
