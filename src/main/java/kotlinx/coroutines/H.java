/*
 * Contract for states; C implements it, returning its constructor flag from a() and null from c().
 */
package kotlinx.coroutines;

public interface H {

    public boolean a();

    public T c();
}
