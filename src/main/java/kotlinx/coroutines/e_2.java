/*
 * Extends b_2 with a(handler), which takes a b_2 over Throwable and kotlin.l.
 */
package kotlinx.coroutines;

public interface e_2<T> extends kotlin.coroutines.b_2<T> {

    public void a(kotlin.jvm.a.b_2<? super Throwable, kotlin.l> handler);
}
