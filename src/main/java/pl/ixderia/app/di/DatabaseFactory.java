package pl.ixderia.app.di;

import android.app.Application;

import pl.ixderia.app.repository.database.AppDatabase;

/**
 * The Application is fetched from applicationProvider on each get(), not in the constructor, and
 * each get() calls provideAppDatabase again.
 */
public final class DatabaseFactory implements e.a.b_2<AppDatabase> {
    private final DatabaseModule module;

    private final g.a.a_2<Application> applicationProvider;

    public DatabaseFactory(DatabaseModule module, g.a.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        return provideDatabase(module, applicationProvider.get());
    }

    public static DatabaseFactory create(DatabaseModule module, g.a.a_2<Application> applicationProvider) {
        return new DatabaseFactory(module, applicationProvider);
    }

    /**
     * Static, so a database can be built from a ready Application without going through providers.
     */
    public static AppDatabase provideDatabase(DatabaseModule instance, Application application) {
        AppDatabase appDatabase = instance.provideAppDatabase(application);
        e.a.d_2.a(appDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return appDatabase;
    }
}
