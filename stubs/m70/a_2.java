// Stand-in for Hilt's (shrunk) ActivityComponentBuilder.
package m70;

public interface a_2 {
}
