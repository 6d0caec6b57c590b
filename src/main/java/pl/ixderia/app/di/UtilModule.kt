/*
 * Dagger module that provides a singleton NotificationHelper and a singleton UpdateRepository. The
 * helper is built from the Application, AppPreferences and CarrierDataRxDao. The update repository
 * is an UpdateManager with no dependencies.
 */
package pl.ixderia.app.di

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.util.NotificationHelper
import pl.ixderia.app.util.UpdateManager
import pl.ixderia.app.util.UpdateRepository

@Module
class UtilModule {

    @Provides
    @Singleton
    fun provideNotifications(application: Application, preferenceRepository: AppPreferences,
                             databaseRepository: CarrierDataRxDao): NotificationHelper {
        return NotificationHelper(application, preferenceRepository, databaseRepository)
    }

    @Provides
    @Singleton
    fun provideUpdateManager(): UpdateRepository {
        return UpdateManager()
    }
}
