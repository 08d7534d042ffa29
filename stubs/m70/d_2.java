// Stand-in for Hilt's (shrunk) ViewModelComponentBuilder.
package m70;

public interface d_2 {
}
