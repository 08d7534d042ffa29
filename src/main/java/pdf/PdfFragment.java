package pdf;

import norbevo.PdfViewerFragment;

/**
 * The PDF page under the name the personal centre's login instructions open: the app's PDF viewer
 * (PdfViewerFragment, with its "path", "title", "selectItem" and "cache_name" arguments).
 */
public class PdfFragment extends PdfViewerFragment {
}
