package pl.ixderia.app.base

import android.app.Application
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.util.NotificationHelper

abstract class BaseDialogFragment : DialogFragment() {
    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var mContext: Application

    @Inject
    lateinit var mDatabaseRepository: CarrierDataRxDao

    @Inject
    lateinit var notifications: NotificationHelper

    lateinit var disposable: CompositeDisposable


    /**
     * Injection and the container are set up here, so the lateinit fields throw if read before
     * this method runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyApplication.appComponent.inject(this)
        retainInstance = true
        disposable = CompositeDisposable()
    }

    override fun onDestroyView() {
        val dialog = this.dialog
        if (dialog != null && retainInstance) {
            dialog.dismiss()
        }
        disposable.clear()
        super.onDestroyView()
        // The subclass hook runs last, after super.onDestroyView() has returned.
        onFragmentDestroyed()
    }

    /**
     * For a dialog whose show() hands it its data or listener through setters: restored by the system without
     * them ([handedIn] false), it closes at once and shows nothing.
     */
    protected fun closeIfRestored(handedIn: Boolean) {
        if (!handedIn) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    fun showProgressBar() {
        dialog?.setContentView(R.layout.dialog_progress_bar)
    }

    /**
     * Only difference between [DialogFragment.show] and this method is that we can
     * catch here a [IllegalStateException].
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from the transaction is only printed; the dialog is then not
        // shown and the caller gets no signal of it.
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * Method to  show toast in fragment
     */
    fun showToast(info: String) {
        // The application context is used, so the toast holds no reference to the fragment or its
        // activity.
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show()
    }

    /**
     * Called from onDestroyView() after super.onDestroyView(); subclasses override it when they need it.
     */
    open fun onFragmentDestroyed() {
    }
}
