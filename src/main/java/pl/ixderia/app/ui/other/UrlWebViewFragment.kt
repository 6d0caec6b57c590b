/*
 * Shows a page in a WebView built in code. TITLE from the arguments goes to the host
 * MainActivity's action bar, and URL is loaded into a new WebView that becomes the root view. The
 * WebView pauses and resumes with the fragment and is destroyed with its view.
 */
package pl.ixderia.app.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import pl.ixderia.app.MainActivity

class UrlWebViewFragment : Fragment () {
  private var webView: WebView? = null
  override fun onPause() {
    super.onPause()
    webView?.onPause()
  }

  override fun onResume() {

    webView?.onResume()
    super.onResume()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    setHasOptionsMenu(true)
    val title = arguments?.getString("TITLE")
    val url = arguments?.getString("URL")
    (activity as MainActivity).supportActionBar?.setTitle(title)

    // Frees any WebView left from an earlier view before a fresh one replaces it.
    webView?.destroy()
    webView = WebView(context).also { webView ->
      webView.loadUrl(url)
      webView.settings.defaultTextEncodingName = "UTF-8"
      webView.webViewClient = WebViewClient()
    }

    return webView
  }



  override fun onDestroyView() {
    super.onDestroyView()
    webView?.destroy()
    // Cleared so the pause and resume calls above skip a destroyed instance.
    webView = null
  }
}
