package pl.ixderia.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One row of the about screen: its text with the icon set in the layout (drawableStart); clickable
 * rows get a listener from AboutFragment.
 */
class AboutElementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
