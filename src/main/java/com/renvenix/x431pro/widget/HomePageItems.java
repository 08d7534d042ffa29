/*
 * Builds home-page entries and places them into a LinearLayout. createItem maps an integer type to
 * a HomePageItem with an icon, a title and its own click listener, or returns null when the type
 * has no case. addItems and addItemsWithFastClickGuard walk a list in order, add each view to the
 * container, tag it with its list index and wire clicks. An item's own listener wins; otherwise a
 * shared ItemClickListener gets the index read back from the tag, after a fast-click check.
 * notifyHomePageItem records a menu click only for the home page activity, and two small factories
 * make items without calling the icon, title or listener setters.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import app.can.listener.SwitchClickListener;
import app.diagnose.CarSchoolClickListener;
import app.diagnose.report.ClickDispatcher;
import app.diagnose.ui2.DialogButtonClickListener;
import app.ecu.update.DialogActionListener;
import app.ecu.update.MenuClickListener;
import app.util2.CoreUtils;
import galdavio.HdCustomizedClickListener;
import galdavio.CustomizedClickListener;

import java.util.List;

/**
 * Static helpers only; no fields are kept between calls, so each call works only on the list,
 * container and listener it is given.
 */
public final class HomePageItems {

    /**
     * Styles every item the same way and appends it to linear in list order, so index i in items
     * becomes the i-th view added by this call. linear is used with no null check here, so callers
     * must pass a real container.
     */
    public static void addItems(BaseActivity activity, final List<HomePageItem> items, LinearLayout linear, final HomePageItems.ItemClickListener listener) {
        // A null activity, a null list or an empty list adds nothing and sets no listeners.
        if (activity == null || items == null || items.isEmpty()) {
            return;
        }
        // Size is read once before the loop, so the list must not change while items are being
        // added.
        int size = items.size();
        // getDimension returns pixels as a float; the int cast drops the fraction, so 24.75
        // becomes 24 before it is used as icon padding.
        int iconPadding = (int) activity.getResources().getDimension(R.dimen.home_page_margin_top);
        activity.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
        // One typeface is shared by every title in this call.
        Typeface typeface = Typeface.DEFAULT;
        for (int i = 0; i < size; i++) {
            final HomePageItem item = items.get(i);
            // view is the object that later receives the index tag and the click listener.
            View view = item.getItemView();
            float weight = 1;
            int margin = 15;
            // The same weight and margin go to every item, so items in one row are laid out alike.
            item.applyLayoutWeight(weight, margin);
            // Title style values are fixed constants, so all titles added by this call share one
            // look.
            item.setTitleStyle(81, typeface, 18);
            item.setIconPadding(iconPadding);
            linear.addView(item.getItemView());
            // The tag holds the loop index boxed as an Integer; the handler turns it back with
            // toString and parseInt, so the third item (i = 2) reports position 2.
            view.setTag(i);
            // An item's own listener takes priority; for such an item the shared ItemClickListener
            // is never called.
            if (item.clickListener != null) {
                view.setOnClickListener(item.clickListener);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // With no shared listener the click is only tracked and nothing else
                        // happens.
                        if (listener != null) {
                            // A click that the fast-click check flags is still tracked but is not
                            // forwarded, and the handler returns early.
                            if (AppUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Position comes from the view's tag rather than the captured loop
                            // variable, and the view passed on is the item's own view.
                            listener.onItemClick(Integer.parseInt(v.getTag().toString()), item.getItemView());
                        }
                        // Tracking runs on both the normal path and the early-return path above,
                        // so every click is recorded once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Same tagging and click wiring as addItems but with no styling. Here linear may be null:
     * views are then only tagged and wired, not added. Pad devices get the padded view added, and
     * the fast-click check is given a window of 500 and the clicked view's id instead of the plain
     * check.
     */
    public static void addItemsWithFastClickGuard(BaseActivity activity, final List<HomePageItem> items, LinearLayout linear, final HomePageItems.ItemClickListener listener) {
        // Holds the view that receives the tag and listener for the current item.
        View itemView;
        // Null or empty input returns before any view is touched.
        if (activity == null || items == null || items.isEmpty()) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final HomePageItem item = items.get(i);
            // With the isMaxlite flag set, only the child found by the icon id takes the tag and
            // the click, rather than the whole item view.
            if (GDApplication.isMaxlite) {
                itemView = item.getItemView().findViewById(androidx.room.R.id.icon);
            } else {
                itemView = item.getItemView();
            }
            if (linear != null) {
                // Pad devices add getItemViewPadded to the container; the tag and listener still
                // go on itemView chosen above.
                linear.addView(AppUtils.isPadDevice(activity) ? item.getItemViewPadded() : item.getItemView());
            }
            // Index tag is read back by the handler below, exactly as in addItems.
            itemView.setTag(i);
            // An item's own listener again takes priority over the shared one.
            if (item.clickListener != null) {
                itemView.setOnClickListener(item.clickListener);
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes 500 and the clicked view's id to the fast-click check; a hit
                            // logs a debug line, tracks the click and skips the shared listener.
                            if (AppUtils.isFastClickWithin(500L, v.getId())) {
                                CoreUtils.logDebug("dev", "addItems.onClick enter.Tools.isFastClick");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // The view handed on is the whole item view even when only its icon
                            // child was clicked.
                            listener.onItemClick(Integer.parseInt(v.getTag().toString()), item.getItemView());
                        }
                        // Tracking happens whether or not the shared listener exists.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Records the click type only when activity is the home page activity; any other activity does
     * nothing, and so does null, since instanceof is false for null.
     */
    public static void notifyHomePageItem(Activity activity, int type) {
        if (activity instanceof HomePageActivityNew) {
            DeviceModelUtils.recordMenuClick(activity, type);
        }
    }

    // Builds the home page entry for the given item type, or null for an unknown type.
    public static HomePageItem createItem(Activity activity, int type) {
        // Starts as null, so any type without a case skips every branch and is returned as null,
        // for example 10 through 15 or 26 through 31.
        HomePageItem item = null;
        // Handled types fall in the runs 1–9, 16–25, 32–41, 48–57, 64–73, 80–89, 96–105, 112–121
        // and 128–135; each case ends in break, so only one case ever builds the item.
        switch (type) {
            case 1:
                // Each case creates a fresh item, sets an icon resource and a title resource, then
                // attaches a newly built listener, so two items of the same type never share a
                // listener instance.
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_page_setting);
                item.setTitleRes(R.string.action_settings);
                item.setOnClick(new SettingsOpenClickListener(activity));
                break;
            case 2:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.home_page_golo_seller);
                item.setTitleRes(com.zenmeno.core.R.string.home_golobusiness_text);
                item.setOnClick(new BusinessHomeClickListener(activity));
                break;
            case 3:
                // The isPros2 flag picks the alternate browser entry; the break inside the if
                // keeps the default browser entry below from replacing it.
                if (GDApplication.isPros2) {
                    item = new HomePageItem(activity);
                    item.setIconRes(R.drawable.tools_google_browser_normal);
                    item.setTitleRes(R.string.tool_item_name_google_browser);
                    item.setOnClick(new GoogleBrowserLaunchClickListener(activity));
                    break;
                }
                // Reached only when isPros2 is false.
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_browser_normal);
                item.setTitleRes(R.string.tool_item_name_browser);
                item.setOnClick(new BrowserLaunchClickListener(activity));
                break;
            case 4:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_photograph_normal);
                item.setTitleRes(R.string.tool_item_name_photograph);
                item.setOnClick(new PhotographLaunchClickListener(activity));
                break;
            case 5:
                // Branches are tested in order and the first match wins: a pad device with
                // isThrottle set still gets the themed icon and VehicleCoverageClickListener, not
                // the pad branch.
                if (GDApplication.isThrottle) {
                    item = new HomePageItem(activity);
                    // Icon id is resolved from a theme attribute of activity, so it follows the
                    // current theme instead of naming one drawable.
                    item.setIconRes(AppUtils.getThemeResource(activity, R.attr.home_page_car_model));
                    item.setTitleRes(R.string.test_car_model);
                    item.setOnClick(new VehicleCoverageClickListener(activity));
                    break;
                } else if (AppUtils.isPadDevice(activity)) {
                    // Only this branch calls initPhoenix on the item, and it does so before icon
                    // and title are set.
                    item = new HomePageItem(activity);
                    item.initPhoenix(activity);
                    item.setIconRes(R.drawable.home_page_car_model);
                    item.setTitleRes(R.string.test_car_model);
                    item.setOnClick(new TestCarModelClickListener(activity));
                    break;
                } else if (AppUtils.isSpecialModel(activity)) {
                    // Same icon and title as the last branch; only the listener differs.
                    item = new HomePageItem(activity);
                    item.setIconRes(R.drawable.home_page_car_model);
                    item.setTitleRes(R.string.test_car_model);
                    item.setOnClick(new VehicleCoverageClickListener2(activity));
                    break;
                } else {
                    item = new HomePageItem(activity);
                    item.setIconRes(R.drawable.home_page_car_model);
                    item.setTitleRes(R.string.test_car_model);
                    item.setOnClick(new ScanCarModelClickListener(activity));
                    break;
                }
            case 6:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_wechat_normal);
                item.setTitleRes(R.string.tool_item_name_wechat);
                item.setOnClick(new WechatClickListener(activity));
                break;
            case 7:
                // Default icon, replaced below only when all three conditions hold.
                int iconRes = com.zenmeno.core.R.drawable.tools_file_manager;
                // Gray icon needs the tools file-manager package absent, the second named package
                // installed and the isEuroMini flag set; if any one fails, such as both packages
                // being installed, the default icon stays.
                if (!AppUtils.isPackageInstalled(activity, "com.renvenix.x431pro.tools.filemanager") && AppUtils.isPackageInstalled(activity, "com.estrongs.android.pop") && GDApplication.isEuroMini) {
                    iconRes = R.drawable.tools_file_explorer_gray;
                }
                // Item is created after the icon choice, so the chosen id is set once.
                item = new HomePageItem(activity);
                item.setIconRes(iconRes);
                item.setTitleRes(R.string.tool_item_name_files);
                item.setOnClick(new FileManagerClickListener(activity));
                break;
            case 8:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_screen_recording);
                item.setTitleRes(R.string.tool_item_name_du_recorder);
                item.setOnClick(new DuRecorderClickListener(activity));
                break;
            case 9:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_team_viewer_normal_quicksupport);
                item.setTitleRes(R.string.tool_item_name_team_viewer_qucicksupport);
                item.setOnClick(new TeamViewerQuickSupportClickListener(activity));
                break;
            case 16:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_wallet_normal);
                item.setTitleRes(R.string.tool_item_name_wallet);
                item.setOnClick(new WalletClickListener(activity));
                break;
            case 17:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_mail_normal);
                item.setTitleRes(R.string.tool_item_name_email);
                item.setOnClick(new EmailClickListener(activity));
                break;
            case 18:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_album_normal);
                item.setTitleRes(R.string.tool_item_name_album);
                item.setOnClick(new AlbumClickListener(activity));
                break;
            case 19:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_ota_upgrade_normal);
                item.setTitleRes(R.string.tool_item_name_ota_upgrade);
                item.setOnClick(new OtaUpgradeClickListener(activity));
                break;
            case 20:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_video_player_normal);
                item.setTitleRes(R.string.tool_item_name_video_player);
                item.setOnClick(new VideoPlayerClickListener(activity));
                break;
            case 21:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_facebook_normal);
                item.setTitleRes(R.string.tool_item_name_facebook);
                item.setOnClick(new FacebookClickListener(activity));
                break;
            case 22:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_gms_application_normal);
                item.setTitleRes(R.string.tool_item_name_gms_application);
                item.setOnClick(new GmsApplicationClickListener(activity));
                break;
            case 23:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_calculator_normal);
                item.setTitleRes(R.string.tool_item_name_calculator);
                item.setOnClick(new CalculatorClickListener(activity));
                break;
            case 24:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_battery_monitor_normal);
                item.setTitleRes(R.string.tool_item_name_battery_monitor);
                item.setOnClick(new BatteryMonitorClickListener(activity));
                break;
            case 25:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_mxplayer_normal);
                item.setTitleRes(R.string.tool_item_name_mxplayer);
                item.setOnClick(new MxPlayerLaunchClickListener(activity));
                break;
            case 32:
                item = new HomePageItem(activity);
                // Reuses the type 19 icon with a different title and listener.
                item.setIconRes(com.zenmeno.core.R.drawable.tools_ota_upgrade_normal);
                item.setTitleRes(R.string.tool_item_name_ota_wireless_upgrade);
                item.setOnClick(new OtaWirelessUpgradeClickListener(activity));
                break;
            case 33:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_calendar_normal);
                item.setTitleRes(R.string.tool_item_name_calendar);
                item.setOnClick(new CalendarLaunchClickListener(activity));
                break;
            case 34:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_page_fitting_search);
                item.setTitleRes(R.string.homepage_smalleco_fittings_search);
                item.setOnClick(new FittingSearchClickListener(activity));
                break;
            case 35:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.repair_info_selector);
                item.setTitleRes(com.zenmeno.core.R.string.repair_info_tittle);
                item.setOnClick(new MaintenanceDatabaseClickListener(activity));
                break;
            case 36:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.repair_guide);
                item.setTitleRes(R.string.repair_guide);
                item.setOnClick(new RepairGuideClickListener(activity));
                break;
            case 37:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tech_train);
                item.setTitleRes(R.string.tech_train);
                item.setOnClick(new GardaFenClickListener(activity));
                break;
            case 38:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.batulu);
                item.setTitleRes(R.string.homepage_fittings);
                item.setOnClick(new HomepageFittingsClickListener(activity));
                break;
            case 39:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_team_viewer_normal);
                item.setTitleRes(R.string.tool_item_name_team_viewer);
                item.setOnClick(new TeamViewerClickListener(activity));
                break;
            case 40:
                item = new HomePageItem(activity);
                // Icon id is looked up by name in the app's own package at run time; getIdentifier
                // returns 0 when no drawable of that name is bundled.
                item.setIconRes(activity.getResources().getIdentifier("home_page_operational_skills", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.operating_skills);
                item.setOnClick(new OperatingSkillsClickListener(activity));
                break;
            case 41:
                item = new HomePageItem(activity);
                // Same run-time lookup by name as type 40.
                item.setIconRes(activity.getResources().getIdentifier("home_page_product_manual", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.product_manual);
                item.setOnClick(new ProductManualClickListener(activity));
                break;
            case 48:
                item = new HomePageItem(activity);
                // Same run-time lookup by name as type 40.
                item.setIconRes(activity.getResources().getIdentifier("home_page_frequently_asked_questions", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.help_common_question_answer);
                item.setOnClick(new FrequentlyAskedClickListener(activity));
                break;
            case 49:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_product_description);
                item.setTitleRes(R.string.train_video_product_introduction);
                item.setOnClick(new ProductIntroductionClickListener(activity));
                break;
            case 50:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.product_quick_start);
                item.setTitleRes(R.string.help_quick_start);
                item.setOnClick(new QuickStartClickListener(activity));
                break;
            case 51:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_page_diag_record);
                item.setTitleRes(com.zenmeno.core.R.string.diagnostic_history);
                item.setOnClick(new DiagnosticHistoryClickListener(activity));
                break;
            case 52:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_page_box);
                item.setTitleRes(com.zenmeno.core.R.string.home_tool_text);
                item.setOnClick(new ToolsBoxClickListener(activity));
                break;
            case 53:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_pick_up_icon);
                item.setTitleRes(R.string.homepage_smalleco_car);
                item.setOnClick(new CarPickupClickListener(activity));
                break;
            case 54:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_work_order_icon);
                item.setTitleRes(R.string.homepage_smalleco_order);
                item.setOnClick(new WorkOrderClickListener(activity));
                break;
            case 55:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_page_training_video);
                item.setTitleRes(R.string.train_video);
                item.setOnClick(new TrainingVideoClickListener(activity));
                break;
            case 56:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_product_consultation);
                item.setTitleRes(R.string.product_consultation);
                item.setOnClick(new ProductConsultationClickListener(activity));
                break;
            case 57:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.data_collect_model);
                item.setTitleRes(R.string.data_collection);
                item.setOnClick(new DataCollectionClickListener(activity));
                break;
            case 64:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.data_collect_manager);
                item.setTitleRes(R.string.data_manager);
                item.setOnClick(new DataManagerClickListener(activity));
                break;
            case 65:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_endoscopy);
                item.setTitleRes(R.string.tool_item_name_endoscope);
                item.setOnClick(new EndoscopeClickListener(activity));
                break;
            case 66:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_bst360_new);
                item.setTitleRes(R.string.battery_name3);
                item.setOnClick(new BatteryClickListener(activity));
                break;
            case 67:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_gmail_normal);
                item.setTitleRes(R.string.tool_item_name_gmail);
                item.setOnClick(new GmailClickListener(activity));
                break;
            case 68:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_system_setting_normal);
                item.setTitleRes(R.string.home_tablet_setting);
                item.setOnClick(new TabletSettingClickListener(activity));
                break;
            case 69:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_flow_information);
                item.setTitleRes(R.string.flow_information);
                item.setOnClick(new FlowInformationClickListener(activity));
                break;
            case 70:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_product_news);
                item.setTitleRes(R.string.product_news);
                item.setOnClick(new ProductNewsClickListener(activity));
                break;
            case 71:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.home_page_diagnose_community);
                item.setTitleRes(R.string.diagnose_community);
                item.setOnClick(new DiagnoseCommunityClickListener(activity));
                break;
            case 72:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.new_energy_station);
                item.setTitleRes(R.string.new_energy_station);
                item.setOnClick(new NewEnergyStationClickListener(activity));
                break;
            case 73:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.customer_management);
                item.setTitleRes(R.string.customer_management);
                item.setOnClick(new CustomerManagementClickListener(activity));
                break;
            case 80:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_brush_data_management);
                item.setTitleRes(R.string.flash_data_management);
                item.setOnClick(new FlashDataManagementClickListener(activity));
                break;
            case 81:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_launch_repair_infomation);
                item.setTitleRes(R.string.launch_repair_infomation);
                item.setOnClick(new ProfessionalDatabaseClickListener(activity));
                break;
            case 82:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.vw8848_icon);
                item.setTitleRes(R.string.s_8848_database);
                item.setOnClick(new IndustryDatabaseClickListener(activity));
                break;
            case 83:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.newui_query_and_renew);
                item.setTitleRes(R.string.database_query_and_renewal);
                item.setOnClick(new DatabaseQueryClickListener(activity));
                break;
            case 84:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.home_page_adas_diag);
                item.setTitleRes(R.string.adas);
                item.setOnClick(new AdasClickListener(activity));
                break;
            case 85:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.icon_tpms_img);
                item.setTitleRes(R.string.tire_pressure_diag);
                item.setOnClick(new TirePressureClickListener(activity));
                break;
            case 86:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_page_diag_feedback);
                item.setTitleRes(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
                item.setOnClick(new DiagFeedbackClickListener(activity));
                break;
            case 87:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_page_online_service);
                item.setTitleRes(R.string.mine_customer_service_title);
                item.setOnClick(new CustomerServiceClickListener(activity));
                break;
            case 88:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.firmware_recovery);
                item.setTitleRes(R.string.mine_firmware_fix);
                item.setOnClick(new FirmwareRecoveryClickListener(activity));
                break;
            case 89:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.software_clear);
                item.setTitleRes(R.string.setting_onekey_clear_txt);
                item.setOnClick(new SoftwareClearClickListener(activity));
                break;
            case 96:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.pin_detection);
                item.setTitleRes(R.string.obd_pin_check);
                item.setOnClick(new ObdPinCheckClickListener(activity));
                break;
            case 97:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.vehicle_voltage);
                item.setTitleRes(R.string.mine_vehicle_voltage);
                item.setOnClick(new VehicleVoltageClickListener(activity));
                break;
            case 98:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.m_stastion);
                item.setTitleRes(R.string.m_station);
                item.setOnClick(new MStationClickListener(activity));
                break;
            case 99:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_oscilloscope);
                item.setTitleRes(R.string.tool_item_name_oscillograph);
                item.setOnClick(new OscilloscopeClickListener(activity));
                break;
            case 100:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_multimeter);
                item.setTitleRes(R.string.tool_item_name_multimeter);
                item.setOnClick(new MultimeterClickListener(activity));
                break;
            case 101:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_sensor);
                item.setTitleRes(R.string.tool_item_name_sensor);
                item.setOnClick(new SensorClickListener(activity));
                break;
            case 102:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.tools_batterycheck);
                item.setTitleRes(R.string.tool_item_name_battery_detection);
                item.setOnClick(new BatteryDetectionClickListener(activity));
                break;
            case 103:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.icon_prog3);
                item.setTitleRes(R.string.applications_Immobilizer);
                item.setOnClick(new ImmobilizerClickListener(activity));
                break;
            case 104:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.current_clamp);
                item.setTitleRes(R.string.current_clamp_name);
                item.setOnClick(new CurrentClampClickListener(activity));
                break;
            case 105:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_oscilloscope_newenery);
                item.setTitleRes(R.string.oscilloscope_newenery);
                item.setOnClick(new OscilloscopeLaunchClickListener(activity));
                break;
            case 112:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.tools_multimeter_newenery);
                item.setTitleRes(R.string.tool_item_name_multimeter_newenery);
                item.setOnClick(new MultimeterNewEnergyClickListener(activity));
                break;
            case 113:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.can_analyzer);
                item.setTitleRes(R.string.can_analyzer);
                item.setOnClick(new CanAnalyzerClickListener(activity));
                break;
            case 114:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.vin_diag);
                item.setTitleRes(R.string.vin_diag);
                // Unlike most cases, this listener takes an int alongside activity, passed through
                // unchanged.
                item.setOnClick(new DialogButtonClickListener(activity, 4));
                break;
            case 115:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.home_used_car);
                item.setTitleRes(R.string.used_car);
                item.setOnClick(new UsedCarClickListener(activity));
                break;
            case 116:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.home_commuting_vehicle);
                item.setTitleRes(R.string.commuting_vehicle);
                item.setOnClick(new CommutingVehicleClickListener(activity));
                break;
            case 117:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.auto_gpt);
                item.setTitleRes(R.string.auto_gpt);
                // This listener is built without activity, so it holds no reference to the calling
                // screen.
                item.setOnClick(new AutoGptClickListener());
                break;
            case 118:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.sales_of_new_energy_vehicles);
                item.setTitleRes(R.string.sales_of_new_energy_vehicles);
                item.setOnClick(new NewEnergySalesClickListener(activity));
                break;
            case 119:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.home_member_center);
                item.setTitleRes(R.string.memberCenter);
                item.setOnClick(new MemberCenterClickListener(activity));
                break;
            case 120:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.repair_forum);
                item.setTitleRes(R.string.repairForum);
                item.setOnClick(new RepairForumClickListener(activity));
                break;
            case 121:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.launch_school);
                item.setTitleRes(R.string.launch_car_school);
                // Types 121 and 128 to 133 also pass a fixed int alongside activity to their
                // listeners.
                item.setOnClick(new CarSchoolClickListener(activity, 2));
                break;
            case 128:
                item = new HomePageItem(activity);
                // Same run-time lookup by name as type 40; a missing drawable yields id 0.
                item.setIconRes(activity.getResources().getIdentifier("home_page_higer_icon", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.title_higer_customized);
                item.setOnClick(new CustomizedClickListener(activity, 2));
                break;
            case 129:
                item = new HomePageItem(activity);
                item.setIconRes(activity.getResources().getIdentifier("home_page_hd_higer_icon", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.title_hd_higer_customized);
                item.setOnClick(new HdCustomizedClickListener(activity, 2));
                break;
            case 130:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.icon_licence);
                item.setTitleRes(R.string.lmp_licence);
                item.setOnClick(new ClickDispatcher(activity, 4));
                break;
            case 131:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.correct_error_manage);
                item.setTitleRes(R.string.tool_item_name_error_management);
                item.setOnClick(new MenuClickListener(activity, 1));
                break;
            case 132:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.opinion_feedback);
                item.setTitleRes(R.string.opinion_feedback);
                item.setOnClick(new DialogActionListener(activity, 2));
                break;
            case 133:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.my_points_hw);
                item.setTitleRes(R.string.tool_item_name_qkl_points);
                item.setOnClick(new SwitchClickListener(activity, 5));
                break;
            case 134:
                item = new HomePageItem(activity);
                item.setIconRes(R.drawable.hd_pin_check);
                item.setTitleRes(R.string.hd_pin_check);
                item.setOnClick(new HdPinCheckClickListener(activity));
                break;
            case 135:
                item = new HomePageItem(activity);
                item.setIconRes(com.zenmeno.core.R.drawable.data_subscription_icon);
                item.setTitleRes(R.string.data_subscribe_title);
                // Like type 117, this listener is created without any activity reference.
                item.setOnClick(new ToolsActionOneClickListener());
                break;
        }
        // May be null; addItems and addItemsWithFastClickGuard call getItemView on every element,
        // so null results must be filtered out before a list is passed to them.
        return item;
    }

    /**
     * Builds an item through the two-argument constructor with false, then applies weight 1 and a
     * margin from the item-margin dimension resource, truncated to int by the cast; no icon, title
     * or listener is set, so clicks on it reach only a shared listener if one is wired later.
     */
    public static HomePageItem createItemWithMargin(final Context context) {
        HomePageItem item = new HomePageItem(context, false);
        item.applyLayoutWeight(1.0F, (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value));
        return item;
    }

    /**
     * Same constructor as createItemWithMargin but with no weight or margin applied, so layout
     * parameters are left to the constructor or the caller.
     */
    public static HomePageItem createBlankItem(Context context) {
        return new HomePageItem(context, false);
    }

    /**
     * Shared callback for items with no listener of their own: i is the position read back from
     * the view tag and view is the item's whole view.
     */
    public interface ItemClickListener {
        void onItemClick(int i, View view);
    }
}
