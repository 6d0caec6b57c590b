/*
 * Wraps one contextual action mode. start stores the menu and opens the mode, and the framework
 * callbacks below inflate that menu and pass prepares, clicks and the end on to Callback.
 * actionMode is non-null from a successful start until onDestroyActionMode.
 */
package pl.ixderia.app.util

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode

/**
 * Starts and ends the toolbar's contextual action mode and hands its events to [Callback].
 */
class ActionModeController(private val callback: Callback) : ActionMode.Callback {

    interface Callback {
        fun onActionItemClicked(menuItem: MenuItem)
        fun onActionModePrepared(menu: Menu)
        fun onActionModeDestroyed()
    }

    private var actionMode: ActionMode? = null
    private var menuRes: Int = 0

    fun isActive(): Boolean = actionMode != null

    fun start(activity: AppCompatActivity, menuRes: Int) {
        // Stored before starting because onCreateActionMode inflates whatever menuRes holds.
        this.menuRes = menuRes
        actionMode = activity.startSupportActionMode(this)
    }

    fun setTitle(title: String) {
        // Before start or after the mode ends, setTitle and finish do nothing.
        actionMode?.title = title
    }

    fun finish() {
        actionMode?.finish()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(menuRes, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onActionModePrepared(menu)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        callback.onActionItemClicked(item)
        // Every item is reported as handled, whether or not the callback acts on it.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Cleared before the callback, so anything the callback triggers sees the mode as ended.
        actionMode = null
        callback.onActionModeDestroyed()
    }
}
