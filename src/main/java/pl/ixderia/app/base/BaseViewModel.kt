/*
 * Abstract view model base that injects preferences, the LiveData DAO, the update repository and
 * the API, and disposes its CompositeDisposable when the view model is cleared.
 */
package pl.ixderia.app.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.ixderia.app.MyApplication
import pl.ixderia.app.repository.database.CarrierLiveDataDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.repository.remote.CarrierApi
import pl.ixderia.app.util.UpdateRepository

abstract class BaseViewModel : ViewModel() {

    /**
     * This runs before any subclass initializer, so subclass init blocks can already read the
     * injected fields.
     */
    init {
        MyApplication.appComponent.inject(this)
    }

    @Inject
    lateinit var preferences: AppPreferences


    @Inject
    lateinit var dbHelper: CarrierLiveDataDao


    @Inject
    lateinit var updateManager: UpdateRepository

    @Inject
    lateinit var apiHelper: CarrierApi

    val disposable: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        disposable.dispose()
    }
}
