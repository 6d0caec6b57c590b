package kotlinx.coroutines;

/**
 * State without a handler list; it is active or new depending on the constructor flag.
 */
final class C implements H {
    private final boolean a;
    public C(boolean active) {
        this.a = active;
    }
    @Override public boolean a() { return a; }
    /**
     * Always null, so this state never carries a T.
     */
    @Override public T c() { return null; }
    /**
     * The label follows the constructor flag: true prints "Empty{Active}", false prints
     * "Empty{New}".
     */
    @Override public String toString() { return "Empty{" + (a() ? "Active" : "New") + '}'; }
}
