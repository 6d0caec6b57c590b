/*
 * Sends every Timber log line to Crashlytics and also reports throwables and error-level entries
 * as exceptions.
 */
package pl.ixderia.app.util

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

    Crashlytics.log(priority, tag, message)

    // report throwables and every error-level entry
    if (t != null || priority == Log.ERROR) {
      Crashlytics.logException(t)
    }
  }
}
