/*
 * Dagger module that builds one Room database named appDB with the app's migrations. It exposes
 * that database through two singleton DAO interfaces, one Rx-based and one LiveData-based, which
 * both wrap the same instance.
 */
package pl.ixderia.app.di

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pl.ixderia.app.repository.database.AppDatabase
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.database.CarrierLiveDataDao
import pl.ixderia.app.repository.database.LiveCarrierDataRepositoryImpl
import pl.ixderia.app.repository.database.Migrations
import pl.ixderia.app.repository.database.RxCarrierDataRepositoryImpl

@Module
class DatabaseModule {
    @Provides
    @Singleton
    fun provideAppDatabase(application: Application): AppDatabase {
        // With migrations registered, an existing appDB is upgraded in place; if a required
        // migration is missing, Room throws when it opens the database.
        return Room.databaseBuilder<AppDatabase>(application, AppDatabase::class.java, "appDB")
                .addMigrations(Migrations.Instance.getMigration())
                .build()
    }

    @Provides
    @Singleton
    fun provideDatabaseRepository(appDatabase: AppDatabase): CarrierDataRxDao {
        return RxCarrierDataRepositoryImpl(appDatabase)
    }

    @Provides
    @Singleton
    fun provideDbHelper(appDb: AppDatabase): CarrierLiveDataDao {
        return LiveCarrierDataRepositoryImpl(appDb)
    }
}
