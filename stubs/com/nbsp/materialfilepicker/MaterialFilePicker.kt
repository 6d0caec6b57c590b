// Stands for MaterialFilePicker (com.nbsp:library, not served): the builder that opens the file
// picker for a result. Only the members this app calls; own code written from its callers.
package com.nbsp.materialfilepicker

import android.content.Intent
import androidx.fragment.app.Fragment
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import java.util.regex.Pattern

class MaterialFilePicker {
    private var supportFragment: Fragment? = null
    private var requestCode = 0
    private var filter: Pattern? = null

    fun withSupportFragment(fragment: Fragment): MaterialFilePicker {
        supportFragment = fragment
        return this
    }

    fun withRequestCode(requestCode: Int): MaterialFilePicker {
        this.requestCode = requestCode
        return this
    }

    /** Only files whose names match are listed; directories are always listed. */
    fun withFilter(pattern: Pattern): MaterialFilePicker {
        filter = pattern
        return this
    }

    fun start() {
        // Only a support fragment works here; the library also starts from an activity or plain
        // fragment.
        val fragment = supportFragment
                ?: throw RuntimeException("You must pass a Fragment by calling withSupportFragment method")
        val intent = Intent(fragment.requireContext(), FilePickerActivity::class.java)
        intent.putExtra(FilePickerActivity.ARG_FILTER, filter)
        fragment.startActivityForResult(intent, requestCode)
    }
}
