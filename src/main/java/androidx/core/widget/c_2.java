package androidx.core.widget;

import androidx.fragment.app.FragmentManager;

// Stands in for the shrinker-merged Runnable callers post as androidx.core.widget.c_2; kind 2 pops
// the back stack of the FragmentManager held in b.
public final class c_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override
    public final void run() {
        if (this.a == 2) {
            ((FragmentManager) this.b).popBackStack();
        }
    }

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}
