// Stand-in for AndroidPdfViewer's OnLoadCompleteListener, as the app's shrunk code calls it: without the
// page count, which the callers take from the view.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete();
}
