// Stand-in for AndroidPdfViewer's ScrollHandle: a page indicator attached to a PDFView.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setupLayout(PDFView view);

    void destroyLayout();

    /** pageNum is one-based. */
    void setPageNum(int pageNum);
}
