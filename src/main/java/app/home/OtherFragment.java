/*
 * Builds a home page of tappable tiles, such as manuals, FAQ, training video, tools and online
 * service, where the tiles shown and their arrangement depend on edition flags, stored preferences
 * and screen orientation. onActivityCreated picks the title style for the edition and creates the
 * tiles once. Outside the paged edition it also creates five reusable column layouts, which
 * onResume and onConfigurationChanged empty before calling layoutLandscapeItems or
 * layoutPortraitItems to gather tile views into a list and spread them over the columns, padding
 * with blank tiles. The paged edition instead builds a single two-row ViewPager page that is not
 * relaid on resume or rotation. A broadcast receiver, registered in onActivityCreated and
 * unregistered in onDestroy, copies a stored shop count onto the online service tile, and when the
 * inner-tools flag is on, five quick taps on the title toggle extra factory tiles.
 */
package app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import tracking.PageTracker;
import app.device2.DeviceModelUtils;
import app.dialog.MessageDialog;
import app.util2.CoreUtils;
import app.manual.ManualHelper;
import prefs.PreferenceStore;
import smartlink.SmartLinkLogic;
import diag.menu.DiagSpeechCmdResult;
import state.DeviceState;
import toast.ToastUtils;
import app.tools.ToolLauncher;
import app.video.TrainingVideoFragment;

import java.util.ArrayList;
import java.util.List;

import app.diagnose.report.ViewPagerAdapter;

