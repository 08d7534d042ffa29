package helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431pro.widget.HomePageItem;

/**
 * Lays the home page tiles out in rows.
 */
public final class HomeItemRows {

    private HomeItemRows() {}

    /** Adds the tile's view to row with the given top margin (px). */
    public static void addItem(HomePageItem item, int marginTop, LinearLayout row) {
        View view = item.getItemView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = marginTop;
            view.setLayoutParams(params);
        }
        row.addView(view);
    }
}
