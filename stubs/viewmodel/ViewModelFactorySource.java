// Stand-in for Hilt's DefaultViewModelFactories (renamed package viewmodel): its activity entry point.
package viewmodel;

public final class ViewModelFactorySource {

    public interface ActivityEntry {
        n70.a_2.c_2 a();
    }
}
