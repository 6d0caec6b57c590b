/*
 * Builds the about screen. It inflates about_fragment, puts the app's version name into the
 * version element, and then gives six elements their own click listeners. Each listener holds this
 * fragment and acts through Browser. Each listener reads context and strings from the fragment at
 * click time, so a click only works while the fragment is attached.
 */
package pl.ixderia.app.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.ixderia.app.BuildConfig
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.base.BaseFragment
import pl.ixderia.app.widget.AboutElementView

class AboutFragment : BaseFragment() {

  /**
   * Assigned in onCreateView; it is lateinit, so reading it before that throws.
   */
  private lateinit var rootView: View

  private fun initOnClicks() {
    rootView.findViewById<AboutElementView>(ViewIds.googlePlayElement).setOnClickListener(
      GooglePlayClickListener(this)
    )
    rootView.findViewById<AboutElementView>(ViewIds.facebookElement).setOnClickListener(
      FacebookClickListener(this)
    )
    rootView.findViewById<AboutElementView>(ViewIds.rulesElement).setOnClickListener(
      AboutRulesClickListener(this)
    )
    rootView.findViewById<AboutElementView>(ViewIds.websiteElement).setOnClickListener(
      WebsiteClickListener(this)
    )
    rootView.findViewById<AboutElementView>(ViewIds.authorElement).setOnClickListener(
      DevEmailClickListener(this)
    )
    rootView.findViewById<AboutElementView>(ViewIds.contactElement).setOnClickListener(
      SupportEmailClickListener(this)
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rootView = inflater.inflate(R.layout.about_fragment, container, false)
    rootView.findViewById<AboutElementView>(ViewIds.versionElement).setText(
      getString(
        R.string.about_version,
        BuildConfig.VERSION_NAME
      )
    )
    // Runs only after rootView is assigned, because initOnClicks finds every element through it.
    initOnClicks()
    return rootView
  }


  override fun onDestroyView() {
    super.onDestroyView()
  }
}
