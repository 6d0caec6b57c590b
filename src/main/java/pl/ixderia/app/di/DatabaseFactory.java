/*
 * Produces the AppDatabase from the Application through DatabaseModule.provideAppDatabase. Each
 * get asks the module again, so keeping a single database is left to the wrapping provider, which
 * in DaggerAppComponent is DoubleCheck.
 */
package pl.ixderia.app.di;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ixderia.app.repository.database.AppDatabase;

public final class DatabaseFactory implements Factory<AppDatabase> {
    private final DatabaseModule module;

    private final Provider<Application> applicationProvider;

    public DatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        return provideDatabase(module, applicationProvider.get());
    }

    public static DatabaseFactory create(DatabaseModule module, Provider<Application> applicationProvider) {
        return new DatabaseFactory(module, applicationProvider);
    }

    /**
     * A null database from the module stops here with a NullPointerException rather than reaching
     * the DAO factories.
     */
    public static AppDatabase provideDatabase(DatabaseModule instance, Application application) {
        AppDatabase appDatabase = instance.provideAppDatabase(application);
        Preconditions.checkNotNull(appDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return appDatabase;
    }
}
