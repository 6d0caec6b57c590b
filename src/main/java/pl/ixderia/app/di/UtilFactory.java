package pl.ixderia.app.di;

import android.app.Application;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.NotificationHelper;

/**
 * Every get() queries all three providers, in the order application, preferences, dao, and calls
 * provideNotifications again.
 */
public final class UtilFactory implements dagger.internal.Factory<NotificationHelper> {
    private final UtilModule module;

    private final javax.inject.Provider<Application> applicationProvider;

    private final javax.inject.Provider<AppPreferences> preferenceProvider;

    private final javax.inject.Provider<CarrierDataRxDao> helperProvider;

    public UtilFactory(UtilModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<AppPreferences> preferenceProvider, javax.inject.Provider<CarrierDataRxDao> helperProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.preferenceProvider = preferenceProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public NotificationHelper get() {
        return provideUtil(module, applicationProvider.get(), preferenceProvider.get(), helperProvider.get());
    }

    public static UtilFactory create(UtilModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<AppPreferences> preferenceProvider, javax.inject.Provider<CarrierDataRxDao> helperProvider) {
        return new UtilFactory(module, applicationProvider, preferenceProvider, helperProvider);
    }

    /**
     * Static, so a helper can be built from ready values without providers. The result still goes
     * through Preconditions.checkNotNull with the null-return message.
     */
    public static NotificationHelper provideUtil(UtilModule instance, Application application, AppPreferences preferences, CarrierDataRxDao dao) {
        NotificationHelper notificationHelper = instance.provideNotifications(application, preferences, dao);
        dagger.internal.Preconditions.checkNotNull(notificationHelper, "Cannot return null from a non-@Nullable @Provides method");
        return notificationHelper;
    }
}
