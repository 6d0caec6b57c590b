/*
 * Dagger module that binds AppPreferences to a single PreferenceRepositoryImpl built from the
 * Application and shared by every class that injects it.
 */
package pl.ixderia.app.di

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.repository.preference.PreferenceRepositoryImpl

@Module
class PreferenceModule {

    @Provides
    @Singleton
    fun providePreferenceRepository(application: Application): AppPreferences {
        return PreferenceRepositoryImpl(application)

    }

}
