/*
 * Abstract base fragment that has the app component inject preferences, the application, the Rx
 * DAO and the update repository in onCreate. Because retainInstance is set, configuration changes
 * skip onCreate and onDestroy, so mDisposable outlives view recreation until the fragment is
 * finally destroyed. onDestroyView calls the onReady hook after the view is torn down.
 */
package pl.ixderia.app.base

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.ixderia.app.MainActivity
import pl.ixderia.app.MyApplication
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.util.UpdateRepository

abstract class BaseFragment : Fragment() {
    /**
     * This class never assigns it, so reading it before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: MainActivity

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var mContext: Application

    @Inject
    lateinit var databaseRepository: CarrierDataRxDao

    @Inject
    lateinit var updateManager: UpdateRepository

    lateinit var mDisposable: CompositeDisposable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyApplication.appComponent.inject(this)
        retainInstance = true
        mDisposable = CompositeDisposable()
    }

    override fun onDestroy() {
        mDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Subclass hook, called only after super.onDestroyView() has finished.
        onReady()
    }

    open fun onReady() {
    }
}
