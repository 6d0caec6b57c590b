/*
 * Extends M with a(W), taking a W parameter named cause.
 */
package kotlinx.coroutines;

public interface k extends M {
    public void a(W cause);
}
