/*
 * Wraps PreferenceModule so the graph can obtain AppPreferences built from the Application. The
 * Application provider is stored, not called, at construction, and is resolved only when get runs
 * and hands its value to the static providePreferences.
 */
package pl.ixderia.app.di;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ixderia.app.repository.preference.AppPreferences;

public final class PreferenceFactory implements Factory<AppPreferences> {
    private final PreferenceModule module;

    private final Provider<Application> applicationProvider;

    /**
     * Both arguments are stored without checks; a null provider shows up only as a
     * NullPointerException on the first get.
     */
    public PreferenceFactory(PreferenceModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppPreferences get() {
        return providePreferences(module, applicationProvider.get());
    }

    public static PreferenceFactory create(PreferenceModule module, Provider<Application> applicationProvider) {
        return new PreferenceFactory(module, applicationProvider);
    }

    /**
     * Static, so preferences can be built from a ready Application. The result goes through
     * Preconditions.checkNotNull with the null-return message.
     */
    public static AppPreferences providePreferences(PreferenceModule instance, Application application) {
        AppPreferences appPreferences = instance.providePreferenceRepository(application);
        Preconditions.checkNotNull(appPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return appPreferences;
    }
}
