// Stand-in for Hilt's (shrunk) ActivityRetainedLifecycle.
package k70;

public interface a_2 {
}
