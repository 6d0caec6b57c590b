/*
 * Lets the user choose which of three carrier sources are shown, starting from a serialized
 * CarrierDataSettings passed to show. onCreate copies its three show flags into carrierVisibility,
 * and the multi-choice list is built from that array with OptionCheckListener attached. The save
 * button's ConfirmSettingsListener and the other button listeners reach settings,
 * carrierVisibility and listener through the static getters.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment
import pl.ixderia.app.data.CarrierDataSettings

class FilterDialogFragment : BaseDialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager, settings: CarrierDataSettings, listener: OnFilterListener) {
            val bundle = Bundle()
            bundle.putSerializable("SETTINGS", settings)
            val dialog = FilterDialogFragment()
            dialog.arguments = bundle
            dialog.listener = listener
            dialog.show(fragmentManager,"FILTER_DIALOG")
        }

        // Read by the Java button listeners of this dialog
        @JvmStatic
        fun getSettings(owner: FilterDialogFragment) = owner.settings

        @JvmStatic
        fun getCarrierVisibility(owner: FilterDialogFragment) = owner.carrierVisibility

        @JvmStatic
        fun getListener(owner: FilterDialogFragment) = owner.listener
    }

    interface OnFilterListener {
        fun onFilterChanged(settings: CarrierDataSettings)
    }

    /**
     * Index order must match the assignments in onCreate: 0 is the main carrier, 1 the Polish
     * post, 2 UPU.
     */
    private val carrierNames = arrayOf("Przewoźnik", "Poczta Polska", "UPU")

    internal val carrierVisibility = BooleanArray(carrierNames.size)
    internal lateinit var listener: OnFilterListener
    internal lateinit var settings: CarrierDataSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the arguments are read and is passed whether listener is set. A fragment
        // recreated by the system has not gone through show, so its listener is unset.
        closeIfRestored(::listener.isInitialized)
        // The cast throws if SETTINGS is absent, so show is the required entry point.
        settings = arguments?.getSerializable("SETTINGS") as CarrierDataSettings
        carrierVisibility[0] = settings.showMainCarrier
        carrierVisibility[1] = settings.showPolishPost
        carrierVisibility[2] = settings.showUpu
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(mContext.getString(R.string.filter_dialog_select_sources))
        builder.setMultiChoiceItems(carrierNames, carrierVisibility, OptionCheckListener(this))
        builder.setPositiveButton(mContext.getString(R.string.save), ConfirmSettingsListener(this))
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), AbortDialogListener.instance)
        return builder.create()
    }
}
