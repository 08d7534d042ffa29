// Stand-in for Dagger's (shrunk) Provider.
package n90;

public interface a_2<T> {
    T get();
}
