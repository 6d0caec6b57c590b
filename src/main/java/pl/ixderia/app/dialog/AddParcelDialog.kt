/*
 * A two-mode dialog for adding a parcel by tracking number. In search mode the search and QR
 * buttons are shown. In save mode the parcel-name input and the back button are shown instead. The
 * first save press only switches to save mode. A second press checks the database on the io
 * scheduler, and TrackingNumberCheckListener then validates the number and calls saveCarrierData,
 * which inserts the parcel and leaves SaveResultConsumer to close the dialog. Search and QR hand
 * the number or scan to MainActivity and dismiss at once. Every view lookup goes through mView, so
 * onCreateDialog must run first.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.crashlytics.android.Crashlytics
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.base.BaseDialogFragment
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataEntry
import pl.ixderia.app.extensions.requestKeyboard

class AddParcelDialog : BaseDialogFragment() {

    /**
     * Set only in onCreateDialog; as a lateinit, any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: View

    private fun initButtons() {
        mView.findViewById<MaterialButton>(ViewIds.saveButton).setOnClickListener {
            onSaveButtonClicked()
        }
        mView.findViewById<MaterialButton>(ViewIds.backButton).setOnClickListener {
            onBackButtonClicked()
        }

        mView.findViewById<MaterialButton>(ViewIds.searchButton).setOnClickListener {
            onSearchButtonClicked()
        }
        // This listener dismisses the dialog after starting the scan in MainActivity.
        mView.findViewById<ImageButton>(ViewIds.qrCodeButton).setOnClickListener(
            QrCodeClickListener(this)
        )

    }

    private fun initEditTexts() {
        // Assigning the array replaces any filters the layout set, leaving only upper-casing of
        // typed text.
        mView.findViewById<EditText>(ViewIds.trackingNumberEditText).filters =
            arrayOf<InputFilter>(InputFilter.AllCaps())

        mView.findViewById<EditText>(ViewIds.trackingNumberEditText).setSingleLine()
        // Any IME action runs a search, and returning true consumes the event.
        mView.findViewById<EditText>(ViewIds.trackingNumberEditText).setOnEditorActionListener { _, _, _ ->
            onSearchButtonClicked()
            true
        }
        // The arguments bundle exists only when show received a non-null number, so a plain open
        // leaves the field empty.
        arguments?.apply {
            getString(TRACKING_NUMBER)?.let { trackingNumber ->
                mView.findViewById<EditText>(ViewIds.trackingNumberEditText).setText(trackingNumber)
            }
        }
    }

    //Hides parcel name input and back button, shows search button and qr code button
    private fun onBackButtonClicked() {
        val dialogContainer = mView.findViewById<LinearLayout>(ViewIds.dialogContainer)

        // Must come before the visibility changes below so they animate within the container.
        TransitionManager.beginDelayedTransition(dialogContainer)

        val nameInputLayout =
            mView.findViewById<TextInputLayout>(ViewIds.parcelNameInputLayout)

        nameInputLayout.visibility = View.GONE


        val backButton = mView.findViewById<MaterialButton>(ViewIds.backButton)
        backButton.visibility = View.GONE


        val qrCodeButton = mView.findViewById<ImageButton>(ViewIds.qrCodeButton)
        qrCodeButton.visibility = View.VISIBLE

        val searchButton =
            mView.findViewById<MaterialButton>(ViewIds.searchButton)
        searchButton.visibility = View.VISIBLE
    }


    fun onSaveButtonClicked() {
        val trackingNumberInput = mView.findViewById<EditText>(ViewIds.trackingNumberEditText)
        val trackingNumber = trackingNumberInput.text.toString().trim()

        val nameInputLayout = mView.findViewById<TextInputLayout>(ViewIds.parcelNameInputLayout)

        // With the name input hidden, the first press only expands the dialog. For example, typing
        // a number and pressing save shows the name field, and pressing save again runs the
        // duplicate check.
        if (nameInputLayout.visibility == View.GONE) {
            extendDialog()
            return
        }

        // The check runs on io, but the listener touches views and shows toasts, so results are
        // observed on the main thread.
        val disposable = mDatabaseRepository.hasCarrier(trackingNumber).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TrackingNumberCheckListener(mView, trackingNumber, this))
        // Kept in the inherited disposable container together with the insert subscription.
        disposable.addTo(this.disposable)
    }

    fun onSearchButtonClicked() {
        val trackingNumberInput = mView.findViewById<EditText>(ViewIds.trackingNumberEditText)
        val trackingNumber = trackingNumberInput.text.toString().trim()
        //Crash test number
        if (trackingNumber == "CRASH123456") {
            // Only logs a non-fatal report; the search still proceeds because the number passes
            // the length check.
            Crashlytics.logException(RuntimeException("Test Crash"))
        }

        // Runs after trimming, so both "AB12" and " AB12 " (4 characters) are rejected with a
        // toast, and the dialog stays open.
        if (trackingNumber.length < 5) {
            Toast.makeText(mContext, mContext.getString(R.string.error_incorrect_number), Toast.LENGTH_LONG).show()
            return
        }

        MainActivity.startSearch(mContext, trackingNumber)

        // The dialog is closed only after the search has been handed to MainActivity.
        dismiss()


    }

    /**
     * The inverse of onBackButtonClicked; both must toggle the same four views to keep the two
     * modes consistent.
     */
    fun extendDialog() {
        //Hide search and qr button
        val dialogContainer = mView.findViewById<LinearLayout>(ViewIds.dialogContainer)

        TransitionManager.beginDelayedTransition(dialogContainer)


        val qrCodeButton = mView.findViewById<ImageButton>(ViewIds.qrCodeButton)
        qrCodeButton.visibility = View.GONE
        val searchButton = mView.findViewById<MaterialButton>(ViewIds.searchButton)
        searchButton.visibility = View.GONE

        //Show back button
        val backButton = mView.findViewById<MaterialButton>(ViewIds.backButton)
        backButton.visibility = View.VISIBLE

        //Show add parcel input
        val nameInputLayout = mView.findViewById<TextInputLayout>(ViewIds.parcelNameInputLayout)
        nameInputLayout.visibility = View.VISIBLE

    }

    override fun onStart() {
        super.onStart()
        //Get tracking number edittext and request keyboard
        val trackingNumber = mView.findViewById<EditText>(ViewIds.trackingNumberEditText)
        trackingNumber.requestKeyboard()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val inflater = LayoutInflater.from(activity)
        mView = inflater.inflate(R.layout.dialog_add_parcel, null)
        // The dialog is not retained across configuration changes.
        retainInstance = false
        // Throws if the fragment is not attached to an activity.
        val builder = AlertDialog.Builder(activity!!)
        builder.setView(mView)

        initEditTexts()
        initButtons()


        return builder.create()
    }

    /**
     * Called by TrackingNumberCheckListener only after the number was found new and valid.
     */
    internal fun saveCarrierData(data: CarrierData) {


        // When this preference is on, a local entry is added before the insert, so it is stored
        // with the parcel.
        if(preferences.isAddSaveStatus()) {

            //Add local feedback
            val timestampEpoch = Calendar.getInstance().timeInMillis / 1000
            val text = mContext.getString(R.string.saved_in_app_entry)


            data.addEntry(CarrierDataEntry(
                0,
                0,
                "InfoApp",
                timestampEpoch,
                text,
                false
            ))

        }

        // The insert emits the new row id, which SaveResultConsumer writes back into data before
        // dismissing.
        val disposable =
            mDatabaseRepository.insertCarrier(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveResultConsumer(this, data))
        disposable.addTo(this.disposable)

    }


    companion object {
        const val TRACKING_NUMBER = "TRACKING_NUMBER"

        fun show(fm: FragmentManager, trackingNumber: String?) {
            val dialog = AddParcelDialog()

            // A null number produces no arguments, and initEditTexts then skips pre-filling.
            trackingNumber?.apply {
                val args = Bundle()

                args.putString(TRACKING_NUMBER, this)

                dialog.arguments = args
            }

            dialog.show(fm, "ADD_PARCEL_DIALOG")
        }
    }
}
