// Stand-in for Hilt's FragmentComponentManager entry point (R8 name f, nested a): hands out fragment component builders.
package dagger.hilt.android.internal.managers;

public final class f_2 {

    public interface a_2 {
        Object d();
    }
}
