/*
 * Reads and writes the app's settings through two SharedPreferences stores. User-facing options
 * live in the default preferences. A private file named by PREF_NAME holds the generated
 * identifier and the last clipboard number. Both stores are opened lazily on first access, so
 * constructing the repository touches no storage. Getters return the stored value or a fixed
 * default, setters write with apply(), and several notification flags are forced on from Android O
 * upward.
 */
package pl.ixderia.app.repository.preference

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import java.util.UUID

class PreferenceRepositoryImpl(context: Context) : PreferenceRepository {

    companion object {
        private const val PREF_NAME = "ixderia"
        private const val DEFAULT_USER_SORTING = "sort_parcels_by_last_status_dsc"
    }

    private val privPreferences by lazy { context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) }
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    override fun isNightMode(): Boolean {
        return preferences.getBoolean("night_mode", false)
    }

    override fun isProtectionTimeNotification(): Boolean {
        // On API 26 and later this returns true whatever is stored, so the saved flag only has an
        // effect on older devices.
        return preferences.getBoolean("protection_time_notification", true) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun getDaysProtectionLessThan(): String {
        // Numeric settings such as this one are stored and returned as Strings and are not parsed
        // here; the default is "5".
        return preferences.getString("days_protection_less_than", "5")!!
    }

    override fun isAddSaveStatus(): Boolean {
        return preferences.getBoolean("add_save_status", true)
    }

    override fun isElapsedDaysCounterOnlyBusiness(): Boolean {
        return preferences.getBoolean("elapsed_days_counter_only_business", false)
    }

    /**
     * The three elapsed-days thresholds have no override, so they are reachable only through this
     * concrete class and not through PreferenceRepository. Their defaults are "0", "40" and "55".
     */
    fun getElapsedDaysCounterGreenColor(): String {
        return preferences.getString("elapsed_days_counter_green_color", "0")!!
    }

    fun getElapsedDaysCounterYellowColor(): String {
        return preferences.getString("elapsed_days_counter_yellow_color", "40")!!
    }

    fun getElapsedDaysCounterRedColor(): String {
        return preferences.getString("elapsed_days_counter_red_color", "55")!!
    }

    override fun isLedNotifications(): Boolean {
        return preferences.getBoolean("led_notifications", true)
    }

    override fun isClipboardMonitor(): Boolean {
        return preferences.getBoolean("clipboard_monitor", true)
    }

    override fun isClipboardMonitorNotification(): Boolean {
        // Same rule as the protection-time flag: this is always true from API 26 upward.
        return preferences.getBoolean("clipboard_monitor_notification", true) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun isNewEntriesNotification(): Boolean {
        return preferences.getBoolean("new_entries_notification", true) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun getSoundNotificationUri(): String {
        return preferences.getString("sound_notification_uri", "content://settings/system/notification_sound")!!
    }

    override fun getSortingParcelsActive(): String {
        // The active and all lists share DEFAULT_USER_SORTING as their fallback, while the
        // delivered list has its own default ordering by delivered time.
        return preferences.getString("sorting_parcels_active", DEFAULT_USER_SORTING)!!
    }

    override fun getSortingParcelsAll(): String {
        return preferences.getString("sorting_parcels_all", DEFAULT_USER_SORTING)!!
    }

    override fun getSortingParcelsDelivered(): String {
        return preferences.getString("sorting_parcels_delivered", "sort_parcels_by_delivered_time_dsc")!!
    }

    override fun setSortingParcelsActive(order:String) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getSortingParcelsActive() already returns the new order.
        preferences.edit().putString("sorting_parcels_active", order).apply()
    }

    override fun setSortingParcelsAll(order:String) {
        preferences.edit().putString("sorting_parcels_all", order).apply()
    }

    override fun setSortingParcelsDelivered(order:String) {
        preferences.edit().putString("sorting_parcels_delivered", order).apply()
    }

    override fun isAutoMoveToFinished(): Boolean {
        return preferences.getBoolean("auto_move_to_finished", true)
    }

    override fun getUuid(): String {
        // The empty-string default marks an identifier that has not been created yet.
        val uuid = privPreferences.getString("uuid", "")!!
        // Generated on first use and stored in the private preferences
        if (uuid.isEmpty()) {
            val generatedUuid = UUID.randomUUID().toString()
            // Once stored, every later call returns this same value from the private store instead
            // of generating a new one.
            privPreferences.edit().putString("uuid", generatedUuid).apply()
            return generatedUuid
        }
        return uuid
    }

    override fun isAutoStartRefresh(): Boolean {
        return preferences.getBoolean("auto_start_refresh", false)
    }

    override fun getAutoStartGoTo(): String {
        return preferences.getString("auto_start_go_to", "active")!!
    }

    override fun getRefreshPeriod(): String {
        return preferences.getString("refresh_period", "7200000")!!
    }

    override fun isAutoRefreshOnlyWifi(): Boolean {
        return preferences.getBoolean("auto_refresh_only_wifi", false)
    }

    override fun isAutoRefreshInBackground(): Boolean {
        return preferences.getBoolean("auto_refresh_in_background", true)
    }


    override fun getLastClipboardNumber(): String {
        // Returns an empty string until setLastClipboardNumber has stored a value. It lives in the
        // private store, not with the user settings.
        return privPreferences.getString("last_clipboard_number", "")!!
    }

    override fun setLastClipboardNumber(number: String) {
        privPreferences.edit().putString("last_clipboard_number", number).apply()
    }

    override fun isRevertSorting(): Boolean {
        return preferences.getBoolean("revert_sorting", false)
    }
}
