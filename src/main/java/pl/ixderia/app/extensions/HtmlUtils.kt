/*
 * Helpers that detect an anchor tag in a string and strip every HTML tag from it.
 */
package pl.ixderia.app.extensions

fun String.containsLink(): Boolean {
    return this.contains("<a href=")
}

fun String.removeHtmlTags(): String {
    return this.replace("<.*?>".toRegex(), "")
}
