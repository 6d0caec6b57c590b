/*
 * Abstract internal.j that also implements b_2 over Throwable; subclasses define b(Throwable).
 */
package kotlinx.coroutines;

public abstract class o extends kotlinx.coroutines.internal.j implements kotlin.jvm.a.b_2<Throwable, kotlin.l> {
    public abstract void b(Throwable cause);
}
