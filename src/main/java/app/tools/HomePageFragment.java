/*
 * Builds a tools home page once the host activity exists, as three rows of HomePageItem views
 * added to the activity's container layout. Row one holds five tool entries whose clicks go to
 * ToolRowClickListener. Row two holds three entries and two items made with the true flag, and its
 * clicks go to ToolRowSecondClickListener. Both listeners keep this fragment and use its context
 * to start tools. Row three holds five items made with the true flag and has no click handling.
 * Multitasking is switched on in onResume and off in onPause, and onPause also reports the end of
 * the page to PageTracker.
 */
package app.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;

import java.util.ArrayList;

import tracking.PageTracker;
import tools.ToolList;

public class HomePageFragment extends BaseFragment {
    /**
     * Each list is kept in the order its items are added. The two row listeners switch on
     * positions 0 to 4 and 0 to 2, and these line up with the lists only when positions count
     * items in that order.
     */
    public ArrayList<HomePageItem> row1Items, row2Items;
    /**
     * Stays null from construction until onActivityCreated creates it and loads its data.
     */
    public ToolList dataLoader;
    public LinearLayout row1Layout, row2Layout, row3Layout;
    public LinearLayout rootLayout;
    public static final int baseIndex = 0;

    /**
     * Android re-creates fragments through a public no-argument constructor, so data loading waits
     * for onActivityCreated instead of being done here.
     */
    public HomePageFragment() {
        dataLoader = null;
    }

    @Override
    public View onCreateFragmentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the caller.
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() is non-null here because this runs from onActivityCreated on. The list is
        // built and refreshed from the activity's base context before any row is created.
        dataLoader = new ToolList(getActivity().getBaseContext());
        dataLoader.refreshData(getActivity().getBaseContext());
        dataLoader.getList();
        // Replaces the title bar's right menu with one home-button drawable.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Looks the container up in the activity's view hierarchy, not in this fragment's layout.
        // If the activity layout has no view with that id, rootLayout is null and the addView
        // calls at the end throw a NullPointerException.
        rootLayout = (LinearLayout) getActivity().findViewById(com.renvenix.location.R.id.container);
        // MATCH_PARENT in both directions with weight 1. The same object is set on all three rows,
        // so the rows split the container equally along its orientation, and changing fp later
        // would change every row at once.
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        row1Layout = new LinearLayout(mContext);
        row1Layout.setLayoutParams(fp);
        row1Items = new ArrayList<>();

        // Every cast here needs the host activity to be a BaseActivity, or it throws
        // ClassCastException. The margin dimension is read as a float and truncated to an int.
        HomePageItem item1 = new HomePageItem((BaseActivity) getActivity());
        item1.setIconRes(R.drawable.tools_oscilloscope_normal);
        item1.setTitleRes(R.string.tool_item_name_oscillograph);
        item1.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row1Items.add(item1);

        item1 = new HomePageItem((BaseActivity) getActivity());
        item1.setIconRes(R.drawable.tools_sensor_normal);
        item1.setTitleRes(R.string.tool_item_name_sensor);
        item1.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row1Items.add(item1);

        item1 = new HomePageItem((BaseActivity) getActivity());
        item1.setIconRes(R.drawable.tools_multimeter_normal);
        item1.setTitleRes(R.string.tool_item_name_multimeter);
        item1.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row1Items.add(item1);

        item1 = new HomePageItem((BaseActivity) getActivity());
        item1.setIconRes(R.drawable.tools_batterycheck_normal);
        item1.setTitleRes(R.string.tool_item_name_battery_detection);
        item1.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row1Items.add(item1);

        item1 = new HomePageItem((BaseActivity) getActivity());
        item1.setIconRes(R.drawable.tools_photograph_normal);
        item1.setTitleRes(R.string.tool_item_name_photograph);
        item1.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row1Items.add(item1);

        // The helper puts the five row-one items into row1Layout and sends their clicks to
        // ToolRowClickListener behind its fast-click guard.
        HomePageItems.addItemsWithFastClickGuard((BaseActivity) getActivity(),
                row1Items, row1Layout, new ToolRowClickListener(this));

        row2Layout = new LinearLayout(mContext);
        row2Layout.setLayoutParams(fp);
        row2Items = new ArrayList<>();
        HomePageItem item2;
        item2 = new HomePageItem((BaseActivity) getActivity());
        item2.setIconRes(R.drawable.tools_endoscopy_normal);
        item2.setTitleRes(R.string.tool_item_name_endoscope);
        item2.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row2Items.add(item2);

        item2 = new HomePageItem((BaseActivity) getActivity());
        item2.setIconRes(R.drawable.tools_browser_normal);
        item2.setTitleRes(R.string.tool_item_name_browser);
        item2.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row2Items.add(item2);

        item2 = new HomePageItem((BaseActivity) getActivity());
        item2.setIconRes(R.drawable.tools_ignition_normal);
        item2.setTitleRes(R.string.tool_item_name_ignitionanalysis);
        item2.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row2Items.add(item2);

        // These two items made with the true flag get no icon, title or weight margin. If they sit
        // at positions 3 and 4, ToolRowSecondClickListener ignores them in its default case.
        item2 = new HomePageItem((BaseActivity) getActivity(), true);
        row2Items.add(item2);

        item2 = new HomePageItem((BaseActivity) getActivity(), true);
        row2Items.add(item2);

        // Row two's clicks go to ToolRowSecondClickListener, which starts tools only for the first
        // three positions.
        HomePageItems.addItemsWithFastClickGuard((BaseActivity) getActivity(),
                row2Items, row2Layout, new ToolRowSecondClickListener(this));

        row3Layout = new LinearLayout(mContext);
        // A weight sum of 5 matches the five items below, each passed weight 1, so each takes one
        // fifth of the row.
        row3Layout.setWeightSum(5);
        row3Layout.setLayoutParams(fp);

        // Row-three items go straight in through addView and skip HomePageItems, so they get no
        // click listener and no fast-click guard.
        HomePageItem item3 = new HomePageItem((BaseActivity) getActivity(), true);
        item3.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row3Layout.addView(item3.getItemView());

        item3 = new HomePageItem((BaseActivity) getActivity(), true);
        item3.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row3Layout.addView(item3.getItemView());

        item3 = new HomePageItem((BaseActivity) getActivity(), true);
        item3.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row3Layout.addView(item3.getItemView());

        item3 = new HomePageItem((BaseActivity) getActivity(), true);
        item3.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row3Layout.addView(item3.getItemView());

        item3 = new HomePageItem((BaseActivity) getActivity(), true);
        item3.setWeightMargin(1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row3Layout.addView(item3.getItemView());

        // Rows are appended in this order, so row one comes first in the container.
        rootLayout.addView(row1Layout);
        rootLayout.addView(row2Layout);
        rootLayout.addView(row3Layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Multitasking stays enabled only while the page is resumed; onPause turns it off again.
        setEnableMultitasking(true);
    }

    @Override
    public void rightTitleClickEvent(int position, View view) {
        super.rightTitleClickEvent(position, view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page end under the class's full name, and only then turns multitasking off.
        PageTracker.onPageEnd(getActivity(),HomePageFragment.class.getName());
        setEnableMultitasking(false);
    }
}
