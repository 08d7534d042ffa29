/*
 * Builds the tool-picker page for one tool group, chosen by the "packageName" string in the page's
 * bundle. onActivityCreated stores that value in toolPackage, picks the title and the margin and
 * text-style fields, and only then calls the base class. createItems reads those fields to add a
 * HomePageItem for each installed tool in the group, with icon and title chosen by global flags.
 * It gives every item without a listener one shared handler, which maps the clicked title text
 * back to a tool flag or a presenter action. getRowLayoutCounts supplies the four-number row
 * layout for the current window size or device model.
 */
package app.tools;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ItemSelectDialog;
import com.renvenix.x431pro.activity.SpeechWindowActivityBase;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.AlertDialogHelper;
import app.device2.DeviceModelUtils;
import app.manual.ManualHelper;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The three overridden methods are final, so page variants come only from the bundle value and the
 * global flags, not from further subclassing.
 */
public class ToolItemListPage extends SpeechWindowActivityBase {
    public static final int NO_OFFSET = 0;
    /**
     * Set once at the start of onActivityCreated from the bundle. Android's Bundle.getString
     * returns null for a missing key; every comparison here is written as
     * constant.equals(toolPackage), so null gives the management title and an empty item list.
     */
    public String toolPackage;
    /**
     * Margin passed to setWeightMargin on most tool items. Manual, key and immobilizer items read
     * the home_page_item_margin_value dimension directly instead, so the padded-layout value of 15
     * never reaches them.
     */
    public int itemMargin;
    /**
     * Read from the home_page_margin_top dimension but used only as icon padding, through
     * setIconPadding, on items built in the themed-icon branches.
     */
    public int marginTop;
    public int itemSpacing;
    /**
     * labelSize, typeface and valueSize are fixed in onActivityCreated and passed together to
     * setTitleStyle only for themed-icon items; plain-icon items keep whatever style HomePageItem
     * gives by default.
     */
    public int labelSize;
    public int valueSize;
    public Typeface typeface;

