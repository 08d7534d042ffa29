// Stand-in for a Hilt (renamed package hiltentry) entry point that hands out the view-model factory factory.
package hiltentry;

public final class EntryPointGroup {

    public interface Entry {
        n70.a_2.c_2 createBuilder();
    }
}
