// Stand-in for Hilt's (shrunk) FragmentComponentBuilder.
package m70;

public interface c_2 {
}
