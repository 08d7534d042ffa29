package scroll;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

/** The guide's page handle: keeps the page shown (one-based) for the guide's viewer. */
public final class PdfScrollHandler implements ScrollHandle {
    public PDFView view;
    public int pageNum;

    @Override
    public void setupLayout(PDFView view) {
        this.view = view;
    }

    @Override
    public void destroyLayout() {
        this.view = null;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
