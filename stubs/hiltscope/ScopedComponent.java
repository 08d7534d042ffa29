// Stand-in for Hilt's ActivityRetainedComponent (renamed package hiltscope).
package hiltscope;

public interface ScopedComponent {
}
