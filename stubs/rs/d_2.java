// Stand-in for AndroidPdfViewer's page-change listener (R8 name rs.d); page is zero-based.
package rs;

public interface d_2 {
    void a(int page, int pageCount);
}
