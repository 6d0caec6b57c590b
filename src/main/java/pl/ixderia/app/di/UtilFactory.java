package pl.ixderia.app.di;

import android.app.Application;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.NotificationHelper;

/**
 * Every get() queries all three providers, in the order application, preferences, dao, and calls
 * provideNotifications again.
 */
public final class UtilFactory implements e.a.b_2<NotificationHelper> {
    private final UtilModule module;

    private final g.a.a_2<Application> applicationProvider;

    private final g.a.a_2<AppPreferences> preferenceProvider;

    private final g.a.a_2<CarrierDataRxDao> helperProvider;

    public UtilFactory(UtilModule module, g.a.a_2<Application> applicationProvider, g.a.a_2<AppPreferences> preferenceProvider, g.a.a_2<CarrierDataRxDao> helperProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.preferenceProvider = preferenceProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public NotificationHelper get() {
        return provideUtil(module, applicationProvider.get(), preferenceProvider.get(), helperProvider.get());
    }

    public static UtilFactory create(UtilModule module, g.a.a_2<Application> applicationProvider, g.a.a_2<AppPreferences> preferenceProvider, g.a.a_2<CarrierDataRxDao> helperProvider) {
        return new UtilFactory(module, applicationProvider, preferenceProvider, helperProvider);
    }

    /**
     * Static, so a helper can be built from ready values without providers. The result still goes
     * through e.a.d_2.a with the null-return message.
     */
    public static NotificationHelper provideUtil(UtilModule instance, Application application, AppPreferences preferences, CarrierDataRxDao dao) {
        NotificationHelper notificationHelper = instance.provideNotifications(application, preferences, dao);
        e.a.d_2.a(notificationHelper, "Cannot return null from a non-@Nullable @Provides method");
        return notificationHelper;
    }
}
