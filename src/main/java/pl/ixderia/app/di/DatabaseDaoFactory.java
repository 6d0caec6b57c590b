package pl.ixderia.app.di;

import pl.ixderia.app.repository.database.AppDatabase;
import pl.ixderia.app.repository.database.CarrierLiveDataDao;

/**
 * Shares its AppDatabase provider with DatabaseHelperFactory. This one calls provideDbHelper and
 * returns CarrierLiveDataDao, not CarrierDataRxDao.
 */
public final class DatabaseDaoFactory implements e.a.b_2<CarrierLiveDataDao> {
    private final DatabaseModule module;

    private final g.a.a_2<AppDatabase> databaseProvider;

    public DatabaseDaoFactory(DatabaseModule module, g.a.a_2<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CarrierLiveDataDao get() {
        return provideDao(module, databaseProvider.get());
    }

    public static DatabaseDaoFactory create(DatabaseModule module,
                                            g.a.a_2<AppDatabase> databaseProvider) {
        return new DatabaseDaoFactory(module, databaseProvider);
    }

    /**
     * Each call asks the module again, so the DAO is built from whatever database instance is
     * passed in.
     */
    public static CarrierLiveDataDao provideDao(DatabaseModule instance, AppDatabase database) {
        CarrierLiveDataDao databaseHelper = instance.provideDbHelper(database);
        e.a.d_2.a(databaseHelper, "Cannot return null from a non-@Nullable @Provides method");
        return databaseHelper;
    }
}
