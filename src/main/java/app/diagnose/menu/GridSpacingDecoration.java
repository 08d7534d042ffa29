package app.diagnose.menu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration for grid layout.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;

    /**
     * Constructor.
     * @param spanCount number of columns
     * @param spacing spacing
     */
    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    // Sets the item offsets; items in the first column get no left spacing
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.bottom = spacing;

        int position = parent.getChildAdapterPosition(view);
        if (position % spanCount == 0) {
            outRect.left = 0;
        }
    }

}
