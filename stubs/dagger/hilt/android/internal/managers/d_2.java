// Stand-in for Hilt's ApplicationComponentManager (R8 name d): creates the application component once, on first request.
package dagger.hilt.android.internal.managers;

public final class d_2 {
    private final e_2 supplier;
    private final Object lock = new Object();
    private volatile Object component;

    public d_2(e_2 supplier) {
        this.supplier = supplier;
    }

    public Object b0() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }
}
