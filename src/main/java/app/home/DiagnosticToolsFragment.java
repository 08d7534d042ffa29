/*
 * Builds the diagnostic-tools page from home-page tiles and arranges them by screen orientation.
 * onActivityCreated reads dimensions, creates five column layouts and the tiles, and wires each
 * tile to a listener class that calls back into this fragment. onResume and onConfigurationChanged
 * then run clearColumns followed by layoutTiles. onActivityCreated must therefore run before
 * either of them, because both dereference the columns and tiles it assigns. The listeners read
 * toolHelper only when clicked, so it can be assigned last.
 */
package app.home;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.location.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.widget.HomePageItem;

public class DiagnosticToolsFragment extends BaseFragment {
    public int labelSize;
    public int labelPaddingLeft;
    public int itemMargin;
    public HomePageItem remoteDiagTile;
    public LinearLayout column2;
    public int topMargin;
    public LinearLayout column3;
    public LinearLayout column1;
    public LinearLayout column4;
    public Typeface labelTypeface;
    public LinearLayout container;
    public int labelPaddingRight;
    public HomePagePresenter toolHelper;
    public HomePageItem endoscopeTile;
    public LinearLayout column5;
    public int labelGravity;
    public int columnSpacing;

    /**
     * Places the two stored tiles into columns using the current orientation and the styling
     * values cached in onActivityCreated.
     */
    public final void layoutTiles() {
        int orientation = getResources().getConfiguration().orientation;
        // Configuration.orientation is 1 for portrait and 2 for landscape; any other value, such
        // as undefined (0), returns without placing a tile.
        if (orientation != 1) {
            if (orientation != 2) {
                return;
            }
            // Landscape: both tiles share column1 with topMargin. The remote tile's weight of 3.06
            // against the endoscope's 1.0 gives it about 75 percent of the shared weight (3.06 /
            // 4.06).
            LinearLayout linearLayout = column1;
            HomePageItem homePageItem = remoteDiagTile;
            homePageItem.setWeightMargin(3.06f, itemMargin);
            homePageItem.setTitleStyle(labelGravity, labelTypeface, labelSize);
            android.os.ComposeLayoutHelpers.addViewWithIndex(homePageItem, topMargin, linearLayout);

            LinearLayout linearLayout2 = column1;
            HomePageItem homePageItem2 = endoscopeTile;
            homePageItem2.setWeightMargin(1.0f, itemMargin);
            homePageItem2.setTitleStyle(labelGravity, labelTypeface, labelSize);
            android.os.ComposeLayoutHelpers.addViewWithIndex(homePageItem2, topMargin, linearLayout2);
            return;
        }
        // Portrait: the remote tile (weight 2.0) goes into column1 with columnSpacing, and the
        // endoscope tile (weight 1.0) goes into column2 with topMargin.
        LinearLayout linearLayout = column1;
        HomePageItem homePageItem = remoteDiagTile;
        homePageItem.setWeightMargin(2.0f, itemMargin);
        homePageItem.setTitleStyle(labelGravity, labelTypeface, labelSize);
        android.os.ComposeLayoutHelpers.addViewWithIndex(homePageItem, columnSpacing, linearLayout);

        LinearLayout linearLayout2 = column2;
        HomePageItem homePageItem2 = endoscopeTile;
        homePageItem2.setWeightMargin(1.0f, itemMargin);
        homePageItem2.setTitleStyle(labelGravity, labelTypeface, labelSize);
        android.os.ComposeLayoutHelpers.addViewWithIndex(homePageItem2, topMargin, linearLayout2);
        return;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        container = mContentView.findViewById(R.id.container);

        // Dimensions are read once and cast from float pixels to int, which truncates any
        // fraction; for example, 12.75 becomes 12.
        itemMargin = (int) mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value);
        topMargin = (int) mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_margin_top);
        columnSpacing = (int) mContext.getResources().getDimension(R.dimen.dp_20);
        labelGravity = 81;
        labelTypeface = Typeface.DEFAULT;
        labelSize = 26;
        labelPaddingLeft = 15;
        labelPaddingRight = 15;

        // This single LayoutParams, with MATCH_PARENT (-1) width and height and weight 1.0, is
        // shared by all five columns, so mutating it would change every column at once.
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(-1, -1, 1.0f);

        column1 = new LinearLayout(mContext);
        column2 = new LinearLayout(mContext);
        column3 = new LinearLayout(mContext);
        column4 = new LinearLayout(mContext);
        column5 = new LinearLayout(mContext);

        column1.setLayoutParams(columnParams);
        column2.setLayoutParams(columnParams);
        column3.setLayoutParams(columnParams);
        column4.setLayoutParams(columnParams);
        column5.setLayoutParams(columnParams);

        // The localized description must contain LAUNCH and Center. For a missing word, indexOf
        // returns -1, and setSpan rejects a negative start with an IndexOutOfBoundsException.
        String remoteDes = getString(com.renvenix.x431.diag.R.string.diag_remote_des);
        SpannableStringBuilder remoteBuilder = new SpannableStringBuilder(remoteDes);
        int launchStart = remoteDes.indexOf("LAUNCH");
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and -65536 is opaque red (0xFFFF0000). The
        // six-character range covers exactly LAUNCH, which the next lines also enlarge 1.2 times
        // and make bold (style 1).
        remoteBuilder.setSpan(new ForegroundColorSpan(-65536), launchStart, launchStart + 6, 33);
        remoteBuilder.setSpan(new RelativeSizeSpan(1.2f), launchStart, launchStart + 6, 33);
        remoteBuilder.setSpan(new StyleSpan(1), launchStart, launchStart + 6, 33);
        // Center only gets the colour, with no size or bold span. As with LAUNCH, only its first
        // occurrence is matched.
        int centerStart = remoteDes.indexOf("Center");
        remoteBuilder.setSpan(new ForegroundColorSpan(-65536), centerStart, centerStart + 6, 33);

        HomePageItem remoteItem = new HomePageItem(getActivity());
        remoteItem.setIconRes(com.renvenix.x431.diag.R.drawable.home_page_remote_diag);
        remoteItem.setTitleString(getResources().getString(com.zenmeno.core.R.string.dialog_remotediag_handler_title).toUpperCase());
        remoteItem.setRightText(remoteBuilder, 0.5f);
        remoteItem.setOnClick(new RemoteDiagListener(this));
        // Kept in a field so layoutTiles can add it again on every layout pass.
        remoteDiagTile = remoteItem;

        HomePageItem endoscopeItem = new HomePageItem(getActivity());
        endoscopeItem.setIconRes(com.renvenix.x431.diag.R.drawable.tools_endoscopy_normal);
        endoscopeItem.setTitleString(getResources().getString(com.renvenix.x431.diag.R.string.tool_item_name_endoscope).toUpperCase());
        endoscopeItem.setOnClick(new EndoscopeListener(this));
        endoscopeTile = endoscopeItem;

        HomePageItem zoomItem = new HomePageItem(mContext);
        zoomItem.setIconRes(com.renvenix.x431.diag.R.drawable.euro_info_selector_es);
        zoomItem.setTitleString(getResources().getString(com.renvenix.x431.diag.R.string.zoom).toUpperCase());
        zoomItem.setOnClick(new ZoomDownloadListener(this));

        String anyDeskDes = getString(com.renvenix.x431.diag.R.string.any_desk_des);
        SpannableStringBuilder anyDeskBuilder = new SpannableStringBuilder(anyDeskDes);
        // The same precondition applies here: the description must contain SAT, whose three
        // characters are enlarged 1.2 times and bolded.
        int satStart = anyDeskDes.indexOf("SAT");
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
        StyleSpan styleSpan = new StyleSpan(1);
        anyDeskBuilder.setSpan(relativeSizeSpan, satStart, satStart + 3, 33);
        anyDeskBuilder.setSpan(styleSpan, satStart, satStart + 3, 33);

        HomePageItem anyDeskItem = new HomePageItem(mContext);
        anyDeskItem.setIconRes(com.renvenix.x431.diag.R.drawable.homepage_custom_website);
        anyDeskItem.setTitleString(getResources().getString(com.renvenix.x431.diag.R.string.any_desk).toUpperCase());
        anyDeskItem.setRightText(anyDeskBuilder, 1.0f);
        anyDeskItem.setOnClick(new AnyDeskDownloadListener(this));

        HomePageItem tpmsItem = new HomePageItem(mContext);
        tpmsItem.setIconRes(com.renvenix.x431.diag.R.drawable.es_icon_tpms_img);
        tpmsItem.setTitleString(getResources().getString(com.renvenix.x431.diag.R.string.tire_pressure_diag).toUpperCase());
        tpmsItem.setOnClick(new TpmsListener(this));

        HomePageItem batteryItem = new HomePageItem(getActivity());
        batteryItem.setIconRes(com.renvenix.x431.diag.R.drawable.es_bst360);
        batteryItem.setTitleString(getResources().getString(com.renvenix.x431.diag.R.string.battery_name3).toUpperCase());
        batteryItem.setOnClick(new BatteryDiagListener(this));

        // The host is cast to BaseActivity, so attaching this fragment to any other activity
        // throws ClassCastException here. RemoteDiagListener and TpmsListener reach this presenter
        // through toolHelper.
        HomePagePresenter upgradeHelper = new HomePagePresenter((BaseActivity) getActivity());
        toolHelper = upgradeHelper;
    }

    /**
     * Empties the container and all five columns so the next layoutTiles starts from nothing. An
     * Android view can have only one parent, so tiles must be detached before they are added
     * again.
     */
    public final void clearColumns() {
        container.removeAllViews();
        column1.removeAllViews();
        column2.removeAllViews();
        column3.removeAllViews();
        column4.removeAllViews();
        column5.removeAllViews();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation the tiles are still attached in the old arrangement, so they are
        // cleared before being placed again.
        clearColumns();
        layoutTiles();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.renvenix.x431.diag.R.layout.layout_fragment_linear_container, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(com.zenmeno.core.R.string.other);
        // Every resume rebuilds the layout from scratch, so an orientation change made while
        // paused is picked up.
        clearColumns();
        layoutTiles();
    }
}
