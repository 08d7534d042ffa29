/*
 * Builds the tiles of a tools home page. createItems returns a new list of HomePageItem objects,
 * each with an icon, a title and a click listener that opens a screen or tool and then reports the
 * click to analytics. onActivityCreated sets the page title and creates the presenter that the
 * product-consultation tile calls, so that tile depends on onActivityCreated having run before it
 * is tapped. Seven tiles are always added in a fixed order, and a cloud-print tile is appended
 * last only when AppUtils.isCloudPrintSupported() returns true.
 */
package app.home2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SpeechWindowActivityBase;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.onlineshop.OnlineShopActivity;
import com.renvenix.x431pro.activity.setting.CloudReportPrintActivity;
import com.renvenix.x431pro.activity.socialMedia.SocialMediaActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AnalyticsReporter;

import app.manual.ManualHelper;
import app.locale.LocaleUtils;
import app.orderpay.Analytics;
import app.tools.ToolLauncher;

import java.util.ArrayList;
import java.util.List;

public class HomeToolsFragment extends SpeechWindowActivityBase {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until onActivityCreated runs, and used only by the consultation tile for non-French
     * languages.
     */
    public HomePagePresenter consultationHelper;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(com.zenmeno.core.R.string.other);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here, before any tile exists.
        consultationHelper = new HomePagePresenter((BaseActivity) getActivity());
    }

    @Override
    public final List<HomePageItem> createItems() {
        // Tiles appear in the order they are added below. Each anonymous listener reaches mContext
        // and the fragment's methods, not the item variable, so reassigning that variable for the
        // next tile does not change earlier tiles.
        final List<HomePageItem> items = new ArrayList<HomePageItem>();
        HomePageItem item;
        item = new HomePageItem(mContext);
        item.setIconRes(R.drawable.icon_online_shop);
        item.setTitleRes(R.string.online_shop);
        // Starts the online shop screen directly and records no custom analytics event, only the
        // auto-track call.
        item.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OnlineShopActivity.class);
                startActivity(intent);
                // Every listener in this method calls trackViewOnClick after its navigation step,
                // so if that step throws, the click is not tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        items.add(item);
        item = new HomePageItem(mContext);
        item.setIconRes(R.drawable.home_page_car_model);
        item.setTitleRes(R.string.test_car_model);
        item.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TestableModelsActivity.launchChecked(getActivity());
                // The click is reported twice: once through the Analytics holder, keyed by the
                // device serial number, and once through AnalyticsReporter with an English
                // function name and the value 2 that every AnalyticsReporter call in this file
                // passes.
                Analytics.AnalyticsHolder.INSTANCE.recordClick(AppUtils.getSerialNo(mContext), "\u53ef\u6d4b\u8f66\u578b");
                AnalyticsReporter.trackFuncClick("Vehicle Coverage", "", 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        items.add(item);

        item = new HomePageItem(mContext);
        item.setIconRes(R.drawable.home_social_media_black);
        item.setTitleRes(R.string.social_media);
        // Opens the screen through the parent MainActivity instead of startActivity, so it needs
        // the host activity to be nested in a MainActivity. A null parent fails with
        // NullPointerException, and a parent of another type fails with ClassCastException.
        item.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((MainActivity) getActivity().getParent()).openActivity(SocialMediaActivity.class, SuperActivity.getIntentFor(getActivity()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        items.add(item);

        item = new HomePageItem(mContext);
        item.setIconRes(R.drawable.home_page_product_manual);
        item.setTitleRes(R.string.product_manual);
        item.setOnClick(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the file-name prefix product_manual_ and the localized title to
                // ManualHelper, which decides how the manual is opened.
                ManualHelper.openWithPreferredViewer(getActivity(), "product_manual_", getString(R.string.product_manual));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        items.add(item);

        item = new HomePageItem(mContext);
        item.setIconRes(com.zenmeno.core.R.drawable.newui_product_consultation_euro);
        item.setTitleRes(R.string.product_consultation);
        item.setOnClick(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The comparison ignores case, so both fr and FR take the web branch. A null
                // language goes to the else branch because equalsIgnoreCase returns false for
                // null.
                if ("fr".equalsIgnoreCase(LocaleUtils.getLanguage2())) {
                    // The page URL comes from NetworkUtils.UrlBuilder, given a configuration key
                    // and a literal URL, and is shown under the consultation title.
                    NormalWebActivity.startWebActivity(getActivity(), NetworkUtils.UrlBuilder.getUrl(
                                    "launch_euro_website_fr",
                                    "https://www.distributor-fr.example/fr/"),
                            getString(R.string.product_consultation));
                } else {
                    // Every other language goes through the presenter created in
                    // onActivityCreated.
                    consultationHelper.openDiagNews();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        items.add(item);

        item = new HomePageItem(mContext);
        item.setIconRes(R.drawable.tools_file_manager_euro);
        item.setTitleRes(R.string.tool_item_name_files);
        item.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // ToolLauncher's singleton decides which file tool opens. Like the
                // vehicle-coverage tile, this tile reports to both analytics paths.
                ToolLauncher.getInstance().launchFileOrRecorder(mContext);
                Analytics.AnalyticsHolder.INSTANCE.recordClick(AppUtils.getSerialNo(mContext), "\u6587\u4ef6\u7ba1\u7406");
                AnalyticsReporter.trackFuncClick("File Manage", "", 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        items.add(item);

        item = new HomePageItem(mContext);
        item.setIconRes(com.zenmeno.core.R.drawable.tools_system_setting_normal_euro);
        item.setTitleRes(R.string.home_tablet_setting);
        item.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 24 selects the system settings tool
                ToolLauncher.getInstance().launchTool(mContext, 24);
                // Recorded only after launchTool returns, so an exception from the launcher skips
                // all three tracking calls.
                Analytics.AnalyticsHolder.INSTANCE.recordClick(AppUtils.getSerialNo(mContext), "\u5e73\u677f\u8bbe\u7f6e");
                AnalyticsReporter.trackFuncClick("system settings", "", 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        items.add(item);

        // The support check runs each time createItems builds the list, not when the tile is
        // tapped, so a change in support takes effect only on the next build.
        if (AppUtils.isCloudPrintSupported()){
            item = new HomePageItem(mContext);
            item.setIconRes(R.drawable.icon_cloud_print_euro);
            item.setTitleRes(R.string.launch_cloud_print);
            item.setOnClick(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CloudReportPrintActivity.class);
                    startActivity(intent);
                    Analytics.AnalyticsHolder.INSTANCE.recordClick(AppUtils.getSerialNo(mContext), "ACME Cloud Print");
                    AnalyticsReporter.trackFuncClick("Acme Cloud Print", "", 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            items.add(item);
        }
        // A new list is built on every call, and nothing is cached in the fragment.
        return items;
    }

}
