/*
 * Builds the NotificationHelper from the Application, AppPreferences and the Rx DAO, each held as
 * a provider until get runs. get resolves them in that order and passes them to the static
 * provideUtil, so one call can trigger creation of the preferences, the database and the DAO if
 * their providers have not produced them yet.
 */
package pl.ixderia.app.di;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.NotificationHelper;

public final class UtilFactory implements Factory<NotificationHelper> {
    private final UtilModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<AppPreferences> preferenceProvider;

    private final Provider<CarrierDataRxDao> helperProvider;

    /**
     * The providers are stored without being called, so building this factory creates nothing; the
     * references passed must already be non-null, which DaggerAppComponent's initialize order
     * ensures.
     */
    public UtilFactory(UtilModule module, Provider<Application> applicationProvider, Provider<AppPreferences> preferenceProvider, Provider<CarrierDataRxDao> helperProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.preferenceProvider = preferenceProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public NotificationHelper get() {
        return provideUtil(module, applicationProvider.get(), preferenceProvider.get(), helperProvider.get());
    }

    public static UtilFactory create(UtilModule module, Provider<Application> applicationProvider, Provider<AppPreferences> preferenceProvider, Provider<CarrierDataRxDao> helperProvider) {
        return new UtilFactory(module, applicationProvider, preferenceProvider, helperProvider);
    }

    /**
     * Static, so a helper can be built from ready values without providers. The result still goes
     * through Preconditions.checkNotNull with the null-return message.
     */
    public static NotificationHelper provideUtil(UtilModule instance, Application application, AppPreferences preferences, CarrierDataRxDao dao) {
        NotificationHelper notificationHelper = instance.provideNotifications(application, preferences, dao);
        Preconditions.checkNotNull(notificationHelper, "Cannot return null from a non-@Nullable @Provides method");
        return notificationHelper;
    }
}
