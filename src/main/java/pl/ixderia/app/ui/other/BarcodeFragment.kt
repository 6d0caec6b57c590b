/*
 * Draws the tracking number from the TRACKING_NUMBER argument as a CODE_128 barcode bitmap, 400 by
 * 100 pixels. The number is also shown as text. If building or showing the barcode fails, the
 * screen is left by a back press.
 */
package pl.ixderia.app.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.base.BaseFragment

class BarcodeFragment : BaseFragment () {
  companion object {

  }
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.activity_barcode, container, false)
    setHasOptionsMenu(true)
    // Null when there are no arguments or the key is absent.
    val trackingNumber = this.arguments?.getString("TRACKING_NUMBER")
    try{
      val barcodeEncoder = BarcodeEncoder()
      val bitmap = barcodeEncoder.encodeBitmap(trackingNumber, BarcodeFormat.CODE_128, 400, 100)
      view.findViewById<ImageView>(ViewIds.trackingNumberBarcodeImage).also {
        it.setImageBitmap(bitmap)
      }
      view.findViewById<TextView>(ViewIds.trackingNumberEditText). also {
        it.setText(trackingNumber)
      }
    } catch (e: Exception) {
      // Any exception from encoding or from setting the views ends here, and the screen is closed
      // instead of staying half filled.
      requireActivity().onBackPressed()
    }
    return view
  }


  override fun onDestroyView() {
    super.onDestroyView()
  }
}