    /**
     * Order matters here: the title and every field that createItems reads are set before
     * super.onActivityCreated, and container is touched only after that call returns.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        toolPackage = getBundle().getString("packageName");
        Log.d("Tools", "packageName= " + toolPackage);

        int titleResId;
        // Each test puts the literal first, so a null toolPackage falls through every branch
        // without throwing.
        if ("com.renvenix.sensor".equals(toolPackage)) {
            titleResId = R.string.tool_item_name_sensor;
        } else if ("com.renvenix.batterytest".equals(toolPackage) || "com.renvenix.battery".equals(toolPackage)) {
            titleResId = R.string.tool_item_name_battery_detection;
        } else if ("com.renvenix.multimeter.MultimeterActivity".equals(toolPackage)) {
            titleResId = R.string.tool_item_name_multimeter;
        } else if ("com.renvenix.oscilloscope".equals(toolPackage)) {
            titleResId = R.string.tool_item_name_oscillograph;
        } else if ("com.renvenix.signal".equals(toolPackage)) {
            titleResId = R.string.sensor_name2;
        } else if ("com.renvenix.bst360".equals(toolPackage)) {
            titleResId = R.string.battery_name3;
        } else if ("name_immo_eurotabiii".equals(toolPackage)) {
            // The same isKeyMatchingDevice check decides in createItems whether the
            // key-programming item is shown, so title and item list change together.
            titleResId = DeviceModelUtils.isKeyMatchingDevice() ? R.string.anti_theft_matching : R.string.immo_text;
        } else {
            // Any other value lands here. That includes null and the third scope package, which
            // createItems accepts in its oscilloscope branch. Only the tbookscope package gets a
            // scope title; everything else gets the management title.
            if ("com.micsig.tbook.tbookscope".equals(toolPackage)) {
                titleResId = R.string.oscilloscope_name2;
            } else {
                titleResId = R.string.management;
            }
        }

        setTitle(titleResId);
        itemMargin = 0;

        // The padded layout wins over the zero-margin flag: with paddedLayout true the margin is
        // 15 whatever zeroItemMargin says. With both false it becomes the dimension value
        // truncated to int. With only zeroItemMargin true it stays at the 0 set just above.
        if (GDApplication.paddedLayout) {
            itemMargin = 15;
        } else if (!GDApplication.zeroItemMargin) {
            itemMargin = (int) getActivity().getResources()
                    .getDimension(R.dimen.home_page_item_margin_value);
        }

        // The (int) cast truncates the pixel dimension, so a value of 12.8 becomes 12.
        marginTop = (int) mContext.getResources()
                .getDimension(R.dimen.home_page_margin_top);

        mContext.getResources().getDimension(com.renvenix.location.R.dimen.dp_35);
        // These fixed style values feed only the setTitleStyle calls in the themed branches of
        // createItems.
        labelSize = 17;
        typeface = Typeface.DEFAULT;
        valueSize = 22;
        itemSpacing = 10;

        // The base setup runs only after all fields above are in place, because createItems
        // depends on toolPackage, itemMargin, marginTop and the style fields.
        super.onActivityCreated(savedInstanceState);

        // View.setPadding takes raw pixels, so these 20s are not scaled by screen density, unlike
        // the dimension-based margins.
        if (GDApplication.paddedLayout) {
            container.setPadding(20, 20, 20, 20);
        }

        // The themed background is skipped on Euro models even when themed icons are on.
        // resolveThemeResource turns the home_page_bg attribute into the resource id that
        // getDrawable needs.
        if (GDApplication.useThemedIcons && !DeviceModelUtils.isEuroModel()) {
            container.setBackground(
                    mContext.getResources().getDrawable(
                            AppUtils.resolveThemeResource(mContext, R.attr.home_page_bg)));
        }
    }

    /**
     * Picks one branch by toolPackage and adds items in a fixed order, one per tool that the
     * installed-package map reports as true. The list is returned in that order. A value that no
     * branch matches yields an empty list. After the branches, a single loop prepares each item's
     * view and attaches the shared title-based click handler to items that have none yet.
     */
    @Override
    public final List<HomePageItem> createItems() {
        List<HomePageItem> items = new ArrayList<>();

        // The sensor page opens for either sensor package, and both packages are queried so the
        // page can offer whichever are installed.
        if ("com.renvenix.sensor".equals(toolPackage) || "com.renvenix.signal".equals(toolPackage)) {
            // The map holds Boolean objects. The != null test before each get lets an absent key
            // count as not installed instead of throwing a NullPointerException when the value is
            // unboxed.
            Map<String, Boolean> installedMap = AppUtils.checkInstalledSubset(
                    mContext, "com.renvenix.sensor", "com.renvenix.signal");

            // The themed branch resolves icons from theme attributes and applies the title style
            // and icon padding. The plain branch uses fixed drawables and leaves style and padding
            // alone.
            if (GDApplication.useThemedIcons) {
                if (installedMap.get("com.renvenix.sensor") != null
                        && installedMap.get("com.renvenix.sensor")) {
                    HomePageItem sensorItem = new HomePageItem(mContext);
                    sensorItem.setIconRes(
                            AppUtils.resolveThemeResource(mContext, R.attr.tools_sensor_normal));
                    sensorItem.setTitleRes(R.string.sensor_name1);
                    sensorItem.setWeightMargin(1.0f, itemMargin);
                    sensorItem.setTitleStyle(labelSize, typeface, valueSize);
                    sensorItem.setIconPadding(marginTop);
                    items.add(sensorItem);
                }
                if (installedMap.get("com.renvenix.signal") != null
                        && installedMap.get("com.renvenix.signal")) {
                    HomePageItem signalItem = new HomePageItem(mContext);
                    signalItem.setIconRes(
                            AppUtils.resolveThemeResource(mContext, R.attr.tools_sensor_normal_new));
                    // The click handler compares titles with the same isMatco ternary, so under
                    // the alternate variant the maxsensor title still maps to the second sensor
                    // flag.
                    signalItem.setTitleRes(
                            AppUtils.isMatco() ? R.string.tool_item_name_matco_maxsensor : R.string.sensor_name2);
                    signalItem.setWeightMargin(1.0f, itemMargin);
                    signalItem.setTitleStyle(labelSize, typeface, valueSize);
                    signalItem.setIconPadding(marginTop);
                    items.add(signalItem);
                }
            } else {
                if (installedMap.get("com.renvenix.sensor") != null
                        && installedMap.get("com.renvenix.sensor")) {
                    HomePageItem sensorItem = new HomePageItem(mContext);
                    sensorItem.setIconRes(R.drawable.tools_sensor_old);
                    sensorItem.setTitleRes(R.string.sensor_name1);
                    sensorItem.setWeightMargin(1.0f, itemMargin);
                    items.add(sensorItem);
                }
                if (installedMap.get("com.renvenix.signal") != null
                        && installedMap.get("com.renvenix.signal")) {
                    HomePageItem signalItem = new HomePageItem(mContext);
                    int iconResId = R.drawable.tools_sensor_new;
                    // The alternate variant only swaps the drawable; the title switch is done
                    // separately below with the same check.
                    if (AppUtils.isMatco()) {
                        iconResId = R.drawable.tools_sensor_new_mm3;
                    }
                    signalItem.setIconRes(iconResId);
                    signalItem.setTitleRes(
                            AppUtils.isMatco() ? R.string.tool_item_name_matco_maxsensor : R.string.sensor_name2);
                    signalItem.setWeightMargin(1.0f, itemMargin);
                    items.add(signalItem);

                    // The sensor manual appears only in the plain-icon branch and only when the
                    // signal package is installed, placed right after the signal item. The themed
                    // branch never adds it.
                    if (DeviceModelUtils.hasProductManual()) {
                        // This manual item gets a listener here, so the loop at the end sees a
                        // non-null clickListener and leaves it alone. resetIconTint is called on
                        // it, which the Euro-styled oscilloscope manual below does not do.
                        HomePageItem manualItem = new HomePageItem(getActivity());
                        manualItem.setIconRes(R.drawable.home_page_product_manual);
                        manualItem.setTitleRes(R.string.product_manual);
                        manualItem.setWeightMargin(1.0f,
                                (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                        manualItem.resetIconTint();
                        manualItem.setOnClick(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // While AppUtils.isClickBlocked reports true the manual is not
                                // opened, but the analytics call below still runs. The prefix
                                // string selects this page's manual for ManualHelper.
                                if (!AppUtils.isClickBlocked()) {
                                    ManualHelper.openWithPreferredViewer(getActivity(),
                                            "s2_2_user_manual_",
                                            getString(R.string.product_manual));
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        items.add(manualItem);
                    }
                }
            }

        } else if ("com.renvenix.multimeter.MultimeterActivity".equals(toolPackage)) {
            // The multimeter page reuses the sensor and signal install flags for its first two
            // items but titles them multimeter_name1 and multimeter_name2. For example, with only
            // the sensor package installed the page shows one multimeter_name1 item, and a click
            // on it reaches launchTool(4194304) in the shared handler.
            Map<String, Boolean> installedMap = AppUtils.checkInstalledPackages(
                    mContext, "com.renvenix.sensor", "com.renvenix.signal", "com.renvenix.multimeter");

            if (GDApplication.useThemedIcons) {
                if (installedMap.get("com.renvenix.sensor") != null
                        && installedMap.get("com.renvenix.sensor")) {
                    HomePageItem sensorItem = new HomePageItem(mContext);
                    // Both themed multimeter items use the same theme attribute for their icon;
                    // only their titles differ.
                    sensorItem.setIconRes(AppUtils.resolveThemeResource(mContext, R.attr.tools_multimeter_normal));
                    sensorItem.setTitleRes(R.string.multimeter_name1);
                    sensorItem.setWeightMargin(1.0f, itemMargin);
                    sensorItem.setTitleStyle(labelSize, typeface, valueSize);
                    sensorItem.setIconPadding(marginTop);
                    items.add(sensorItem);
                }
                if (installedMap.get("com.renvenix.signal") != null
                        && installedMap.get("com.renvenix.signal")) {
                    HomePageItem signalItem = new HomePageItem(mContext);
                    signalItem.setIconRes(AppUtils.resolveThemeResource(mContext, R.attr.tools_multimeter_normal));
                    signalItem.setTitleRes(R.string.multimeter_name2);
                    signalItem.setWeightMargin(1.0f, itemMargin);
                    signalItem.setTitleStyle(labelSize, typeface, valueSize);
                    signalItem.setIconPadding(marginTop);
                    items.add(signalItem);
                }
            } else {
                if (installedMap.get("com.renvenix.sensor") != null
                        && installedMap.get("com.renvenix.sensor")) {
                    HomePageItem sensorItem = new HomePageItem(mContext);
                    sensorItem.setIconRes(R.drawable.tools_sensor_old);
                    sensorItem.setTitleRes(R.string.multimeter_name1);
                    sensorItem.setWeightMargin(1.0f, itemMargin);
                    items.add(sensorItem);
                }
                if (installedMap.get("com.renvenix.signal") != null
                        && installedMap.get("com.renvenix.signal")) {
                    HomePageItem signalItem = new HomePageItem(mContext);
                    int iconResId = R.drawable.tools_sensor_new;
                    if (AppUtils.isMatco()) {
                        iconResId = R.drawable.tools_sensor_new_mm3;
                    }
                    signalItem.setIconRes(iconResId);
                    signalItem.setTitleRes(R.string.multimeter_name2);
                    signalItem.setWeightMargin(1.0f, itemMargin);
                    items.add(signalItem);
                }
                // The new-energy item needs the multimeter package and the global new-energy flag,
                // and it exists only in the plain-icon branch. Its title is either max2cscope or
                // the new-energy multimeter title, and both route through the new-energy block of
                // the click handler.
                if (installedMap.get("com.renvenix.multimeter") != null
                        && installedMap.get("com.renvenix.multimeter")
                        && GDApplication.newEnergySupported) {
                    HomePageItem energyItem = new HomePageItem(mContext);
                    int iconResId = com.zenmeno.core.R.drawable.tools_multimeter_newenery;
                    if (AppUtils.isMatco()) {
                        iconResId = R.drawable.max2cscope_icon;
                    }
                    energyItem.setIconRes(iconResId);
                    energyItem.setTitleRes(
                            AppUtils.isMatco() ? R.string.max2cscope : R.string.tool_item_name_multimeter_newenery);
                    energyItem.setWeightMargin(1.0f, itemMargin);
                    items.add(energyItem);
                }
            }

        } else if ("com.renvenix.oscilloscope".equals(toolPackage)
                || "com.micsig.tbook.tbookscope".equals(toolPackage)
                || "com.renvenix.scope".equals(toolPackage)) {
            // Four packages are queried, including xxoscilloscope, although toolPackage can only
            // be one of the three accepted above. The map is logged to help trace why an item is
            // missing.
            Map<String, Boolean> installedMap = AppUtils.checkInstalledScopes(
                    mContext, "com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope",
                    "com.renvenix.scope", "com.renvenix.xxoscilloscope");

            Log.d("Tools", "map= " + installedMap.toString());

            // The Euro-styled branch offers three scope items and an optional manual. It never
            // shows the new-energy scope item and skips both the hideProductManual check and
            // resetIconTint that the default branch applies.
            if (AppUtils.isEuro2025()) {
                if (installedMap.get("com.renvenix.oscilloscope") != null
                        && installedMap.get("com.renvenix.oscilloscope")) {
                    HomePageItem oscilloscopeItem = new HomePageItem(mContext);
                    oscilloscopeItem.setIconRes(R.drawable.tools_oscilloscope_old);
                    oscilloscopeItem.setTitleRes(R.string.oscilloscope_name1);
                    oscilloscopeItem.setWeightMargin(1.0f, itemMargin);
                    items.add(oscilloscopeItem);
                }
                if (installedMap.get("com.micsig.tbook.tbookscope") != null
                        && installedMap.get("com.micsig.tbook.tbookscope")) {
                    HomePageItem tbookscopeItem = new HomePageItem(mContext);
                    tbookscopeItem.setIconRes(R.drawable.tools_oscilloscope_new_euro2025);
                    tbookscopeItem.setTitleRes(R.string.oscilloscope_name2);
                    tbookscopeItem.setWeightMargin(1.0f, itemMargin);
                    items.add(tbookscopeItem);
                }
                if (installedMap.get("com.renvenix.scope") != null
                        && installedMap.get("com.renvenix.scope")) {
                    HomePageItem scopeItem = new HomePageItem(mContext);
                    scopeItem.setIconRes(com.renvenix.x431.diag.R.drawable.tools_oscilloscope_o2_2_euro2025);
                    scopeItem.setTitleRes(R.string.oscilloscope_name3);
                    scopeItem.setWeightMargin(1.0f, itemMargin);
                    items.add(scopeItem);
                }
                // The manual is tied to the tbookscope package, so it appears only when that scope
                // is installed and the device model has a product manual.
                if (installedMap.get("com.micsig.tbook.tbookscope") != null
                        && installedMap.get("com.micsig.tbook.tbookscope")
                        && DeviceModelUtils.hasProductManual()) {
                    HomePageItem manualItem = new HomePageItem(getActivity());
                    manualItem.setIconRes(R.drawable.home_page_product_manual_euro2025);
                    manualItem.setTitleRes(R.string.product_manual);
                    manualItem.setWeightMargin(1.0f,
                            (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    // Both oscilloscope branches open the manual with the same prefix, so this
                    // manual does not change with the icon style.
                    manualItem.setOnClick(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if (!AppUtils.isClickBlocked()) {
                                ManualHelper.openWithPreferredViewer(getActivity(),
                                        "o2_1_user_manual_",
                                        getString(R.string.product_manual));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    items.add(manualItem);
                }
            } else {
                // The default oscilloscope branch adds the alternate-variant titles and icons, the
                // new-energy scope item and a manual gated by one more flag.
                if (installedMap.get("com.renvenix.oscilloscope") != null
                        && installedMap.get("com.renvenix.oscilloscope")) {
                    HomePageItem oscilloscopeItem = new HomePageItem(mContext);
                    oscilloscopeItem.setIconRes(R.drawable.tools_oscilloscope_old);
                    oscilloscopeItem.setTitleRes(R.string.oscilloscope_name1);
                    oscilloscopeItem.setWeightMargin(1.0f, itemMargin);
                    items.add(oscilloscopeItem);
                }
                if (installedMap.get("com.micsig.tbook.tbookscope") != null
                        && installedMap.get("com.micsig.tbook.tbookscope")) {
                    HomePageItem tbookscopeItem = new HomePageItem(mContext);
                    int iconResId = R.drawable.tools_oscilloscope_new;
                    int titleResId = R.string.oscilloscope_name2;
                    // Under the alternate variant both icon and title change; the click handler
                    // uses the same ternary, so the renamed item still reaches the tbookscope
                    // flag.
                    if (AppUtils.isMatco()) {
                        iconResId = R.drawable.tools_oscilloscope_new_mm3;
                        titleResId = R.string.tool_item_name_matco_max4cscope;
                    }
                    tbookscopeItem.setIconRes(iconResId);
                    tbookscopeItem.setTitleRes(titleResId);
                    tbookscopeItem.setWeightMargin(1.0f, itemMargin);
                    items.add(tbookscopeItem);
                }
                if (installedMap.get("com.renvenix.scope") != null
                        && installedMap.get("com.renvenix.scope")) {
                    HomePageItem scopeItem = new HomePageItem(mContext);
                    int iconResId;
                    int titleResId = R.string.oscilloscope_name3;
                    // The icon is chosen by three flags. Neither alternate nor max model gives one
                    // of two icons picked by hideLaunchBrand. Either one gives the mm3 icon and
                    // the max4cscopea title. The click handler accepts both oscilloscope_name3 and
                    // max4cscopea, so either title reaches the same flag.
                    if (!AppUtils.isMatco() && !DeviceModelUtils.isMaxModel()) {
                        if (GDApplication.hideLaunchBrand) {
                            iconResId = R.drawable.tools_oscilloscope_o2_2_no_launch;
                        } else {
                            iconResId = com.zenmeno.core.R.drawable.tools_oscilloscope_o2_2;
                        }
                    } else {
                        iconResId = R.drawable.tools_oscilloscope_o2_2_mm3;
                        titleResId = R.string.tool_item_name_max4cscopea;
                    }
                    scopeItem.setIconRes(iconResId);
                    scopeItem.setTitleRes(titleResId);
                    scopeItem.setWeightMargin(1.0f, itemMargin);
                    items.add(scopeItem);
                }
                // The new-energy scope item needs both the xxoscilloscope package and the global
                // new-energy flag. Under the alternate variant its icon and title match the
                // multimeter page's new-energy item.
                if (installedMap.get("com.renvenix.xxoscilloscope") != null
                        && installedMap.get("com.renvenix.xxoscilloscope")
                        && GDApplication.newEnergySupported) {
                    HomePageItem xxItem = new HomePageItem(mContext);
                    int iconResId = com.zenmeno.core.R.drawable.tools_oscilloscope_newenery;
                    if (AppUtils.isMatco()) {
                        iconResId = R.drawable.max2cscope_icon;
                    }
                    xxItem.setIconRes(iconResId);
                    xxItem.setTitleRes(
                            AppUtils.isMatco() ? R.string.max2cscope : R.string.oscilloscope_newenery);
                    xxItem.setWeightMargin(1.0f, itemMargin);
                    items.add(xxItem);
                }
                // Four conditions must all hold: tbookscope installed, manuals not hidden
                // globally, and the device model reports a product manual.
                if (installedMap.get("com.micsig.tbook.tbookscope") != null
                        && installedMap.get("com.micsig.tbook.tbookscope")
                        && !GDApplication.hideProductManual
                        && DeviceModelUtils.hasProductManual()) {
                    HomePageItem manualItem = new HomePageItem(getActivity());
                    manualItem.setIconRes(R.drawable.home_page_product_manual);
                    manualItem.setTitleRes(R.string.product_manual);
                    manualItem.setWeightMargin(1.0f,
                            (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                    manualItem.resetIconTint();
                    manualItem.setOnClick(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if (!AppUtils.isClickBlocked()) {
                                ManualHelper.openWithPreferredViewer(getActivity(),
                                        "o2_1_user_manual_",
                                        getString(R.string.product_manual));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    items.add(manualItem);
                }
            }

        } else if ("com.renvenix.batterytest".equals(toolPackage)
                || "com.renvenix.battery".equals(toolPackage)
                || "com.renvenix.bst360".equals(toolPackage)) {

            // The battery page opens for any of the three battery packages and queries all three,
            // so it lists every installed battery tool no matter which one opened it.
            Map<String, Boolean> installedMap = AppUtils.checkInstalledPackages(
                    mContext, "com.renvenix.batterytest", "com.renvenix.battery", "com.renvenix.bst360");

            if (GDApplication.useThemedIcons) {
                if (installedMap.get("com.renvenix.batterytest") != null
                        && installedMap.get("com.renvenix.batterytest")) {
                    HomePageItem testItem = new HomePageItem(mContext);
                    testItem.setIconRes(
                            AppUtils.resolveThemeResource(mContext, R.attr.tools_batterycheck_normal));
                    testItem.setTitleRes(R.string.battery_name1);
                    testItem.setWeightMargin(1.0f, itemMargin);
                    testItem.setTitleStyle(labelSize, typeface, valueSize);
                    testItem.setIconPadding(marginTop);
                    items.add(testItem);
                }
                if (installedMap.get("com.renvenix.battery") != null
                        && installedMap.get("com.renvenix.battery")) {
                    HomePageItem batteryItem = new HomePageItem(mContext);
                    batteryItem.setIconRes(
                            AppUtils.resolveThemeResource(mContext, R.attr.tools_batterycheck_normal_new));
                    batteryItem.setTitleRes(R.string.battery_name2);
                    batteryItem.setWeightMargin(1.0f, itemMargin);
                    batteryItem.setTitleStyle(labelSize, typeface, valueSize);
                    batteryItem.setIconPadding(marginTop);
                    items.add(batteryItem);
                }
                if (installedMap.get("com.renvenix.bst360") != null
                        && installedMap.get("com.renvenix.bst360")) {
                    HomePageItem bst360Item = new HomePageItem(mContext);
                    // The themed bst360 item uses a fixed drawable rather than a theme attribute,
                    // but it still gets the themed title style and icon padding.
                    bst360Item.setIconRes(R.drawable.tools_bst360);
                    bst360Item.setTitleRes(
                            AppUtils.isMatco() ? R.string.tool_item_name_matco_maxbattery : R.string.battery_name3);
                    bst360Item.setWeightMargin(1.0f, itemMargin);
                    bst360Item.setTitleStyle(labelSize, typeface, valueSize);
                    bst360Item.setIconPadding(marginTop);
                    items.add(bst360Item);
                }
            } else {
                if (installedMap.get("com.renvenix.batterytest") != null
                        && installedMap.get("com.renvenix.batterytest")) {
                    HomePageItem testItem = new HomePageItem(mContext);
                    testItem.setIconRes(R.drawable.tools_multimeter_old);
                    testItem.setTitleRes(R.string.battery_name1);
                    testItem.setWeightMargin(1.0f, itemMargin);
                    items.add(testItem);
                }
                if (installedMap.get("com.renvenix.battery") != null
                        && installedMap.get("com.renvenix.battery")) {
                    HomePageItem batteryItem = new HomePageItem(mContext);
                    batteryItem.setIconRes(R.drawable.tools_multimeter_new);
                    batteryItem.setTitleRes(R.string.battery_name2);
                    batteryItem.setWeightMargin(1.0f, itemMargin);
                    items.add(batteryItem);
                }
                if (installedMap.get("com.renvenix.bst360") != null
                        && installedMap.get("com.renvenix.bst360")) {
                    // Icon precedence is Euro styling first, then isBst360EuroAvailable, then the
                    // default. With both true, the Euro-styled drawable wins because the else-if
                    // never runs.
                    int iconResId = R.drawable.tools_bst360;
                    if (AppUtils.isEuro2025()) {
                        iconResId = R.drawable.bst360_euro2025;
                    } else if (AppUtils.isBst360EuroAvailable(mContext)) {
                        iconResId = com.zenmeno.core.R.drawable.tools_bst360_euro;
                    }
                    int titleResId = AppUtils.isMatco() ? R.string.tool_item_name_matco_maxbattery : R.string.battery_name3;

                    HomePageItem bst360Item = new HomePageItem(mContext);
                    bst360Item.setIconRes(iconResId);
                    bst360Item.setTitleRes(titleResId);
                    bst360Item.setWeightMargin(1.0f, itemMargin);
                    items.add(bst360Item);

                    // The battery manual follows the bst360 item directly and exists only in the
                    // plain-icon branch with bst360 installed.
                    if (DeviceModelUtils.hasProductManual()) {
                        HomePageItem manualItem = new HomePageItem(getActivity());
                        // The Euro-styled manual icon replaces the black one; no tint reset is
                        // applied to this item in either case.
                        int manualIconResId = R.drawable.home_page_product_manual_black;
                        if (AppUtils.isEuro2025()) {
                            manualIconResId = R.drawable.home_page_product_manual_euro2025;
                        }
                        manualItem.setIconRes(manualIconResId);
                        manualItem.setTitleRes(R.string.product_manual);
                        manualItem.setWeightMargin(1.0f,
                                (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                        manualItem.setOnClick(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                if (!AppUtils.isClickBlocked()) {
                                    ManualHelper.openWithPreferredViewer(getActivity(),
                                            "bst360_user_manual_",
                                            getString(R.string.product_manual));
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        items.add(manualItem);
                    }
                }
            }

        } else if ("name_immo_eurotabiii".equals(toolPackage)) {
            // The immobilizer page checks no installed packages; its items depend only on device
            // and app flags. On key-matching devices the key-programming item is left out.
            if (!DeviceModelUtils.isKeyMatchingDevice()) {
                HomePageItem keyProgramItem = new HomePageItem(mContext);
                keyProgramItem.setIconRes(
                        AppUtils.resolveThemeResource(mContext, R.attr.icon_key_generating));
                keyProgramItem.setTitleRes(R.string.key_program_euro);
                keyProgramItem.setWeightMargin(1.0f,
                        (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                items.add(keyProgramItem);
            }

            // The key-matching item is always added. Key-matching devices get a fixed drawable and
            // other devices a theme-resolved one.
            HomePageItem keyMatchItem = new HomePageItem(mContext);
            int iconResId = DeviceModelUtils.isKeyMatchingDevice() ? R.drawable.key_matching_st10
                    : AppUtils.resolveThemeResource(mContext, R.attr.icon_key_matching);
            keyMatchItem.setIconRes(iconResId);
            keyMatchItem.setTitleRes(R.string.key_matching_euro);
            keyMatchItem.setWeightMargin(1.0f,
                    (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            items.add(keyMatchItem);

            // The immobilizer item is the only one here that calls matchWidth, and it is shown
            // unless AppUtils reports it hidden.
            if (!AppUtils.isImmobilizerHidden()) {
                HomePageItem immobItem = new HomePageItem(mContext);
                immobItem.setIconRes(AppUtils.resolveThemeResource(mContext, R.attr.icon_prog3));
                immobItem.setTitleRes(R.string.applications_Immobilizer_euro);
                immobItem.setWeightMargin(1.0f,
                        (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
                immobItem.matchWidth();
                items.add(immobItem);
            }
        } else if ("com.micsig.tbook.tbookscope".equals(toolPackage)) {
            Map<String, Boolean> installedMap = AppUtils.checkInstalledSubset(
                    mContext, "com.renvenix.oscilloscope", "com.micsig.tbook.tbookscope");

            if (installedMap.get("com.renvenix.oscilloscope") != null
                    && installedMap.get("com.renvenix.oscilloscope")) {
                HomePageItem oscilloscopeItem = new HomePageItem(mContext);
                oscilloscopeItem.setIconRes(R.drawable.tools_oscilloscope_old);
                oscilloscopeItem.setTitleRes(R.string.oscilloscope_name1);
                oscilloscopeItem.setWeightMargin(1.0f, itemMargin);
                items.add(oscilloscopeItem);
            }
            if (installedMap.get("com.micsig.tbook.tbookscope") != null
                    && installedMap.get("com.micsig.tbook.tbookscope")) {
                HomePageItem tbookscopeItem = new HomePageItem(mContext);
                tbookscopeItem.setIconRes(
                        AppUtils.isMatco() ? R.drawable.tools_oscilloscope_new_mm3 : R.drawable.tools_oscilloscope_new);
                tbookscopeItem.setTitleRes(
                        AppUtils.isMatco() ? R.string.tool_item_name_matco_max4cscope : R.string.oscilloscope_name2);
                tbookscopeItem.setWeightMargin(1.0f, itemMargin);
                items.add(tbookscopeItem);
            }
        }

        // Every item's view is prepared before a listener is attached. AppUtils.isPaddedLayout is
        // asked again for each item and picks the padded view variant.
        for (HomePageItem homePageItem : items) {
            if (AppUtils.isPaddedLayout(mContext)) {
                homePageItem.getItemViewPadded();
            } else {
                homePageItem.getItemView();
            }

            // Items that already got a listener, such as the manual items, are skipped, so only
            // tool, key and immobilizer items share this handler.
            if (homePageItem.clickListener == null) {
                // Opens the tool whose title was clicked
                homePageItem.setOnClick(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The handler finds the item only by its displayed title, read from the
                        // R.id.text view inside the clicked view. Two items with equal titles
                        // therefore take the same action, and renaming a string resource changes
                        // the routing.
                        TextView titleView = view.findViewById(R.id.text);
                        String titleText = titleView.getText().toString();

                        // The first ten checks use AlertDialogHelper.isTextEqual and each launches
                        // the tool with its own flag. The first match wins, so the order decides
                        // which flag a title reaches if two strings ever coincide.
                        if (AlertDialogHelper.isTextEqual(titleView, getString(R.string.sensor_name1))) {
                            launchTool(2097152);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(
                                AppUtils.isMatco() ? R.string.tool_item_name_matco_maxsensor : R.string.sensor_name2))) {
                            launchTool(6291456);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(R.string.multimeter_name1))) {
                            launchTool(4194304);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(R.string.multimeter_name2))) {
                            launchTool(12582912);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(R.string.battery_name1))) {
                            launchTool(8388608);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(R.string.battery_name2))) {
                            launchTool(3145728);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(R.string.oscilloscope_name1))) {
                            launchTool(262144);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(
                                AppUtils.isMatco() ? R.string.tool_item_name_matco_max4cscope : R.string.oscilloscope_name2))) {
                            launchTool(25165824);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(
                                AppUtils.isMatco() ? R.string.tool_item_name_matco_maxbattery : R.string.battery_name3))) {
                            launchTool(50331648);
                        } else if (AlertDialogHelper.isTextEqual(titleView, getString(R.string.oscilloscope_name3))
                                || AlertDialogHelper.isTextEqual(titleView, getString(R.string.tool_item_name_max4cscopea))) {
                            launchTool(Integer.MIN_VALUE);
                        } else if (getString(R.string.key_program_euro).equalsIgnoreCase(titleText)) {
                            new HomePagePresenter((BaseActivity) getActivity()).openKeyProgrammer();
                        } else if (getString(R.string.key_matching_euro).equalsIgnoreCase(titleText)) {
                            // Reads two stored serials from PreferenceStore. If either is empty,
                            // or both are the same, the presenter gets the service serial
                            // directly. For example "A1" and "A1" take that path, while "A1" and
                            // "B2" show an ItemSelectDialog built with both.
                            HomePagePresenter upgradeActions = new HomePagePresenter((BaseActivity) getActivity());
                            String carSerial = PreferenceStore.getInstance(upgradeActions.context)
                                    .getString("carSerialNo");
                            String heavyDutySerial = PreferenceStore.getInstance(upgradeActions.context)
                                    .getString("heavydutySerialNo");

                            if (StringUtils.isEmpty(carSerial) || StringUtils.isEmpty(heavyDutySerial)
                                    || carSerial.equals(heavyDutySerial)) {
                                upgradeActions.setSerialNumber(
                                        AppUtils.getServiceSerial(upgradeActions.context));
                            } else {
                                new ItemSelectDialog(upgradeActions, upgradeActions.context,
                                        carSerial, heavyDutySerial).show();
                            }
                        } else if (getString(R.string.applications_Immobilizer_euro).equalsIgnoreCase(titleText)) {
                            // Immobilizer clicks hand over to the presenter's serial check; this
                            // handler does nothing more for that title.
                            new HomePagePresenter((BaseActivity) getActivity()).checkSerialAndProceed();
                        } else if (getString(R.string.max2cscope).equalsIgnoreCase(titleText)
                                || getString(R.string.tool_item_name_multimeter_newenery).equalsIgnoreCase(titleText)
                                || getString(R.string.oscilloscope_newenery).equalsIgnoreCase(titleText)) {
                            // The multimeter flag is used under the alternate variant on the
                            // multimeter page and for the new-energy multimeter title. Every other
                            // path uses the new-energy scope flag.
                            if (AppUtils.isMatco()) {
                                if ("com.renvenix.multimeter.MultimeterActivity".equals(toolPackage)) {
                                    launchTool(1610612736);
                                } else if ("com.renvenix.oscilloscope".equals(toolPackage)) {
                                    launchTool(-1073741824);
                                } else {
                                    launchTool(-1073741824);
                                }
                            } else if (getString(R.string.tool_item_name_multimeter_newenery).equalsIgnoreCase(titleText)) {
                                launchTool(1610612736);
                            } else {
                                launchTool(-1073741824);
                            }
                        }
                        // Analytics tracking runs after every click, including clicks whose title
                        // matched no branch.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    // All tool launches pass through this helper to the ToolLauncher singleton,
                    // with the page's mContext and the flag chosen above.
                    private void launchTool(int flag) {
                        ToolLauncher.getInstance().launchTool(mContext, flag);
                    }
                });
            }
        }
        return items;
    }

    /**
     * Always returns a new four-element array. The window-percent check runs first, then the Euro
     * model, then the alternate variant, then the default.
     */
    @Override
    public final int[] getRowLayoutCounts() {
        // Only 33, 50, 67 and 100 have entries. Any other windowPercent falls through to the model
        // checks below, just as when percent layout is off.
        if (AppUtils.isWindowPercentLayout()) {
            if (windowPercent == 33) return new int[]{3, 2, 5, 4};
            if (windowPercent == 50) return new int[]{3, 3, 5, 4};
            if (windowPercent == 67) return new int[]{3, 4, 5, 4};
            if (windowPercent == 100) return new int[]{3, 5, 5, 3};
        }
        // The Euro model check comes before the alternate-variant check, so a device that is both
        // gets {2, 7, 4, 3}.
        if (DeviceModelUtils.isEuroModel()) {
            return new int[]{2, 7, 4, 3};
        }
        if (AppUtils.isMatco()) {
            return new int[]{2, 4, 5, 3};
        }
        // The default equals the 100-percent window entry, so a full window gives the same counts
        // with or without percent layout.
        return new int[]{3, 5, 5, 3};
    }
}
