/*
 * Subclass of q9.e_2 built with maxSize that sizes each value by v8.j_2.getSize(). When callback d
 * is set, b calls q9.h_2.a() and then passes the value to the f field of d cast to v8.c_2.
 */
package x8;

public final class h_2 extends q9.e_2 implements i_2 {

    public h_2(int maxSize) {
        super(maxSize);
    }

    public i_2.a_2 d;

    @Override
    public final void b(Object key, Object value) {
        v8.j_2 item = (v8.j_2) value;
        i_2.a_2 callback = d;
        if (callback != null) {
            v8.c_2 target = (v8.c_2) callback;
            q9.h_2.a();
            target.f.a(item);
        }
    }

    @Override
    public final int a(Object item) {
        return ((v8.j_2) item).getSize();
    }
}
