package kotlinx.coroutines;

/**
 * Shared singleton state whose string form is "Active".
 */
final class a_2 implements V {
    /**
     * Sole instance, since the constructor below is private.
     */
    public static final a_2 a = new a_2();

    private a_2() {
    }

    @Override public String toString() { return "Active"; }
}
