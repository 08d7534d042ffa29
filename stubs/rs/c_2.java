// Stand-in for AndroidPdfViewer's load-complete listener (R8 name rs.c).
package rs;

public interface c_2 {
    void d();
}
