/*
 * Extends B with a(Throwable), which returns a boolean result.
 */
package kotlinx.coroutines;

public interface i_2 extends B {
    public boolean a(Throwable cause);
}
