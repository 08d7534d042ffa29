// Stand-in for AndroidPdfViewer's OnRenderListener, as the app's shrunk code calls it: told the page width at
// zoom 1 once the view is sized (without the page count and height).
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(float pageWidth);
}
