/*
 * Base fragment that lays home-page entries out as a grid of horizontal LinearLayout rows inside
 * one container. Subclasses supply the entries through createItems and the grid shape through
 * getRowLayoutCounts. initViews builds the item list and the shared row parameters once, and
 * refreshLayout rebuilds every row from them on resume, on multi-window changes and on orientation
 * changes. Landscape or portrait is read from the live display size on each rebuild.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.widget.HomePageItem;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import common.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class HomeGridFragment extends BaseFragment {
    /**
     * Built once by initViews; each rebuild re-adds these same item views to new rows.
     */
    public List<HomePageItem> items;
    public ArrayList rows;
    public LinearLayout container;
    /** The orientation the grid was last laid out for. */
    public int screen_switch;
    /**
     * Shared by every row: match-parent with weight 1, so rows split the container height equally.
     * A top margin is added when the home title is shown.
     */
    public LinearLayout.LayoutParams rowParams;

    public abstract List<HomePageItem> createItems();

    /**
     * Must return four counts in this order: landscape rows, landscape items per row, portrait
     * rows, portrait items per row.
     */
    public abstract int[] getRowLayoutCounts();

    /**
     * Must run before refreshLayout, since it creates items, container, rows and rowParams.
     * onActivityCreated calls it before onResume can rebuild.
     */
    public void initViews() {
        if (showHomeButton()) {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
        // During a LEARN_DIAG session this second reset overrides the home button with the grey
        // exit-diagnosis button.
        if (GDApplication.isAdas1) {
            DiagnoseFlowManager diagnoseFlowManager = DiagnoseFlowManager.getInstance();
            if (diagnoseFlowManager.isCurrentDiag("LEARN_DIAG")) {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag_gray});
            }
        }
        items = createItems();
        container = (LinearLayout) mContentView.findViewById(com.renvenix.location.R.id.container);
        rows = new ArrayList();
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        if (DeviceModelUtils.isHomeTitleShown()) {
            TextView textView = (TextView) mContentView.findViewById(R.id.tv_title);
            textView.setVisibility(View.VISIBLE);
            container.setPadding(mContext.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_80), 0, mContext.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_80), mContext.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_150));
            rowParams.setMargins(0, mContext.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_30), 0, 0);
        }
    }

    /**
     * JavaScript calls arrive off the UI thread, so the exit work is posted to the UI thread; it
     * does nothing while the fragment is detached.
     */
    @JavascriptInterface
    public void exit() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ExitRunnable(activity));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change counts. In multi-window mode the new orientation is still
        // recorded, but the rebuild is left to onMultiWindowChange.
        if (this.screen_switch != newConfig.orientation) {
            this.screen_switch = newConfig.orientation;
            if (this.isMultiWindow) {
                return;
            }
            refreshLayout();
        }
    }

    @Override
    public void onMultiWindowChange(int windowState, int lastWindowState) {
        super.onMultiWindowChange(windowState, lastWindowState);
        refreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout();
    }

    /**
     * Example: counts {2, 4, 3, 3} in landscape with 6 items give two rows. The first row takes
     * items 1–4, and the second takes items 5–6 and is padded with two empty items to four
     * columns.
     */
    public final void refreshLayout() {
        // Item views must leave the old rows first, because a view can have only one parent.
        container.removeAllViews();
        for (Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
            LinearLayout row = (LinearLayout) iterator.next();
            row.removeAllViews();
        }
        rows.clear();
        for (int i = 0; i < getRowCount(); i++) {
            LinearLayout row = new LinearLayout(mContext);
            row.setLayoutParams(rowParams);
            rows.add(row);
        }
        int rowIndex = 0;
        // fillRow returns the row it used, so the next item starts there. Items beyond the last
        // row's capacity are dropped.
        for (HomePageItem item : items) {
            rowIndex = fillRow(rowIndex, item);
        }
        // pad partly filled rows with empty items so every row keeps the same column widths
        for (Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
            LinearLayout row = (LinearLayout) iterator.next();
            while (row.getChildCount() > 0 && row.getChildCount() < getItemsPerRow()) {
                HomePageItem item = new HomePageItem((BaseActivity) getActivity(), false);
                item.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                row.addView(item.getItemView());
            }
        }
        for (int i = 0; i < getRowCount(); i++) {
            View row = (LinearLayout) rows.get(i);
            container.addView(row);
        }
    }

    public boolean showHomeButton() {
        return true;
    }

    @Override
    public final void rightTitleClickEvent(int index, View view) {
        FragmentActivity activity = getActivity();
        if (GDApplication.isAdas1 && activity instanceof RepairInfoActivity) {
            // menu index -1 returns home, index 0 exits
            switch (index + 1) {
                case 1:
                    exit();
                    break;
                case 0:
                    gotoHomePage();
                    break;
            }
        } else {
            super.rightTitleClickEvent(index, view);
        }
    }

    /**
     * Landscape reads entries 0 and 1 of the counts array; portrait reads entries 2 and 3.
     */
    public final int getRowCount() {
        return isLandscape() ? getRowLayoutCounts()[0] : getRowLayoutCounts()[2];
    }

    public final int getItemsPerRow() {
        return isLandscape() ? getRowLayoutCounts()[1] : getRowLayoutCounts()[3];
    }

    public final boolean isLandscape() {
        DisplayMetrics defaultMetrics = DensityUtils.metrics;
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) GDApplication.appContext.getSystemService("window")).getDefaultDisplay().getMetrics(outMetrics);
        int[] dimen = {outMetrics.widthPixels, outMetrics.heightPixels};
        // A square display counts as portrait.
        if (dimen[0] > dimen[1]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Full rows are skipped recursively. With 3 items per row and rows holding 3, 3 and 1 items, a
     * call at row 0 places the item in row 2 and returns 2. Past the last row it adds nothing.
     */
    public final int fillRow(int rowIndex, HomePageItem item) {
        if (rowIndex < rows.size()) {
            LinearLayout currentRow = (LinearLayout) rows.get(rowIndex);
            if (currentRow.getChildCount() < getItemsPerRow()) {
                item.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                currentRow.addView(item.getItemView());
                return rowIndex;
            } else {
                return fillRow(rowIndex + 1, item);
            }
        } else {
            return rowIndex;
        }
    }

}
