// Stand-in for AndroidPdfViewer's render listener (R8 name rs.g): told the page width at zoom 1 once the view is sized.
package rs;

public interface g_2 {
    void a(float pageWidth);
}
