/*
 * Final u subclass with a package-private no-argument constructor and no members.
 */
package okhttp3;

public final class t extends u {
    t() {
    }
}
