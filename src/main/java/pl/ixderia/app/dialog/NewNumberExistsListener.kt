/*
 * Stores the Rx lookup result in the fragment's trackingNumberExist flag, which both button
 * listeners read later.
 */
package pl.ixderia.app.dialog

import io.reactivex.functions.Consumer

internal class NewNumberExistsListener(val fragment:NewNumberQuestionDialogFragment) : Consumer<Boolean> {

    override fun accept(exists: Boolean) {
        fragment.trackingNumberExist=exists
    }
}