public class OtherFragment extends BaseFragment {
  public static final int ZERO;
  /**
   * Tile objects for both grids. Most are assigned in the non-paged branch of onActivityCreated,
   * so in the paged edition they stay null and only the manual and FAQ tiles exist.
   */
  public HomePageItem secondaryToolItem, primaryToolItem, remoteHelpItem,
      feedbackLeftItem, feedbackRightItem, toolBoxItem, diagFeedbackItem,
      specialItem, quickStartItem, googleTranslateItem, musicPlayerItem,
      endoscopeItem, obdSocketLocationItem, productCatalogueItem;
  /**
   * Loaded from stored preferences in onActivityCreated and read by both layout passes when
   * deciding on the toolbox and online service tiles, so they must be set before any layout runs.
   */
  public boolean toolboxEnabled, onlineProgrammingEnabled;
  /**
   * Title style shared by every tile in a grid, including blank padding tiles. It is chosen per
   * edition in onActivityCreated and applied as each tile is added.
   */
  public int itemMargin, itemGravity, itemTextSize;
  public Typeface itemTypeface;
  public int gridPadding, gridSpacing;
  public boolean euroVMode;
  /**
   * Container looked up from the activity. It receives the grid columns or, in the paged edition,
   * the ViewPager and its index strip.
   */
  public LinearLayout rootLayout;
  /**
   * Created only in the non-paged branch of onActivityCreated and refilled on each layout pass.
   * Landscape attaches three of them, or four in factory mode, and portrait attaches all five.
   */
  public LinearLayout column1Layout, column2Layout, column3Layout,
      column4Layout, column5Layout;
  /**
   * Layout params reused for several views. In the paged edition the pager gets one object and a
   * copy goes to the rows and the page; otherwise a single object is shared by all five columns.
   */
  public LinearLayout.LayoutParams itemLayoutParams;
  public HomePageItem dataCollectItem, dataManagerItem, onlineServiceItem,
      trainingVideoItem, productNewsItem, productManualItem, faqItem,
      autoPartsHelpItem, diagSettingItem, toolboxItem, teamviewerQuickItem,
      teamviewerMobileItem, orderItem, updateItem, vehicleItem, tool32Item,
      carInfoItem, tool8Item, tool20Item;
  public LinearLayout firstRowLayout, secondRowLayout;
  public LayoutInflater layoutInflater;
  /**
   * Toggled by the five-tap gesture on the title. When true, the landscape pass appends two
   * feedback tiles and uses the 20-slot, four-column arrangement.
   */
  public boolean factoryModeEnabled = false;
  /**
   * Tile views for the current portrait or landscape pass. Each pass clears its list at the start
   * and then reads it back by index when filling the columns.
   */
  public ArrayList portraitItems = new ArrayList<>();
  public ArrayList landscapeItems = new ArrayList<>();
  /**
   * ViewPager, page list and index indicator, used only by the paged edition.
   */
  public ViewPager viewPager = null;
  public ArrayList<View> pageViews = new ArrayList<>();
  public View indexView = null;
  /**
   * Broadcast notification when receive shop statistics data
   */
  public BroadcastReceiver shopStatusReceiver = new BroadcastReceiver() {

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Passes the broadcast to the analytics push helper before this fragment handles it.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      if (intent.getAction().equals("notifyShopStatisticsChanged")) {
        // The count is not taken from the intent. The value shown is whatever is stored under the
        // shopStatistics key, or 0 if nothing was saved.
        int tipNum = PreferenceStore.getInstance(getActivity())
            .getInt("shopStatistics", 0);
        HomePageItem item = onlineServiceItem;
        // The online service tile is assigned only in the non-paged branch of onActivityCreated.
        // In the paged edition it stays null, and this update is skipped.
        if (item != null) {
          item.setTipNum(tipNum);
        }
      }
    }
  };

  static {
    ZERO = 0;
  }

  /**
   * Static so that click handlers holding the fragment can call it. It opens the quick start guide
   * with the preferred viewer, using the v4 file prefix when the serial reports a v4 upgrade.
   */
  public static void openQuickStart(OtherFragment fragment) {
    try {
      FragmentActivity activity = fragment.getActivity();
      String prefix = SerialUtils.isV4Upgrade() ? "quickstart_v4_" : "quickstart_";
      String title = activity.getString(R.string.help_quick_start);
      // The EuroDiag V3 edition shows the title upper-cased, the same way openFaq does.
      ManualHelper.openWithPreferredViewer(activity, prefix,
          GDApplication.isEuroDiagV3 ? title.toUpperCase() : title);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Global-edition builds that are not overseas versions open a fixed channel page in the in-app
   * web activity. Every other build pushes the training video fragment through addFragment.
   */
  public final void openTrainingVideo() {
    if (GDApplication.isGlobalEdition
        && !AppUtils.isOverseasVersion()) {
      // mContext is cast to Activity here, so this path needs the fragment's context to be an
      // Activity or the cast throws.
      NormalWebActivity.startWebActivity(
          (Activity) mContext,
          "https://www.youtube.com/channel/YOUR_CHANNEL_ID",
          mContext.getString(R.string.trainingvideos));
    } else {
      addFragment(TrainingVideoFragment.class.getName());
    }
  }

  /**
   * Opens the document whose file prefix is FAQ_, titled with the FAQ string, which is upper-cased
   * in the EuroDiag V3 edition.
   */
  public final void openFaq() {
    ManualHelper.openWithPreferredViewer(getActivity(), "FAQ_",
        GDApplication.isEuroDiagV3 ?
            getString(R.string.help_common_question_answer).toUpperCase()
            : getString(R.string.help_common_question_answer));
  }

  public final void openProductManual() {
    // Picks one of three ways to open the product manual. The V3 edition has its own helper, one
    // app name gets a two-choice dialog, and every other build chooses a file prefix and opens it
    // with the preferred viewer. Exceptions from any path are printed and swallowed.
    try {
      if (GDApplication.isEuroDiagV3) {
        ManualHelper.openProductManual(getActivity());
      } else if (getResources().getString(com.example.tpns.R.string.app_name).equals("ScanPlus X")) {
        showProductManualDialog();
      } else {
        boolean supportSmartLink = SmartLinkLogic.isSupportSmartLink(mContext);
        String productManualResPrefix = "product_manual_smartLink_";
        if (supportSmartLink) {
          // fall back to the regular manual when no smart link manual is available
          if (TextUtils.isEmpty(AppUtils.getManualFileName(mContext, "product_manual_smartLink_".toLowerCase()))
              && (!TextUtils.isEmpty(AppUtils.getManualFileName(mContext, "product_manual_".toLowerCase()))
              || TextUtils.isEmpty(StorageUtils.getManualPath(mContext, "product_manual_smartLink_", true)))) {
            productManualResPrefix = "product_manual_";
          }
        } else if (!DeviceModelUtils.isLegacyModel() && GDApplication.isGlobalEdition) {
          productManualResPrefix = DeviceModelUtils.isModel8505F()
              ? "product_manual_v4_8505f_" : "product_manual_v4_";
        } else {
          productManualResPrefix = "product_manual_";
        }
        // All three prefix branches share this one viewer call; only the prefix and nothing else
        // differs.
        ManualHelper.openWithPreferredViewer(getActivity(), productManualResPrefix, getString(R.string.product_manual));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows a dialog with two options. Each option opens a different manual by a fixed prefix and
   * then dismisses the dialog, and touching outside cancels without opening anything.
   */
  public final void showProductManualDialog() {
    MessageDialog dialog = new MessageDialog(mContext);
    dialog.setContentView(R.layout.select_productmanual);
    dialog.setCanceledOnTouchOutside(true);
    TextView manualV3View = (TextView) dialog.findViewById(R.id.product_manual_v3);
    // The option labels are set in code, replacing whatever text the dialog layout supplies.
    manualV3View.setText("ScanPlus X");
    manualV3View.setOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        OtherFragment.openManualByName(OtherFragment.this, "product_manual_98951_");
        dialog.dismiss();
        // The click is recorded for analytics after the open attempt, whether or not a manual was
        // found.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    TextView manualV4View = (TextView) dialog.findViewById(R.id.product_manual_v4);
    manualV4View.setText("ScanPlus");
    manualV4View.setOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        OtherFragment.openManualByName(OtherFragment.this, "product_manual_98759_");
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    dialog.show();
  }

  /**
   * Resolves the manual path for the given prefix. An empty result shows the not-supported toast;
   * otherwise the file is opened, and any failure while opening is only printed.
   */
  public static void openManualByName(OtherFragment fragment, String flag) {
    String path = StorageUtils.getManualPath(
        fragment.mContext, flag, true);
    if (!StringUtils.isEmpty(path)) {
      try {
        AppUtils.openFile(fragment.mContext, path);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      ToastUtils.showShort(fragment.mContext,
          R.string.feature_nonsupport);
    }
  }

  /**
   * Adds the endoscope tile to the given list only when all three of these hold: none of the
   * excluded editions applies, at least one listed edition or model does, and the app for that
   * tool entry is installed.
   */
  public final void addOptionalToolItem(List<View> items) {
    if (!AppUtils.isRepairHelpEdition(mContext)
        && !AppUtils.isEliteEdition(mContext)
        && !GDApplication.isCatalogueEdition
        && !GDApplication.isEndoscopeExcluded
        && !AppUtils.isOnlineServiceEdition(mContext)
        && (GDApplication.isEndoscopeEdition
        || GDApplication.isPadEdition
        || GDApplication.isAdas1
        || DeviceModelUtils.isEndoscopeModel()
        || GDApplication.isQuickStartEdition || GDApplication.isQuickStartLiteEdition)) {
      // Reads the tool registry from the launcher, takes the entry at that key and checks whether
      // its package is installed.
      SparseArray<ToolBaseDataInfo> tools = ToolLauncher.getInstance().getTools(mContext);
      boolean isExists = AppUtils.isAppInstalled(mContext, tools.get(524288).getPkgeName());
      if (isExists) {
        // Sets weight 1 with the shared margin and title style before adding the view, so the tile
        // matches its neighbours in the column.
        endoscopeItem.setWeightMargin(1, itemMargin);
        endoscopeItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
        items.add(endoscopeItem.getItemView());
      }
    }
  }

  /**
   * create landscape mode items
   */
  public final void layoutLandscapeItems() {
    // Rebuilds the landscape list from scratch. Tiles are appended in a fixed order under edition
    // and preference checks, and several later edition blocks call clear(), replacing everything
    // gathered so far. The last matching clearing block therefore decides the base set, and only
    // blocks after it can add to it.
    landscapeItems.clear();
    // The data collection and data manager tiles appear together, only when the
    // is_open_data_collect_model preference is true.
    if (PreferenceStore.getInstance(getActivity())
        .getBoolean("is_open_data_collect_model", false)) {
      dataCollectItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(dataCollectItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      dataManagerItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(dataManagerItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }
    addOptionalToolItem(landscapeItems);
    // Toolbox tile. It needs either the toolbox preference outside the paged and four-column
    // editions, or the toolbox edition. It also needs an overseas build that is Padv, Padiii2018En
    // or the online service edition, with none of the listed exclusions.
    if ((toolboxEnabled && !AppUtils.isPagedHomeEdition(mContext) && !AppUtils.isFourColumnEdition(mContext)
        || AppUtils.isToolboxEdition(mContext))
        && !AppUtils.isRemoteServiceEdition(mContext) && !GDApplication.isPadiii2017
        && !AppUtils.isToolboxHiddenEdition(mContext) && !GDApplication.isPadiii2018En
        && !GDApplication.isToolboxRestricted && AppUtils.isOverseasVersion()
        && (GDApplication.isPadv || GDApplication.isPadiii2018En || AppUtils.isOnlineServiceEdition(mContext))) {
      toolboxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolboxItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The bold-title edition also shows the toolbox tile unless that edition is excluded or the
    // toolbox is hidden.
    if (AppUtils.isBoldTitleEdition(mContext)
        && !AppUtils.isToolboxExcludedEdition(mContext) && !GDApplication.isToolboxHidden) {
      toolboxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolboxItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // Online service tile. It shows for remote service or Padiii2017 builds, online programming on
    // overseas or four-column builds, the home-page online service preference on overseas builds,
    // or Padiii2018En. It never shows on Padv or Adas1; because && binds tighter than ||, each
    // preference test pairs only with its own build check.
    if ((AppUtils.isRemoteServiceEdition(mContext) || GDApplication.isPadiii2017
        || onlineProgrammingEnabled && (AppUtils.isOverseasVersion() || AppUtils.isFourColumnEdition(mContext))
        || PreferenceStore.getInstance(mContext).getBoolean("enable_home_page_online_service", false)
        && AppUtils.isOverseasVersion()
        || GDApplication.isPadiii2018En)
        && !GDApplication.isPadv && !GDApplication.isAdas1) {
      onlineServiceItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The online service edition adds this tile regardless of the previous test.
    if (AppUtils.isOnlineServiceEdition(mContext)) {
      onlineServiceItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The training video tile shows on overseas or global builds. Product news shows only on
    // global builds that are not overseas, the same case in which openTrainingVideo opens the web
    // page.
    if (AppUtils.isOverseasVersion() || GDApplication.isGlobalEdition) {
      trainingVideoItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(trainingVideoItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    if (GDApplication.isGlobalEdition
        && !AppUtils.isOverseasVersion()) {
      productNewsItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productNewsItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // In landscape the product manual tile is added unconditionally at this point; portrait hides
    // it for the manual-hidden edition.
    productManualItem.setWeightMargin(1.0F, itemMargin);
    android.os.ResourceHelper.applyAndCollect(productManualItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);

    if (!AppUtils.isFaqHiddenEdition(mContext)) {
      faqItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    if (DeviceState.isAutoPartsEdition()) {
      autoPartsHelpItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(autoPartsHelpItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // For builds that are neither scanner nor remote help, only the short-list edition changes
    // anything. It discards everything gathered so far and keeps a fixed set of eight tiles.
    if (!GDApplication.isScannerEdition && !AppUtils.isRemoteHelpEdition(mContext)) {
      if (AppUtils.isShortListEdition(mContext)) {
        landscapeItems.clear();
        productManualItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(productManualItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        faqItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        orderItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(orderItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        vehicleItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(vehicleItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        carInfoItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(carInfoItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        tool8Item.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(tool8Item, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        tool20Item.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(tool20Item, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        trainingVideoItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(trainingVideoItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }
    } else {
      // Scanner and remote help builds. Non-overseas builds add car info here, flanked by the two
      // tool tiles unless the build is PadvEn; overseas builds add car info further down instead.
      if (!AppUtils.isOverseasVersion()) {
        if (!GDApplication.isPadvEn) {
          primaryToolItem.setWeightMargin(1.0F, itemMargin);
          android.os.ResourceHelper.applyAndCollect(primaryToolItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        }
        carInfoItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(carInfoItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        if (!GDApplication.isPadvEn) {
          secondaryToolItem.setWeightMargin(1.0F, itemMargin);
          android.os.ResourceHelper.applyAndCollect(secondaryToolItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
        }
      }
      // Each of the two remote-support tiles appears only if its app package is installed on the
      // device.
      if (AppUtils.isAppInstalled(mContext, "com.teamviewer.quicksupport.market")) {
        teamviewerQuickItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(teamviewerQuickItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }

      if (AppUtils.isAppInstalled(mContext,
          "com.teamviewer.teamviewer.market.mobile")) {
        teamviewerMobileItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(teamviewerMobileItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }

      diagSettingItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(diagSettingItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      orderItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(orderItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      updateItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(updateItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);

      // The tool32 tile is limited to the remote help edition and is left out when its hidden flag
      // is set.
      if (AppUtils.isRemoteHelpEdition(mContext) && !GDApplication.isTool32Hidden) {
        tool32Item.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(tool32Item, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }

      if (GDApplication.isScannerEdition) {
        vehicleItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(vehicleItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }

      if (AppUtils.isOverseasVersion()) {
        carInfoItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(carInfoItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }

      tool8Item.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(tool8Item, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      tool20Item.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(tool20Item, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      if (GDApplication.isScannerEdition || AppUtils.isRemoteHelpEdition(mContext)) {
        remoteHelpItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(remoteHelpItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }
    }
    // Factory mode appends the two feedback tiles. They remain only if no later block clears the
    // list.
    if (factoryModeEnabled) {
      feedbackLeftItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(feedbackLeftItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      feedbackRightItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(feedbackRightItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The feedback edition discards everything gathered so far and keeps just the toolbox and
    // diagnostic feedback tiles. Later blocks can still clear the list or add to it.
    if (AppUtils.isFeedbackEdition(mContext)) {
      landscapeItems.clear();
      toolBoxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolBoxItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      diagFeedbackItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(diagFeedbackItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The basic, lite, mini, compact and starter editions reduce the list to the FAQ tile alone
    // before the remaining blocks run.
    if (AppUtils.isBasicEdition(mContext)
        || AppUtils.isLiteEdition(mContext)
        || AppUtils.isMiniEdition(mContext) || AppUtils.isCompactEdition(mContext)
        || AppUtils.isStarterEdition(mContext)) {
      landscapeItems.clear();
      faqItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The special tile is for auto parts builds whose parts centre is available. It is appended
    // after the clears above, so it survives those but not the ones below.
    if (DeviceState.isAutoPartsEdition() && DeviceState.isPartsCenterAvailable()) {
      specialItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(specialItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // Pros2, EuroMini and Adas1 replace the list with up to fifteen tiles. Thirteen are fixed, the
    // quick remote-support tile depends on installation, and the mobile one is added only for
    // EuroMini.
    if (GDApplication.isPros2
        || GDApplication.isEuroMini || GDApplication.isAdas1) {
      landscapeItems.clear();
      quickStartItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(quickStartItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      productManualItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productManualItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      faqItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      updateItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(updateItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      diagSettingItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(diagSettingItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      carInfoItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(carInfoItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      orderItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(orderItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      googleTranslateItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(googleTranslateItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      tool8Item.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(tool8Item, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      if (AppUtils.isAppInstalled(mContext, "com.teamviewer.quicksupport.market")) {
        teamviewerQuickItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(teamviewerQuickItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }
      if (GDApplication.isEuroMini) {
        teamviewerMobileItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(teamviewerMobileItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      }
      musicPlayerItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(musicPlayerItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      tool20Item.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(tool20Item, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      remoteHelpItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(remoteHelpItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      vehicleItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(vehicleItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The compact home edition replaces the list with seven fixed tiles.
    if (GDApplication.isCompactHomeEdition) {
      landscapeItems.clear();
      quickStartItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(quickStartItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      productManualItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productManualItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      faqItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      updateItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(updateItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      carInfoItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(carInfoItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      remoteHelpItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(remoteHelpItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      vehicleItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(vehicleItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // EuroDiag V3 keeps only the manual, quick start and FAQ tiles. Otherwise the catalogue
    // edition appends its five tiles to whatever is already in the list.
    if (GDApplication.isEuroDiagV3) {
      landscapeItems.clear();
      productManualItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productManualItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      quickStartItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(quickStartItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      faqItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    } else if (GDApplication.isCatalogueEdition) {
      quickStartItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(quickStartItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      toolboxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolboxItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      endoscopeItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(endoscopeItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      obdSocketLocationItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(obdSocketLocationItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
      productCatalogueItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productCatalogueItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    // The repair help and quick-start editions append the quick start tile after all the
    // replacement blocks, so it is always last for them.
    if (AppUtils.isRepairHelpEdition(mContext) || GDApplication.isQuickStartEdition
        || GDApplication.isQuickStartLiteEdition) {
      quickStartItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(quickStartItem, itemGravity, itemTypeface, itemTextSize, landscapeItems);
    }

    if (AppUtils.isFourColumnEdition(mContext)) {
      // Four-column edition: 12 slots, four per column, across the first three columns. With 6
      // tiles, column 1 gets tiles 0 to 3, column 2 gets tiles 4 and 5 plus two blanks, and column
      // 3 gets four blanks; tiles past the twelfth are not shown.
      for (int i = 0; i < 12; ++i) {
        switch (i) {
          case 0:
          case 1:
          case 2:
          case 3:
            if (i < landscapeItems.size()) {
              column1Layout.addView((View) landscapeItems.get(i));
            } else {
              // Blank tiles are created fresh on each pass, so every column always ends up with
              // the same number of equally weighted children.
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false
              );
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column1Layout.addView(blankItem.getItemView());
            }
            break;
          case 4:
          case 5:
          case 6:
          case 7:
            if (i < landscapeItems.size()) {
              column2Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false
              );
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column2Layout.addView(blankItem.getItemView());
            }
            break;
          case 8:
          case 9:
          case 10:
          case 11:
            if (i < landscapeItems.size()) {
              column3Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false
              );
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column3Layout.addView(blankItem.getItemView());
            }
            break;
        }
      }
    } else if (factoryModeEnabled) {
      // Factory mode: 20 slots, five per column, across four columns. This is the only case in
      // which column 4 is filled in landscape and attached to the root below.
      for (int i = 0; i < 20; ++i) {
        switch (i) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            if (i < landscapeItems.size()) {
              column1Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column1Layout.addView(blankItem.getItemView());
            }
            break;
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
            if (i < landscapeItems.size()) {
              column2Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column2Layout.addView(blankItem.getItemView());
            }
            break;
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
            if (i < landscapeItems.size()) {
              column3Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column3Layout.addView(blankItem.getItemView());
            }
            break;
          case 15:
          case 16:
          case 17:
          case 18:
          case 19:
            if (i < landscapeItems.size()) {
              column4Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column4Layout.addView(blankItem.getItemView());
            }
            break;
        }
      }
    } else {
      // Default: 15 slots, five per column, across three columns. With 7 tiles, column 1 holds
      // tiles 0 to 4, column 2 holds tiles 5 and 6 plus three blanks, and column 3 holds five
      // blanks; an 18th tile would never be shown.
      for (int i = 0; i < 15; ++i) {
        switch (i) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            // Logs the list size through CoreUtils on each of the first five slots, so each pass
            // writes five identical lines.
            Object[] logArgs = new Object[1];
            StringBuilder builder = android.os.StringBuilderHelper.newBuilder(" views:");
            logArgs[0] = android.os.TextHelper.appendListSize(landscapeItems, builder);
            CoreUtils.logInfo("jordan", logArgs);
            if (i < landscapeItems.size()) {
              column1Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column1Layout.addView(blankItem.getItemView());
            }
            break;
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
            if (i < landscapeItems.size()) {
              column2Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column2Layout.addView(blankItem.getItemView());
            }
            break;
          // Slot 10 has its own case but goes to column 3, the same as slots 11 to 14.
          case 10:
            if (i < landscapeItems.size()) {
              column3Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column3Layout.addView(blankItem.getItemView());
            }
            break;
          case 11:
          case 12:
          case 13:
          case 14:
            if (i < landscapeItems.size()) {
              column3Layout.addView((View) landscapeItems.get(i));
            } else {
              HomePageItem blankItem = new HomePageItem(
                  (BaseActivity) getActivity(), false);
              blankItem.setWeightMargin(1, itemMargin);
              blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
              column3Layout.addView(blankItem.getItemView());
            }
            break;
        }
      }
    }
    // The columns must already have been removed from the root and emptied by clearItemViews,
    // since adding a view that still has a parent throws IllegalStateException.
    rootLayout.addView(column1Layout);
    rootLayout.addView(column2Layout);
    rootLayout.addView(column3Layout);
    if (factoryModeEnabled) {
      rootLayout.addView(column4Layout);
    }
  }

  /**
   * create portrait mode items
   */
  public final void layoutPortraitItems() {
    // Builds the portrait list the same way but without the clearing edition blocks, so tiles only
    // accumulate. Up to 15 of them are then spread three per column over five columns.
    portraitItems.clear();
    if (PreferenceStore.getInstance(getActivity())
        .getBoolean("is_open_data_collect_model", false)) {
      dataCollectItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(dataCollectItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      dataManagerItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(dataManagerItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }
    addOptionalToolItem(portraitItems);
    // Portrait toolbox tile. It needs the toolbox preference outside the remote service,
    // Padiii2017 and paged editions, or the portrait toolbox edition, and in both cases an
    // overseas build that is Padv, Padiii2018En or the online service edition.
    if ((!AppUtils.isRemoteServiceEdition(mContext) && !GDApplication.isPadiii2017
        && toolboxEnabled && !AppUtils.isPagedHomeEdition(mContext)
        || AppUtils.isPortraitToolboxEdition(mContext))
        && AppUtils.isOverseasVersion()
        && (GDApplication.isPadv || GDApplication.isPadiii2018En || AppUtils.isOnlineServiceEdition(mContext))) {
      toolboxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolboxItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (AppUtils.isBoldTitleEdition(mContext)
        && !AppUtils.isToolboxExcludedEdition(mContext) && !GDApplication.isToolboxHidden) {
      toolboxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolboxItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    // Same online service test as landscape, but without the four-column and Padiii2018En
    // alternatives.
    if ((AppUtils.isRemoteServiceEdition(mContext) || GDApplication.isPadiii2017
        || onlineProgrammingEnabled && AppUtils.isOverseasVersion()
        || PreferenceStore.getInstance(mContext).getBoolean("enable_home_page_online_service", false)
        && AppUtils.isOverseasVersion())
        && !GDApplication.isPadv && !GDApplication.isAdas1) {
      onlineServiceItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (AppUtils.isOnlineServiceEdition(mContext)) {
      onlineServiceItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(onlineServiceItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (AppUtils.isOverseasVersion() || GDApplication.isGlobalEdition) {
      trainingVideoItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(trainingVideoItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (GDApplication.isGlobalEdition
        && !AppUtils.isOverseasVersion()) {
      productNewsItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productNewsItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    // The manual-hidden edition drops both the product manual tile and, in the next check, the FAQ
    // tile.
    if (!AppUtils.isManualHiddenEdition(mContext)) {
      productManualItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productManualItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (!AppUtils.isFaqHiddenEdition(mContext) && !AppUtils.isManualHiddenEdition(mContext)) {
      faqItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (DeviceState.isAutoPartsEdition()) {
      // autoparts help
      autoPartsHelpItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(autoPartsHelpItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    // The lite edition always gets an FAQ tile. contains() compares the tile's view, so the tile
    // is not added a second time when the earlier check already added it.
    if (AppUtils.isLiteEdition(mContext) && !portraitItems.contains(faqItem.getItemView())) {
      faqItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(faqItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    // Adas1 adds the toolbox tile here and a fixed group of tiles below, where the quick
    // remote-support tile still depends on installation.
    if (GDApplication.isAdas1) {
      toolboxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolboxItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    // The catalogue edition appends the same five tiles as in landscape, without clearing the list
    // first.
    if (GDApplication.isCatalogueEdition) {
      quickStartItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(quickStartItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      toolboxItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(toolboxItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      endoscopeItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(endoscopeItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      obdSocketLocationItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(obdSocketLocationItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      productCatalogueItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(productCatalogueItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (GDApplication.isAdas1) {
      updateItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(updateItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      diagSettingItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(diagSettingItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      carInfoItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(carInfoItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      orderItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(orderItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      tool8Item.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(tool8Item, itemGravity, itemTypeface, itemTextSize, portraitItems);
      if (AppUtils.isAppInstalled(mContext, "com.teamviewer.quicksupport.market")) {
        teamviewerQuickItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(teamviewerQuickItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      }
      musicPlayerItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(musicPlayerItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      remoteHelpItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(remoteHelpItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      vehicleItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(vehicleItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }

    if (DeviceState.isAutoPartsEdition() && DeviceState.isPartsCenterAvailable()) {
      specialItem.setWeightMargin(1.0F, itemMargin);
      android.os.ResourceHelper.applyAndCollect(specialItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
    }
    {
      // The quick start tile is appended last for the repair help and quick-start editions.
      if (AppUtils.isRepairHelpEdition(mContext) || GDApplication.isQuickStartEdition
          || GDApplication.isQuickStartLiteEdition) {
        quickStartItem.setWeightMargin(1.0F, itemMargin);
        android.os.ResourceHelper.applyAndCollect(quickStartItem, itemGravity, itemTypeface, itemTextSize, portraitItems);
      }
    }

    // Portrait: 15 slots, three per column, over five columns. With 4 tiles, column 1 gets tiles 0
    // to 2, column 2 gets tile 3 plus two blanks, and columns 3 to 5 get only blanks.
    for (int i = 0; i < 15; ++i) {
      switch (i) {
        case 0:
        case 1:
        case 2:
          if (i < portraitItems.size()) {
            column1Layout.addView((View) portraitItems.get(i));
          } else {
            HomePageItem blankItem = new HomePageItem(
                (BaseActivity) getActivity(), false);
            blankItem.setWeightMargin(1, itemMargin);
            blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
            column1Layout.addView(blankItem.getItemView());
          }
          break;
        case 3:
        case 4:
        case 5:
          if (i < portraitItems.size()) {
            column2Layout.addView((View) portraitItems.get(i));
          } else {
            HomePageItem blankItem = new HomePageItem(
                    (BaseActivity) getActivity(), false);
            blankItem.setWeightMargin(1, itemMargin);
            blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
            column2Layout.addView(blankItem.getItemView());
          }
          break;
        case 6:
        case 7:
        case 8:
          if (i < portraitItems.size()) {
            column3Layout.addView((View) portraitItems.get(i));
          } else {
            HomePageItem blankItem = new HomePageItem(
                    (BaseActivity) getActivity(), false);
            blankItem.setWeightMargin(1, itemMargin);
            blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
            column3Layout.addView(blankItem.getItemView());
          }
          break;
        case 9:
        case 10:
        case 11:
          if (i < portraitItems.size()) {
            column4Layout.addView((View) portraitItems.get(i));
          } else {
            HomePageItem blankItem = new HomePageItem(
                    (BaseActivity) getActivity(), false);
            blankItem.setWeightMargin(1, itemMargin);
            column4Layout.addView(blankItem.getItemView());
          }
          break;
        case 12:
        case 13:
        case 14:
          if (i < portraitItems.size()) {
            column5Layout.addView((View) portraitItems.get(i));
          } else {
            HomePageItem blankItem = new HomePageItem(
                    (BaseActivity) getActivity(), false);
            blankItem.setWeightMargin(1, itemMargin);
            column5Layout.addView(blankItem.getItemView());
          }
          break;
      }
    }
    // All five columns are attached to the root in portrait, and their order here is the order
    // they appear.
    rootLayout.addView(column1Layout);
    rootLayout.addView(column2Layout);
    rootLayout.addView(column3Layout);
    rootLayout.addView(column4Layout);
    rootLayout.addView(column5Layout);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    // Does all one-time setup: the five-tap listener, the title style, the preference flags, tile
    // and column creation, and receiver registration. The layout passes depend on the fields
    // filled in here.
    super.onActivityCreated(savedInstanceState);
    // Copied once. The style choice and onResume read this copy, while the manual-opening methods
    // test the global flag directly.
    euroVMode = GDApplication.isEuroDiagV3;
    if (GDApplication.getOpenInnerTools()) {
      // five quick taps on the title toggle the factory items
      setTopMiddleAreaListener(new View.OnClickListener() {
        // Uptimes of the last five taps, oldest first. All are zero until five taps have been
        // recorded.
        long[] mHits = new long[5];

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          // Shifts the history left by one and stores the newest tap last. Taps at 0, 200, 400,
          // 600 and 800 ms leave mHits[0] at 0, which is within 1000 ms of 800, so the toggle
          // fires. Resetting the array afterwards means the next toggle needs five fresh taps.
          System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
          mHits[mHits.length - 1] = SystemClock.uptimeMillis();
          if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
            if (factoryModeEnabled) {
              Toast.makeText(mContext,
                      R.string.other_close_factory_software, Toast.LENGTH_SHORT)
                  .show();
              GDApplication.getOpenInnerTools().booleanValue();
              factoryModeEnabled = false;
              mHits = new long[5];
            } else {
              Toast.makeText(mContext,
                      R.string.other_open_factory_software, Toast.LENGTH_SHORT)
                  .show();
              // Turns factory mode on from the inner-tools flag, which was true when this listener
              // was installed.
              factoryModeEnabled = GDApplication.getOpenInnerTools();
              mHits = new long[5];
            }
            // Relays only the landscape grid, whatever the current orientation is.
            clearItemViews();
            layoutLandscapeItems();
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
    // Title style by edition. The editions are checked in this order and the first match wins.
    if (euroVMode) {
      itemMargin = 15;
      itemGravity = Gravity.CENTER | Gravity.BOTTOM;
      itemTypeface = Typeface.DEFAULT;
      itemTextSize = 18;
      gridSpacing = gridPadding = 15;
    } else if (AppUtils.isRepairHelpEdition(mContext)) {
      itemMargin = 0;
      itemGravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
      itemTypeface = Typeface.DEFAULT;
      itemTextSize = 23;
      gridSpacing = gridPadding = 15;
    } else if (AppUtils.isCenteredTitleEdition(mContext)) {
      // The margin comes from a dimension resource in pixels, and the int cast drops any fraction.
      itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
      itemGravity = Gravity.CENTER;
      itemTypeface = Typeface.DEFAULT;
      itemTextSize = 22;
      gridSpacing = 25;
      gridPadding = 10;
    } else if (AppUtils.isBoldTitleEdition(mContext)) {
      itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
      itemGravity = Gravity.CENTER;
      itemTypeface = Typeface.DEFAULT_BOLD;
      itemTextSize = 0;
      gridSpacing = 15;
      gridPadding = 15;
    } else if (AppUtils.isPagedHomeEdition(mContext)) {
      itemMargin = 0;
      itemGravity = Gravity.CENTER;
      itemTypeface = Typeface.DEFAULT_BOLD;
      itemTextSize = 0;
      gridSpacing = 15;
      gridPadding = 15;
    } else if (AppUtils.isFourColumnEdition(mContext)) {
      itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
      itemGravity = Gravity.CENTER | Gravity.BOTTOM;
      itemTypeface = Typeface.DEFAULT;
      itemTextSize = 0;
      gridSpacing = 15;
      gridPadding = 15;
    } else {
      itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
      itemGravity = Gravity.BOTTOM;
      itemTypeface = Typeface.DEFAULT_BOLD;
      itemTextSize = 0;
      gridSpacing = 15;
      gridPadding = 15;
    }

    // These preferences are read only here, so a change made elsewhere takes effect only when
    // onActivityCreated runs again.
    onlineProgrammingEnabled = PreferenceStore.getInstance(mContext).getBoolean("enable_online_programming", false);
    toolboxEnabled = PreferenceStore.getInstance(mContext).getBoolean("enable_Toolbox", false);
    int ori = getResources().getConfiguration().orientation;

    resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    rootLayout = (LinearLayout) getActivity().findViewById(com.renvenix.location.R.id.container);

    if (euroVMode) {
      rootLayout.setPadding(20, 20, 20, 20);
    }
    // Paged edition: builds one ViewPager page holding two rows of three tiles, the manual and FAQ
    // tiles followed by four blanks. onResume and onConfigurationChanged skip layout for this
    // edition, and clearItemViews leaves it alone.
    if (AppUtils.isPagedHomeEdition(mContext)) {
      layoutInflater = LayoutInflater.from(mContext);
      rootLayout = (LinearLayout) getActivity().findViewById(com.renvenix.location.R.id.container);
      productManualItem = new HomePageItem(getActivity());
      productManualItem.initPagerStyle(getActivity());
      productManualItem.setIconRes(R.drawable.home_page_product_manual);
      productManualItem.setTitleRes(R.string.product_manual);
      productManualItem.setOnClick(new ProductManualTileListener(this));
      faqItem = new HomePageItem(getActivity());
      faqItem.initPagerStyle(getActivity());
      faqItem.setIconRes(R.drawable.home_page_frequently_asked_questions);
      faqItem.setTitleRes(R.string.help_common_question_answer);
      faqItem.setOnClick(new FaqTileListener(this));
      viewPager = new ViewPager(mContext);
      pageViews = new ArrayList<View>();
      // The pager fills the container with weight 1 and 20 px margins on every side.
      itemLayoutParams = new LinearLayout.LayoutParams(
          android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
      itemLayoutParams.setMargins(20, 20, 20, 20);
      viewPager.setLayoutParams(itemLayoutParams);
      firstRowLayout = new LinearLayout(mContext);
      secondRowLayout = new LinearLayout(mContext);
      itemLayoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      // A copy is made before the margins are zeroed. The pager keeps the first object with its 20
      // px margins, while the rows and the page get none.
      itemLayoutParams = new LinearLayout.LayoutParams(itemLayoutParams);
      itemLayoutParams.setMargins(0, 0, 0, 0);
      firstRowLayout.setLayoutParams(itemLayoutParams);
      secondRowLayout.setLayoutParams(itemLayoutParams);
      // The manual and FAQ tiles get weight 1 like the blank beside them, so the first row splits
      // into three equal parts.
      productManualItem.setWeightMargin(1, itemMargin);
      productManualItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
      firstRowLayout.addView(productManualItem.getItemView());
      faqItem.setWeightMargin(1, itemMargin);
      faqItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
      firstRowLayout.addView(faqItem.getItemView());
      // Blank tiles complete both rows, so each row has three equally weighted children.
      HomePageItem blankItem = new HomePageItem(getActivity(), false);
      blankItem.setWeightMargin(1, itemMargin);
      blankItem.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
      firstRowLayout.addView(blankItem.getItemView());
      HomePageItem secondRowItem1 = new HomePageItem(getActivity(), false);
      secondRowItem1.setWeightMargin(1, itemMargin);
      secondRowItem1.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
      secondRowLayout.addView(secondRowItem1.getItemView());
      HomePageItem secondRowItem2 = new HomePageItem(getActivity(), false);
      secondRowItem2.setWeightMargin(1, itemMargin);
      secondRowItem2.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
      secondRowLayout.addView(secondRowItem2.getItemView());
      HomePageItem secondRowItem3 = new HomePageItem(getActivity(), false);
      secondRowItem3.setWeightMargin(1, itemMargin);
      secondRowItem3.setTitleStyle(itemGravity, itemTypeface, itemTextSize);
      secondRowLayout.addView(secondRowItem3.getItemView());
      LinearLayout linearLayout = new LinearLayout(mContext);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setLayoutParams(itemLayoutParams);
      linearLayout.addView(firstRowLayout);
      linearLayout.addView(secondRowLayout);
      pageViews.add(linearLayout);
      // The adapter is built over pageViews, which holds only the single page.
      ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
      viewPager.setAdapter(pagerAdapter);
      indexView = layoutInflater.inflate(R.layout.layout_root_index, null);
      // Both index dots are hidden; there is only one page to indicate.
      indexView.findViewById(R.id.index_1).setVisibility(View.INVISIBLE);
      indexView.findViewById(R.id.index_2).setVisibility(View.INVISIBLE);
      rootLayout.addView(viewPager);
      rootLayout.addView(indexView);
    } else {
      int h;
      // Other editions: with the inner-tools flag, each column gets a fixed height from a
      // dimension and weight 0; otherwise it fills and shares space with weight 1. All five
      // columns share this one params object.
      if (GDApplication.getOpenInnerTools()) {
        h = NetworkUtils.getDimensionPixelSize(getActivity(),
            R.dimen.other_item_height);
        itemLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, h, 0.0f);
      } else {
        itemLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
      }

      // The column layouts exist only in this branch. That is why clearItemViews and the layout
      // calls in onResume and onConfigurationChanged exclude the paged edition.
      column1Layout = new LinearLayout(mContext);
      column2Layout = new LinearLayout(mContext);
      column3Layout = new LinearLayout(mContext);
      column4Layout = new LinearLayout(mContext);
      column5Layout = new LinearLayout(mContext);
      column1Layout.setLayoutParams(itemLayoutParams);
      column2Layout.setLayoutParams(itemLayoutParams);
      column3Layout.setLayoutParams(itemLayoutParams);
      column4Layout.setLayoutParams(itemLayoutParams);
      column5Layout.setLayoutParams(itemLayoutParams);

      // endoscope item
      endoscopeItem = new HomePageItem(getActivity());
      endoscopeItem.setIconRes(R.drawable.tools_endoscopy_normal);
      endoscopeItem.setTitleRes(R.string.tool_item_name_endoscope);
      endoscopeItem.setOnClick(new FragmentAction3ClickListener(this));

      // ">> Online Service"
      onlineServiceItem = HomePageItems.createItem(getActivity(), 2);

      // ">> Music Player item"
      musicPlayerItem = new HomePageItem(getActivity());
      musicPlayerItem.setIconRes(R.drawable.music_player);
      musicPlayerItem.setTitleRes(R.string.music_player);
      musicPlayerItem.setOnClick(new FlagSetClickListener524288(this));

      // ">> Google Translate"
      googleTranslateItem = new HomePageItem(getActivity());
      googleTranslateItem.setIconRes(GDApplication.isEuroMini ? R.drawable.tools_google_translate_gray : R.drawable.tools_google_translate_normal);
      googleTranslateItem.setTitleRes(R.string.tool_item_name_google_translate);
      googleTranslateItem.setOnClick(new FlagSetClickListener1572864(this));

      // ">> Training Video"
      trainingVideoItem = new HomePageItem(
          getActivity());
      trainingVideoItem
          .setIconRes(R.drawable.home_page_training_video);
      trainingVideoItem
          .setTitleRes(R.string.train_video);
      trainingVideoItem
          .setOnClick(new FlagSetClickListener1536(this));

      // ">> Product News"
      productNewsItem = new HomePageItem(
          getActivity());
      productNewsItem
          .setIconRes(com.zenmeno.core.R.drawable.newui_product_news);
      productNewsItem.setTitleRes(R.string.product_news);
      productNewsItem.setOnClick(new FacebookNewsListener(this));

      // The repair help edition uses the landscape tile style and its own click handlers for the
      // quick start, manual and FAQ tiles.
      if (AppUtils.isRepairHelpEdition(mContext)) {
        quickStartItem = new HomePageItem(getActivity());
        quickStartItem.initLandscapeStyle(mContext);
        quickStartItem.setIconRes(R.drawable.product_quick_start_topdon);
        quickStartItem.setTitleRes(R.string.help_quick_start);
        quickStartItem.setOnClick(new ClearLayoutListener(this));

        productManualItem = new HomePageItem(getActivity());
        productManualItem.initLandscapeStyle(mContext);
        productManualItem.setIconRes(R.drawable.home_page_product_manual);
        productManualItem.setTitleRes(R.string.product_manual);
        productManualItem.setOnClick(new ProductManualButtonListener(this));

        faqItem = new HomePageItem(getActivity());
        faqItem.initLandscapeStyle(mContext);
        faqItem.setIconRes(R.drawable.home_page_frequently_asked_questions);
        faqItem.setTitleRes(R.string.help_common_question_answer);
        faqItem.setOnClick(new FaqButtonListener(this));
      } else {
        // Other editions use the V3 icons when euroVMode is set.
        quickStartItem = new HomePageItem(getActivity());
        quickStartItem
                .setIconRes(euroVMode ? R.drawable.eurov3_quick_enter : R.drawable.product_quick_start);
        quickStartItem.setTitleRes(R.string.help_quick_start);
        quickStartItem.setOnClick(new ClearAllListener(this));

          productManualItem = new HomePageItem(getActivity());
          productManualItem
                  .setIconRes(euroVMode ? R.drawable.eurov3_product_manual
                          : R.drawable.home_page_product_manual);
          productManualItem.setTitleRes(R.string.product_manual);
          productManualItem.setOnClick(new ProductManualTileListener(this));

          faqItem = new HomePageItem(getActivity());
          faqItem.setIconRes(euroVMode ? R.drawable.eurov3_faq
                          : R.drawable.home_page_frequently_asked_questions);
          faqItem.setTitleRes(R.string.help_common_question_answer);
          faqItem.setOnClick(new FaqTileListener(this));
      }
      // data model
      dataCollectItem = new HomePageItem(getActivity());
      dataCollectItem
          .setIconRes(R.drawable.data_collect_model);
      dataCollectItem.setTitleRes(R.string.data_collection);
      dataCollectItem
          .setOnClick(new OtherActivityUpdateListener(this));

      // data manager
      dataManagerItem = new HomePageItem(
          getActivity());
      dataManagerItem
          .setIconRes(R.drawable.data_collect_manager);
      dataManagerItem.setTitleRes(R.string.data_manager);
      dataManagerItem
          .setOnClick(new DataManagerClickListener(this));

      // ">> Recommend"
      HomePageItem mRecommendItem = new HomePageItem(
          getActivity());
      mRecommendItem.setIconRes(com.zenmeno.core.R.drawable.home_page_recommend);
      mRecommendItem.setTitleRes(R.string.wallet_recommend);
      mRecommendItem.setOnClick(new WalletRecommendClickListener(this));

      autoPartsHelpItem = new HomePageItem(getActivity());
      autoPartsHelpItem.setIconRes(R.drawable.home_page_auto_parts_center_help);
      autoPartsHelpItem.setTitleRes(R.string.help_auto_parts_help);
      autoPartsHelpItem.setOnClick(new AutoPartsHelpClickListener(this));

      HomePageItems.createItem(getActivity(), 1);
      // The remaining tiles come from HomePageItems.createItem with an integer key, and each
      // result is stored in the field it is assigned to.
      diagSettingItem = HomePageItems.createItem(getActivity(), 3);
      HomePageItems.createItem(getActivity(), 4);
      toolboxItem = HomePageItems.createItem(getActivity(), 5);
      HomePageItems.createItem(getActivity(), 16);
      primaryToolItem = HomePageItems.createItem(getActivity(), 22);
      teamviewerQuickItem = HomePageItems.createItem(getActivity(), 9);
      teamviewerMobileItem = HomePageItems.createItem(getActivity(), 39);
      orderItem = HomePageItems.createItem(getActivity(), 17);
      updateItem = HomePageItems.createItem(getActivity(), 18);
      vehicleItem = HomePageItems.createItem(getActivity(), 19);
      tool32Item = HomePageItems.createItem(getActivity(), 32);
      carInfoItem = HomePageItems.createItem(getActivity(), 7);
      tool8Item = HomePageItems.createItem(getActivity(), 8);
      tool20Item = HomePageItems.createItem(getActivity(), 20);
      secondaryToolItem = HomePageItems.createItem(getActivity(), 21);
      remoteHelpItem = HomePageItems.createItem(getActivity(), 23);
      feedbackLeftItem = HomePageItems.createItem(getActivity(), 24);
      feedbackRightItem = HomePageItems.createItem(getActivity(), 25);
      HomePageItems.createItem(getActivity(), 33);

      toolBoxItem = new HomePageItem(getActivity());
      toolBoxItem.setIconRes(R.drawable.home_page_box);
      toolBoxItem.setTitleRes(com.zenmeno.core.R.string.home_tool_text);
      toolBoxItem.setOnClick(new ToolBoxClickListener(this));
      diagFeedbackItem = new HomePageItem(getActivity());
      diagFeedbackItem.setIconRes(R.drawable.home_page_diag_feedback);
      diagFeedbackItem.setTitleRes(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
      diagFeedbackItem.setOnClick(new DiagFeedbackClickListener(this));
      HomePageItems.createItem(getActivity(), 38);
      specialItem = HomePageItems.createItem(getActivity(), 34);

      // obd socket
      obdSocketLocationItem = new HomePageItem(getActivity());
      obdSocketLocationItem.setIconRes(R.drawable.btn_obd_socket_location);
      obdSocketLocationItem.setTitleRes(R.string.obd_socket_location);
      obdSocketLocationItem.setOnClick(new ObdSocketClickListener(this));

      // catalogue
      productCatalogueItem = new HomePageItem(getActivity());
      productCatalogueItem.setIconRes(R.drawable.btn_product_catalogue);
      productCatalogueItem.setTitleRes(R.string.product_catalogue);
      productCatalogueItem.setOnClick(new CatalogueClickListener(this));
    }

    // register receiver of shop statistics data report
    IntentFilter intentFilter = new IntentFilter("notifyShopStatisticsChanged");
    // Registered with the activity. onDestroy unregisters it through getActivity(), which must
    // then still return the same activity.
    getActivity().registerReceiver(shopStatusReceiver, intentFilter);
    // Queries every launcher activity on the device and logs each activity name and package name,
    // one pair per entry.
    Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    List<ResolveInfo> launcherActivities = mContext.getPackageManager().queryIntentActivities(intent, 0);
    for (int i = 0; i < launcherActivities.size(); i++) {
      String launcherActivityName = launcherActivities.get(i).activityInfo.name;
      String packageName = launcherActivities.get(i).activityInfo.packageName;
      CoreUtils.logInfo("rvb", i + "OtherFragment->launcherActivityName: " + launcherActivityName);
      CoreUtils.logErrorTag("rvb", i + "OtherFragment->packageName: " + packageName);
    }
    // The scanner edition lays out landscape once here, because onResume skips rebuilding the grid
    // for it.
    if (GDApplication.isScannerEdition) {
      layoutLandscapeItems();
    }
  }

  @Override
  public final View onCreateFragmentView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // The inner-tools flag selects the container layout; the same flag sets the column height in
    // onActivityCreated.
    return inflater
        .inflate(
            GDApplication.getOpenInnerTools().booleanValue() ? R.layout.other_container
                : R.layout.home_page_activity, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Multitasking is enabled while the fragment is resumed and disabled again in onPause.
    setEnableMultitasking(true);
    // Sets the generic title first, then replaces it for the V3 and repair help editions.
    resetTitleLeftMenu(Integer.valueOf(com.zenmeno.core.R.string.other));
    if (euroVMode) {
        resetTitleLeftMenu(Integer.valueOf(R.string.eurodiagv3_manuals));
    } else if (AppUtils.isRepairHelpEdition(mContext)) {
        resetTitleLeftMenu(Integer.valueOf(R.string.repair_help));
    }
    // The scanner edition keeps the grid built in onActivityCreated. Other editions clear and
    // rebuild for the current orientation on every resume, which picks up the data-collection
    // preference and the factory toggle; an orientation that is neither landscape nor portrait
    // leaves the grid empty after clearing.
    if (!GDApplication.isScannerEdition) {
      clearItemViews();
      if (!AppUtils.isPagedHomeEdition(mContext)) {
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
          layoutLandscapeItems();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
          layoutPortraitItems();
        }
      }
    }
  }

  @Override
  public final void rightTitleClickEvent(int flag, View v) {
    super.rightTitleClickEvent(flag, v);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Ends page tracking under this fragment's name.
    PageTracker.onPageEnd(getActivity(), "OtherFragment");
    setEnableMultitasking(false);
  }

  @Override
  public final DiagSpeechCmdResult speechCMD(int key) {
    // The result is created with code 0 for every key, including keys that trigger nothing.
    DiagSpeechCmdResult diagSpeechCmdResult = android.os.StringBuilderHelper.createSpeechCmdResult(0);
    // Voice keys 0, 1 and 2 open the training video, the product manual and the FAQ; any other key
    // does nothing.
    switch(key){
      case 0:
        openTrainingVideo();
        break;
      case 1:
        openProductManual();
        break;
      case 2:
        openFaq();
        break;
    }
    return diagSpeechCmdResult;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onActivityCreated, so the receiver stops getting broadcasts
    // once the fragment is destroyed.
    getActivity().unregisterReceiver(shopStatusReceiver);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    // Rebuilds the grid for the new orientation. Unlike onResume, this also runs for the scanner
    // edition.
    super.onConfigurationChanged(newConfig);
    clearItemViews();
    if (!AppUtils.isPagedHomeEdition(mContext)) {
      int ori = getResources().getConfiguration().orientation;
      if (ori == Configuration.ORIENTATION_LANDSCAPE) {
        layoutLandscapeItems();
      } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
        layoutPortraitItems();
      }
    }
  }

  public final void clearItemViews() {
    // Detaches the columns from the root and every tile view from its column, so the next pass can
    // add them again without the already-has-a-parent error. It is skipped in the paged edition,
    // where the columns are never created.
    if (!AppUtils.isPagedHomeEdition(mContext)) {
      rootLayout.removeAllViews();
      column1Layout.removeAllViews();
      column2Layout.removeAllViews();
      column3Layout.removeAllViews();
      column4Layout.removeAllViews();
      column5Layout.removeAllViews();
    }
  }
}
