/*
 * Checks tracking-number strings against regular expressions. Pattern.matches needs the whole
 * string to match, so isValid rejects empty input, lowercase letters and spaces, and
 * isKnownCarrierFormat accepts only strings that fit one listed alternative exactly.
 */
package pl.ixderia.app.util

import java.util.regex.Pattern

class TrackingNumberUtils {

    companion object {

        fun isAlphanumeric(trackingNumber: String): Boolean {
            return Pattern.matches("[A-Z0-9]+", trackingNumber)
        }

        fun isValid(trackingNumber: String) = isAlphanumeric(trackingNumber)

        fun isKnownCarrierFormat(trackingNumber: String): Boolean {
            return Pattern.matches(
                "([A-V][A-Z][0-9]{9}[A-Z]{2})|(00[0-9]{18})|([0-9]{24})|(455[0-9]{7})|([0-9]{15})|([0-2][0-9]{13}[A-Z])|(09[0-9]{12})|(0[0-9]{12}[A-Z])|([0-9]{20}[A-Z0-9]{7})|(LP[0-9]{14})",
                trackingNumber
            )
        }
    }
}
