/*
 * Converts epoch-second timestamps into date strings and day counts. Both formatters are single
 * shared instances using the default time zone, and the formatting and business-day methods
 * multiply seconds by 1000 before handing them to java.util time classes.
 */
package pl.ixderia.app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimeUtils {

    companion object {
        @SuppressLint("SimpleDateFormat")
        private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        @SuppressLint("SimpleDateFormat")
        private val simpleDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

        @JvmStatic
        fun currentTimeSeconds() = System.currentTimeMillis() / 1000L

        fun formatDateTime(timeSec: Long): String = simpleDateTimeFormat.format(timeSec*1000)

        fun formatDate(timeSec: Long): String = simpleDateFormat.format(timeSec*1000)

        fun businessDaysBetween(start: Long, end: Long): Long {
            val MILIS_IN_DAY = 1000*60*60*24
            var sDate = Calendar.getInstance()
            sDate.timeInMillis = start*1000
            var dayOfWeekStart = sDate[Calendar.DAY_OF_WEEK]
            // Subtracting the day-of-week number (Sunday 1 to Saturday 7) moves the date back to
            // the previous week's Saturday, so both ends are aligned to Saturdays.
            sDate.add(Calendar.DAY_OF_WEEK, - dayOfWeekStart)

            var eDate = Calendar.getInstance()
            eDate.timeInMillis = end*1000
            var dayOfWeekEnd = eDate[Calendar.DAY_OF_WEEK]
            eDate.add(Calendar.DAY_OF_WEEK, - dayOfWeekEnd)
            val daysBetween = (eDate.timeInMillis - sDate.timeInMillis) / MILIS_IN_DAY
            // Keeps five of every seven days: 14 days between the Saturdays gives 14 - 4 = 10
            // weekdays.
            var weekDays = daysBetween - daysBetween * 2 / 7
            if (dayOfWeekStart == Calendar.SUNDAY && dayOfWeekEnd != Calendar.SATURDAY) {
                dayOfWeekStart = Calendar.MONDAY
            } else if (dayOfWeekStart == Calendar.SATURDAY && dayOfWeekEnd != Calendar.SUNDAY) {
                dayOfWeekStart = Calendar.FRIDAY
            }
            if (dayOfWeekEnd == Calendar.SUNDAY) {
                dayOfWeekEnd = Calendar.MONDAY
            } else if (dayOfWeekEnd == Calendar.SATURDAY) {
                dayOfWeekEnd = Calendar.FRIDAY
            }
            // Adds the offset within each week. For example, Monday (2) to the following week's
            // Friday (6) gives 5 - 2 + 6 = 9.
            return weekDays - dayOfWeekStart + dayOfWeekEnd
        }

        @JvmStatic
        fun daysBetween(start: Long, end: Long): Long {
            // toDays truncates, so 86399 seconds gives 0, and an end a full day or more before
            // start gives a negative count.
            return TimeUnit.SECONDS.toDays(end-start)
        }
    }
}
