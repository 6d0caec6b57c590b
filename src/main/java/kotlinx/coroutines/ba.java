package kotlinx.coroutines;

/**
 * Holds the default aa instance.
 */
public final class ba {

    public static final aa a() {
        return a;
    }

    /**
     * Set once from w.a when ba loads; nothing in ba reassigns it.
     */
    private static aa a = w.a;
}
