/*
 * Supplies a two-page pager: position 0 is an ImportFragment titled import_text, and any other
 * position is an ExportFragment titled export_text.
 */
package pl.ixderia.app.ui.importexport.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import pl.ixderia.app.R
import pl.ixderia.app.ui.importexport.ExportFragment
import pl.ixderia.app.ui.importexport.ImportFragment

class ImportExportPagerAdapter(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {

  override fun getPageTitle(position: Int): CharSequence {
    if (position == 0) {
      return context!!.getString(R.string.import_text)
    }
    return context!!.getString(R.string.export_text)
  }

  override fun getItem(position: Int): Fragment {
    if (position == 0) {
      return ImportFragment()
    }
    return ExportFragment()
  }

  override fun getCount(): Int {
    // Must agree with the two branches above, which send every position except 0 to the export
    // page.
    return 2
  }
}
