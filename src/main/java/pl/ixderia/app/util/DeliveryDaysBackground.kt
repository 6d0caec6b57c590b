/*
 * Picks a drawable for a day counter by comparing the day count with thresholds taken from
 * preferences. The thresholds are read again on every call.
 */
package pl.ixderia.app.util

import android.content.Context
import pl.ixderia.app.R
import pl.ixderia.app.repository.preference.PreferenceRepositoryImpl

object DeliveryDaysBackground {

    fun getDaysCounterBackground(context: Context, daysPast: Long): Int {
        val preferences = PreferenceRepositoryImpl(context)
        val daysDeliveryLow: Int = preferences.getElapsedDaysCounterGreenColor().toInt()
        val daysDeliveryMid: Int = preferences.getElapsedDaysCounterYellowColor().toInt()
        val daysDeliveryHigh: Int = preferences.getElapsedDaysCounterRedColor().toInt()
        return when {
            // For example, with thresholds 2, 5 and 8, values 2 to 4 are green and 5 to 7 are
            // yellow. Values of 8 or more are red, and 0 or 1 get delivered_text_background.
            // Tracing 6: 2 > 6 is false but 4 < 6 is true; then 5 > 6 and 7 < 6 are both false, so
            // it is yellow.
            daysDeliveryLow > daysPast || daysDeliveryMid - 1 < daysPast -> {
                if (daysDeliveryMid > daysPast || daysDeliveryHigh - 1 < daysPast) {
                    if (daysPast >= daysDeliveryHigh) R.drawable.elapsed_days_counter_background_red else R.drawable.delivered_text_background
                } else {
                    R.drawable.elapsed_days_counter_background_yellow
                }
            }
            else -> {
                R.drawable.elapsed_days_counter_background_green
            }
        }
    }

    fun getOverdueCounterBackground(context: Context, overdueDays: Long): Int {
        val preferences = PreferenceRepositoryImpl(context)
        val daysOverdueMid: Int = preferences.getDaysProtectionLessThan().toInt()
        return when {
            // Counts below the threshold are red, and counts at or above it are green.
            overdueDays < daysOverdueMid -> {
                R.drawable.elapsed_days_counter_background_red
            }
            else -> R.drawable.elapsed_days_counter_background_green
        }
    }

}
