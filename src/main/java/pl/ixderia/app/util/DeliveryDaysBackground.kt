package pl.ixderia.app.util

import android.content.Context
import pl.ixderia.app.R
import pl.ixderia.app.repository.preference.AppPreferences2

object DeliveryDaysBackground {

    fun getDaysCounterBackground(context: Context, daysPast: Long): Int {
        val preferences = AppPreferences2(context)
        val daysDeliveryLow: Int = preferences.daysDeliveryLow.toInt()
        val daysDeliveryMid: Int = preferences.daysDeliveryMid.toInt()
        val daysDeliveryHigh: Int = preferences.daysDeliveryHigh.toInt()
        return when {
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
        val preferences = AppPreferences2(context)
        val daysOverdueMid: Int = preferences.daysOverdueMid.toInt()
        return when {
            overdueDays < daysOverdueMid -> {
                R.drawable.elapsed_days_counter_background_red
            }
            else -> R.drawable.elapsed_days_counter_background_green
        }
    }

}
