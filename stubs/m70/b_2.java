// Stand-in for Hilt's (shrunk) ActivityRetainedComponentBuilder.
package m70;

public interface b_2 {
}
