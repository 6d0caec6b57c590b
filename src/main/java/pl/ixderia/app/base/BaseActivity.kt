/*
 * Abstract base activity that picks a light or night theme from the application's night-mode flag
 * and has the app component inject preferences, notifications, both database DAOs and the update
 * timestamp. It owns a CompositeDisposable that is created in onCreate and disposed in onDestroy.
 */
package pl.ixderia.app.base

import android.app.Application
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.database.CarrierLiveDataDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.util.NotificationHelper

abstract class BaseActivity : AppCompatActivity() {
    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var context: Application

    @Inject
    lateinit var notifications: NotificationHelper

    @Inject
    lateinit var databaseRepository: CarrierDataRxDao

    @Inject
    lateinit var dbHelper: CarrierLiveDataDao

    @Inject
    lateinit var remoteConfig: pl.ixderia.app.repository.remote.UpdateTimestamp

    /**
     * Container for all RxJava disposables.
     */
    lateinit var disposable: CompositeDisposable


    fun showToast(info: String) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so every view inflated later, including a
        // subclass's layout, uses the chosen style.
        val currentTheme = if (MyApplication.instance.isNightModeEnabled) R.style.AppTheme_Night else R.style.AppTheme_Light
        setTheme(currentTheme)
        super.onCreate(savedInstanceState)
        // Injected fields are usable only after this call, so subclasses must call super.onCreate
        // before reading them.
        MyApplication.appComponent.inject(this)
        disposable = CompositeDisposable()
    }


    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }
}
