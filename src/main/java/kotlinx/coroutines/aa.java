/*
 * Five-method contract; ba hands out w.a as its default instance.
 */
package kotlinx.coroutines;

public interface aa {

    public void a();

    public void a(Object blocker, long nanos);

    public void a(Thread thread);

    public void b();

    public long c();
}
