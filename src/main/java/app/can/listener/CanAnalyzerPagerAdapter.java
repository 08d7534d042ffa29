/*
 * Supplies the CAN analyzer pager's tab titles by the SparseArray key stored at each position
 * rather than by the position itself.
 */
package app.can.listener;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import caricon.CarIconFilterAdapter;

import com.renvenix.x431.diag.R;

public final class CanAnalyzerPagerAdapter extends CarIconFilterAdapter {

    public SparseArray<View> pageViews;
    public Context context;

    public CanAnalyzerPagerAdapter(SparseArray<View> pageViews, Context context) {
        super(pageViews, context);
        this.pageViews = pageViews;
        this.context = context;
    }


    @Override
    public final CharSequence getPageTitle(int position) {
        // For keys {1, 3}, position 1 has key 3 and shows the rx-message title. Keys other than 1,
        // 2 and 3 fall back to the parent adapter's title.
        switch (pageViews.keyAt(position)) {
            case 1:
                return context.getString(R.string.can_analyzer_setting);
            case 2:
                return context.getString(R.string.can_analyzer_edit_message);
            case 3:
                return context.getString(R.string.can_analyzer_rx_message);
            default:
                return super.getPageTitle(position);
        }
    }
}
