package pl.ixderia.app.di;

import android.app.Application;

import pl.ixderia.app.repository.preference.AppPreferences;

/**
 * AppPreferences is built from the Application, so this factory needs applicationProvider already
 * assigned when it is created in DaggerAppComponent.initialize.
 */
public final class PreferenceFactory implements e.a.b_2<AppPreferences> {
    private final PreferenceModule module;

    private final g.a.a_2<Application> applicationProvider;

    public PreferenceFactory(PreferenceModule module, g.a.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppPreferences get() {
        return providePreferences(module, applicationProvider.get());
    }

    public static PreferenceFactory create(PreferenceModule module, g.a.a_2<Application> applicationProvider) {
        return new PreferenceFactory(module, applicationProvider);
    }

    /**
     * Static, so preferences can be built from a ready Application. The result goes through
     * e.a.d_2.a with the null-return message.
     */
    public static AppPreferences providePreferences(PreferenceModule instance, Application application) {
        AppPreferences appPreferences = instance.providePreferenceRepository(application);
        e.a.d_2.a(appPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return appPreferences;
    }
}
