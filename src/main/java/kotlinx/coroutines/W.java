/*
 * Extends M with a single method, c(), returning a Throwable.
 */
package kotlinx.coroutines;

public interface W extends M {
    public Throwable c();
}
