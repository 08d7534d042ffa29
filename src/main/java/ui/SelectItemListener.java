/*
 * After each item click in the outer SelectionFragment's list, sets the bottom-right buttons to
 * match how many items the adapter reports as selected, then records the click for analytics. It
 * tells three cases apart: nothing selected, everything selected, or only some items selected.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 子项点击监听
 */
public final class SelectItemListener implements AdapterView.OnItemClickListener {
    //外层类的引用
    public final SelectionFragment outerFragment;

    public SelectItemListener(SelectionFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outerFragment.adapter.getSelectedList();
        // With nothing selected, the button labelled R.string.btn_downlaod is disabled; any
        // selection enables it.
        if (outerFragment.adapter.getSelectedList().isEmpty()) {
            outerFragment.resetBottomRightEnableByText(outerFragment.bottomLayout, outerFragment.getString(R.string
                    .btn_downlaod), false);
        } else {
            // The all-selected case compares the selected count with the dataList size, for
            // example 3 of 3, and passes common_select then common_unselect. A count of 2 of 3
            // goes to the branch below, which passes the two strings in swapped order.
            if (outerFragment.adapter.getSelectedList().size() == outerFragment.adapter.dataList.size()) {
                outerFragment.resetBottomRightEnableByText(outerFragment.bottomLayout, outerFragment.getString(R.string
                        .btn_downlaod), true);
                outerFragment.resetBottomRightViewTextByStrId(outerFragment.bottomLayout, outerFragment.getString(R.string
                        .common_select), outerFragment.getString(R.string.common_unselect));
            } else {
                outerFragment.resetBottomRightEnableByText(outerFragment.bottomLayout, outerFragment.getString(R.string
                        .btn_downlaod), true);
                outerFragment.resetBottomRightViewTextByStrId(outerFragment.bottomLayout, outerFragment.getString(R.string
                        .common_unselect), outerFragment.getString(R.string.common_select));
            }
        }
        // Analytics tracking runs on every click, after the button updates.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
