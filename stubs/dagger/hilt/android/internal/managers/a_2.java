// Stand-in for Hilt's ActivityComponentManager entry point (R8 name a, nested a): hands out activity component builders.
package dagger.hilt.android.internal.managers;

public final class a_2 {

    public interface a_3 {
        Object createBuilder();
    }
}
