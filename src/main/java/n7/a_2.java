package n7;

/** Stand-in for the shrunk pair class: two values kept side by side. */
public final class a_2 {
    public final Object a;
    public Object b;

    public a_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
