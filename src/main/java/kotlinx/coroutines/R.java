package kotlinx.coroutines;

public final class R {
    public static final Object a(Object obj) {
        return b(obj);
    }

    private static final kotlinx.coroutines.internal.p a = new kotlinx.coroutines.internal.p("SEALED");
    private static final C b = new C(false);
    private static final C c = new C(true);

    public static final kotlinx.coroutines.internal.p b() {
        return a;
    }

    public static final C a() {
        return c;
    }

    // Wraps states of type H, other values pass through unchanged
    private static final Object b(Object obj) {
        return obj instanceof H ? new I((H) obj) : obj;
    }
}
