package layout;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/** Stands in for the grid layout config of the icon pages: a vlayout grid helper. */
public class ListLayoutConfig extends GridLayoutHelper {

    public ListLayoutConfig(int spanCount) {
        super(spanCount);
    }

    public abstract static class SpanSizeProvider extends GridLayoutHelper.SpanSizeLookup {
    }
}
