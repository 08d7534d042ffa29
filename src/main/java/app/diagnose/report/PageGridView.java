/*
 * Grid adapter built on CarIconAdapter2 that also implements carcategory.CarCategoryAdapter. Its
 * constructors either pass their arguments to a base constructor, or set the fragment, item layout
 * and layout style and then call initLayoutParams.
 */
package app.diagnose.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

@SuppressLint({"DefaultLocale"})
public class PageGridView extends CarIconAdapter2 implements carcategory.CarCategoryAdapter {
    /** Set once the full, unfiltered list was given to the grid. */
    public boolean isLoaded;

    public PageGridView(Context context, Fragment fragment, int layoutId) {
        super(context);
        this.fragment = fragment;
        this.itemLayoutRes = layoutId;
        // The fragment and item layout are assigned before initLayoutParams is called.
        initLayoutParams();
    }

    // This overload also sets layoutStyle to 2, which the three-argument one does not.
    public PageGridView(Context context, Fragment fragment, int layoutResId, int pageCount) {
        super(context);
        this.fragment = fragment;
        this.itemLayoutRes = layoutResId;
        this.layoutStyle = 2;
        initLayoutParams();
    }

    // Sets no fragment or item layout and does not call initLayoutParams.
    public PageGridView(Context context) {
        super(context);
    }

    public PageGridView(Context context, Fragment fragment, boolean isVertical, int layoutId) {
        // Delegates to the five-argument base constructor with no grid view.
        super(context, fragment, isVertical, layoutId, (GridView) null);
    }

    public PageGridView(Context context, Fragment fragment, boolean isVertical, int layoutId, GridView gridView) {
        super(context, fragment, isVertical, layoutId, gridView);
    }
}
