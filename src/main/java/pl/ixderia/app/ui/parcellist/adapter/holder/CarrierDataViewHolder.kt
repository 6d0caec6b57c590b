/*
 * Fills one parcel row from a CarrierDataListItem and supplies that row's selection details. bind
 * sets the selected state, name, tracking number, delivered or active status, last entry text, an
 * elapsed-day counter and an optional protection counter, and uses bold or regular type depending
 * on whether the row is unread. The counters get their backgrounds from DeliveryDaysBackground
 * according to the day count. Each branch sets its views in both cases, because a recycled holder
 * keeps whatever the previous item left on it.
 */
package pl.ixderia.app.ui.parcellist.adapter.holder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.extensions.removeHtmlTags
import pl.ixderia.app.repository.preference.PreferenceRepositoryImpl
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.DeliveryDaysBackground

class CarrierDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * ParcelItemDetails is built around this holder; the details lookup calls this for the row
     * under a touch.
     */
    fun createItemDetails(): ItemDetailsLookup.ItemDetails<Long> = ParcelItemDetails(this)

    fun bind(item: CarrierDataListItem, isSelected: Boolean) {
        itemView.isSelected = isSelected
        val context = itemView.context
        // The preference is read again on every bind, so a change reaches rows as they are
        // rebound.
        val useBusinessDays = PreferenceRepositoryImpl(context).isElapsedDaysCounterOnlyBusiness()
        itemView.findViewById<TextView>(ViewIds.nameTv).text = item.parcelName
        itemView.findViewById<TextView>(ViewIds.trackingNumberTv).text = item.trackingNumber

        if (item.isDelivered) {
            itemView.findViewById<TextView>(ViewIds.statusTv).text =
                context.getString(R.string.parcel_category_delivered)
            itemView.findViewById<TextView>(ViewIds.statusTv).background =
                ContextCompat.getDrawable(context, R.drawable.delivered_text_background)

        } else {
            itemView.findViewById<TextView>(ViewIds.statusTv).text =
                context.getString(R.string.parcel_category_active)
            itemView.findViewById<TextView>(ViewIds.statusTv).background =
                ContextCompat.getDrawable(context, R.drawable.active_text_background)
        }

        // The entry's string form is shown with HTML tags stripped; with no entries, a fixed info
        // text appears instead.
        if (item.lastEntry != null) {
            itemView.findViewById<TextView>(ViewIds.lastEntryTv).text =
                item.lastEntry.toString().removeHtmlTags()
        } else {
            itemView.findViewById<TextView>(ViewIds.lastEntryTv).text =
                context.getString(R.string.parcel_result_no_entries_info)
        }

        // Calendar days are used by default; the business-day count replaces them when the
        // preference asks for business days only.
        var days = item.elapsedDays
        if (useBusinessDays) {
            days = item.elapsedBusinessDays
        }


        // Only exactly 1 takes the singular word, so 1 reads as one day while 0 or 2 use the
        // plural.
        val daysCount =
            "$days ${if (days == 1L) context.getString(R.string.day) else context.getString(R.string.days)}"
        itemView.findViewById<TextView>(ViewIds.elapsedDaysTv).text = daysCount
        // A delivered parcel gets the delivered background rather than one chosen from the day
        // count.
        if (!item.isDelivered) {
            itemView.findViewById<TextView>(ViewIds.elapsedDaysTv).background =
                ContextCompat.getDrawable(
                    context, DeliveryDaysBackground.getDaysCounterBackground(
                        context,
                        days
                    )
                )
        } else {
            itemView.findViewById<TextView>(ViewIds.elapsedDaysTv).background =
                ContextCompat.getDrawable(context, R.drawable.delivered_text_background)
        }
        // The protection counter shows only for undelivered parcels with a known time left, and
        // uses the same singular rule: 1 takes the day word and anything else the plural.
        if (item.protectionTimeLeft != null && !item.isDelivered) {
            itemView.findViewById<TextView>(ViewIds.protectionDaysLeftTv).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.protectionDaysLeftTv).text =
                "${item.protectionTimeLeft} ${if (item.protectionTimeLeft != 1L) context.getString(R.string.days) else context.getString(R.string.day)}"
            itemView.findViewById<TextView>(ViewIds.protectionDaysLeftTv).background =
                ContextCompat.getDrawable(
                    context,
                    DeliveryDaysBackground.getOverdueCounterBackground(
                        context,
                        item.protectionTimeLeft
                    )
                )
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so the row layout does not shift.
            itemView.findViewById<TextView>(ViewIds.protectionDaysLeftTv).visibility =
                View.INVISIBLE
        }
        // The unread colour comes from a theme attribute; if the theme does not set it,
        // R.color.unreadTextColor is the fallback resource.
        val attrs = intArrayOf(R.attr.unreadTextColor)
        val typedArray = context.theme.obtainStyledAttributes(attrs)
        val unreadItemTextColor = typedArray.getResourceId(0, R.color.unreadTextColor)
        // The TypedArray is recycled once the resource id has been read.
        typedArray.recycle()
        // Unread rows bold the tracking number, status and last entry and tint the last entry;
        // read rows reset all four, so a recycled row does not stay bold.
        if (item.isUnread) {
            itemView.findViewById<TextView>(ViewIds.trackingNumberTv).typeface =
                Typeface.DEFAULT_BOLD
            itemView.findViewById<TextView>(ViewIds.statusTv).typeface = Typeface.DEFAULT_BOLD
            itemView.findViewById<TextView>(ViewIds.lastEntryTv).typeface = Typeface.DEFAULT_BOLD
            itemView.findViewById<TextView>(ViewIds.lastEntryTv)
                .setTextColor(ContextCompat.getColor(context, unreadItemTextColor))

        } else {
            itemView.findViewById<TextView>(ViewIds.trackingNumberTv).typeface = Typeface.DEFAULT
            itemView.findViewById<TextView>(ViewIds.statusTv).typeface = Typeface.DEFAULT
            itemView.findViewById<TextView>(ViewIds.lastEntryTv).typeface = Typeface.DEFAULT
            itemView.findViewById<TextView>(ViewIds.lastEntryTv)
                .setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.tertiary_text_dark
                    )
                )

        }
    }
}
