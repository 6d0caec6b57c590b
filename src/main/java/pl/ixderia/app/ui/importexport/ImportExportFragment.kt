/*
 * Builds the import/export screen. It inflates the layout, sets the action bar title, and links a
 * ViewPager filled by ImportExportPagerAdapter to a TabLayout so that each page gets a tab.
 */
package pl.ixderia.app.ui.importexport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseFragment
import pl.ixderia.app.ui.importexport.adapter.ImportExportPagerAdapter

class ImportExportFragment : BaseFragment() {
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      bundle: Bundle?
  ): View {
    val root = layoutInflater.inflate(R.layout.fragment_import_export, container, false)
    // Assigns the inherited mainActivity field. The cast throws if the host is not a MainActivity,
    // and the !! below throws if there is no support action bar.
    mainActivity = activity as MainActivity
    val actionBar = mainActivity.supportActionBar!!
    actionBar.setTitle(getString(R.string.nav_import_export))
    val viewPager = root.findViewById<ViewPager>(R.id.viewPager)
    viewPager.adapter = ImportExportPagerAdapter(childFragmentManager, requireContext())
    val tabs = root.findViewById<TabLayout>(R.id.tabLayout)
    tabs.setupWithViewPager(root.findViewById(R.id.viewPager))
    return root
  }
}
