/*
 * Binds one tracking-entry row of the status list: time, expandable status text, carrier logo and
 * the status layout. Each bind first resets listeners and defaults, because holders are reused for
 * other rows. It then picks one of three cases: a listener for a linked tracking number, tappable
 * links, or plain text. After that, item.name selects the logo and any overrides. The private
 * extension properties reach ExpandableTextView's private line count through reflection and its
 * movement method through its inner text view. The reflected field is looked up once, at file
 * level.
 */
package pl.ixderia.app.ui.info

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.SparseBooleanArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ms.square.android.expandabletextview.ExpandableTextView
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.extensions.containsLink
import pl.ixderia.app.ui.entry.DataEntryListItem
import pl.ixderia.app.util.HtmlUtil
import pl.ixderia.app.view.ParcelResultActivity

class ParcelStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        item: DataEntryListItem,
        parcelResultActivity: ParcelResultActivity,
        collapsedStatus: SparseBooleanArray
    ) {
        // hasLink decides whether the status text goes through HtmlUtil.parseHtml or is shown as
        // raw text.
        var hasLink = false
        // A reused holder still carries the previous row's listeners, so they are cleared before
        // this row decides its own.
        itemView.setOnClickListener(null)
        itemView.findViewById<ImageView>(ViewIds.carrier_logo).setOnClickListener(null)
        itemView.findViewById<TextView>(ViewIds.time).text = item.time
        itemView.findViewById<ExpandableTextView>(ViewIds.status).text = item.status
        // The greedy regex keeps the text between the last tag that has text after it and the last
        // '<'. For example, '<a href="...">AB1</a>' gives "AB1", which becomes the tracking number
        // for the dialog.
        if (item.status.contains("ixderia.pl/?track=")) {
            val trackingNumber = item.status.replace(".*>(.*)<.*".toRegex(), "$1")

            itemView.setOnClickListener(
                ParcelStatusClickListener(trackingNumber, this, item, parcelResultActivity,
                    collapsedStatus))
            hasLink = true
        } else if (item.status.containsLink()) {
            itemView.findViewById<ExpandableTextView>(ViewIds.status).movementMethod =
                LinkMovementMethod.getInstance()
            hasLink = true
        }

        // The layout params are built fresh on each bind: a right margin, placed below the time,
        // and aligned to the parent's bottom and left. The app-entry case adds vertical centering.
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,

            RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 0, itemView.context.resources.getDimensionPixelSize(R.dimen.status_text_entry_margin), 0)
        lp.addRule(RelativeLayout.BELOW, itemView.findViewById<TextView>(ViewIds.time).id)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

        // These defaults undo the app-entry overrides left on a reused holder.
        itemView.findViewById<TextView>(ViewIds.time).visibility = View.VISIBLE
        itemView.findViewById<ExpandableTextView>(ViewIds.status).maxCollapsedLines = 2

        itemView.findViewById<ExpandableTextView>(ViewIds.status).isClickable = true
        // collapsedStatus and adapterPosition let the view keep each row's expanded or collapsed
        // state across recycling.
        itemView.findViewById<ExpandableTextView>(ViewIds.status).setText(if (!hasLink) {
            item.status
        } else {
            HtmlUtil.parseHtml(item.status)
        }, collapsedStatus, adapterPosition)

        // The match is on exact carrier names. The app's own name from resources falls into the
        // same case as "IxdeRia" and "Info".
        when (item.name) {
            "UPU" -> {
                itemView.findViewById<ImageView>(ViewIds.carrier_logo).setImageResource(R.drawable.upu_logo)
            }
            "IxdeRia", "Info", itemView.context.getString(R.string.app_name) -> {
                itemView.findViewById<ImageView>(ViewIds.carrier_logo).setImageResource(R.drawable.app_transparent_icon)
                itemView.findViewById<TextView>(ViewIds.time).visibility = View.GONE
                itemView.findViewById<ExpandableTextView>(ViewIds.status).maxCollapsedLines = 5
                itemView.findViewById<ExpandableTextView>(ViewIds.status).isClickable = false
                itemView.findViewById<ImageView>(ViewIds.carrier_logo).setOnClickListener(
                    EntryInfoClickListener(
                    itemView
                )
                )
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
            }
            "Poczta Polska" -> {
                itemView.findViewById<ImageView>(ViewIds.carrier_logo).setImageResource(R.drawable.pp_logo)
            }
            "Przewoźnik" -> {
                itemView.findViewById<ImageView>(ViewIds.carrier_logo).setImageResource(R.drawable.p_logo)
            }
            "InfoApp" -> {
                itemView.findViewById<ImageView>(ViewIds.carrier_logo).setImageResource(R.drawable.app_transparent_icon)
                itemView.findViewById<ExpandableTextView>(ViewIds.status).isClickable = false
                itemView.findViewById<ImageView>(ViewIds.carrier_logo).setOnClickListener(
                    AltEntryInfoClickListener(
                    itemView
                )
                )
            }
        }
        // ViewIds.status is the ExpandableTextView, a LinearLayout. lp is set last so that rules
        // added in the name cases take effect.
        itemView.findViewById<LinearLayout>(ViewIds.status).layoutParams = lp
    }
}

/**
 * ExpandableTextView 0.1.4 reads its collapsed line count only from the layout attribute; the rows set it per entry
 * kind before the text is set, which measures the view again.
 */
private var ExpandableTextView.maxCollapsedLines: Int
    get() = maxCollapsedLinesField.getInt(this)
    set(value) = maxCollapsedLinesField.setInt(this, value)

/** ExpandableTextView 0.1.4 has no movement method of its own: it is the one of its inner text view. */
private var ExpandableTextView.movementMethod: MovementMethod?
    get() = findViewById<TextView>(R.id.expandable_text).movementMethod
    set(value) {
        // Setting LinkMovementMethod here makes anchors inside the status text respond to taps.
        findViewById<TextView>(R.id.expandable_text).movementMethod = value
    }

/**
 * The reflective lookup runs once when the file's top-level properties initialise. isAccessible
 * lets the private field be read and written. If the field name is absent, getDeclaredField throws
 * NoSuchFieldException.
 */
private val maxCollapsedLinesField = ExpandableTextView::class.java.getDeclaredField("mMaxCollapsedLines").apply { isAccessible = true }
