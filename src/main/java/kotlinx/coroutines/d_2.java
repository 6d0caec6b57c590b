/*
 * Abstract b_2 over Throwable and kotlin.l; subclasses implement a(Throwable cause).
 */
package kotlinx.coroutines;

public abstract class d_2 implements kotlin.jvm.a.b_2<Throwable, kotlin.l> {
    public abstract void a(Throwable cause);
}
