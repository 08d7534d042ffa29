/*
 * Builds and runs the home screen: a grid of tappable tiles (HomePageItem) held in LinearLayout
 * rows, whose arrangement depends on product-variant checks in AppUtils, on preference flags and
 * on screen orientation. onCreate reads the flags, sets the title and spacing, and creates the
 * tiles and row containers once. The smart-hub and paged variants also place their tiles there;
 * every other variant is placed later by refreshOrientationLayout in portrait or
 * buildLandscapeItems in landscape. Because the same tile and row objects are re-added on each
 * rebuild, clearItemViews must detach them first. Clicks, lifecycle callbacks, events, key presses
 * and activity results go to a HomePagePresenter, and a HomeStatusHelper keeps counters for some
 * tiles.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.diagnose.report.ViewPagerAdapter;
import common.EventBus;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import state.DeviceState;
import net.renvotor.ApiResponse;
import helpers.HomeItemRows;
import launch.ActivityLaunchHelper;
import listeners.ListenerRegistry;
import app.locale.LocaleUtils;
import app.im.MessageManager;
import app.net.HomeItem;
import prefs.PreferenceStore;
import app.orderpay.HomeStatusHelper;
import app.device2.ThemeUtils;
import tracking.PageTracker;

public class HomePageActivityNew extends BaseActivity
{
	/**
	 * Product-manual tile; created only in onCreate's default branch and placed only by the
	 * portrait manual-layout branch, so it stays null for smart-hub and paged layouts.
	 */
	public HomePageItem manualItem;
	public HomePageItem onlineServiceItem;
	/**
	 * Match-parent LayoutParams with weight 1.0, assigned to several rows, pages and the pager at
	 * once. The same instance is shared by every view it is set on, so a later change to it, such
	 * as a margin or direction call, reaches all of them; the paged branch replaces it twice for
	 * that reason.
	 */
	public LinearLayout.LayoutParams fillParams;
	/**
	 * Weight 0.67 for the horizontal top block used by the open-land layouts, which split the top
	 * into a pickup-car cell and a stacked pair of rows.
	 */
	public LinearLayout.LayoutParams topAreaParams;
	/**
	 * Weight 0.333 for topRightArea, the right-hand column of the open-land top block that holds
	 * rowOne above rowTwo.
	 */
	public LinearLayout.LayoutParams sideAreaParams;
	/**
	 * Read once in onCreate from the "enable_Toolbox" preference, default false. In several
	 * layouts it decides whether the toolbox tile or the banner tile fills the same slot, so a
	 * change to the preference takes effect only on the next onCreate.
	 */
	public boolean toolboxEnabled;
	/**
	 * Read once in onCreate from "enable_online_programming", default false. Most layouts also
	 * require AppUtils.isExtendedVersion before they show the online-programming tile, so the flag
	 * alone is not always enough.
	 */
	public boolean onlineProgrammingEnabled;
	/**
	 * Created near the end of onCreate, after every tile. The click listeners read this field only
	 * when a tile is tapped, so building them first is fine, but nothing that calls into the
	 * presenter may run before onCreate reaches that point.
	 */
	public HomePagePresenter presenter;
	/** The bottom menu's actions (init, inventory, scan, update). */
	public HomeMenuHelper menuHelper;
	/**
	 * Title gravity, typeface and text size passed to nearly every setTitleStyle call; onCreate
	 * sets them once per variant, for example text size 22 with an image background and 0
	 * otherwise.
	 */
	public int gravity;
	public int textSize;
	public int itemPadding;
	public int itemMarginValue;
	public Typeface typeface;
	/**
	 * Margins in pixels read from dimension resources in onCreate and cast to int; all three are
	 * zero for the paged layout. Most portrait placements use portraitMarginTop, landscape ones
	 * use marginTop.
	 */
	public int itemMargin;
	public int marginTop;
	public int portraitMarginTop;
	/**
	 * Root container looked up in onCreate by id. Every row, the open-land top block, or the pager
	 * and its indicator hang from it, and clearItemViews empties it before each rebuild.
	 */
	public LinearLayout containerLayout;
	/**
	 * Top and bottom rows of the page currently being built in the paged layout; both fields are
	 * replaced by new layouts before the second page, so after onCreate they refer to page two's
	 * rows.
	 */
	public LinearLayout pageRowTop;
	/**
	 * Open-land top block: topLeftArea holds the pickup-car tile and topRightArea stacks rowOne
	 * and rowTwo. All three are created only in onCreate's default branch and stay null for
	 * smart-hub and paged layouts.
	 */
	public LinearLayout topArea;
	public LinearLayout pageRowBottom;
	public LinearLayout topLeftArea;
	public LinearLayout topRightArea;
	public HomePageItem reportItem;
	/**
	 * Horizontal tile rows. The default branch creates all five, the smart-hub branch only rowOne
	 * to rowFour, and the paged branch none; that is why refreshOrientationLayout and
	 * clearItemViews skip those two layouts, which would otherwise touch null rows.
	 */
	public LinearLayout rowOne;
	public HomePageItem smartHubItem;
	public LinearLayout rowTwo;
	public LinearLayout rowThree;
	public LinearLayout rowFour;
	public LinearLayout rowFive;
	/**
	 * Counter and badge helper built in onCreate from the remote-diagnosis, upgrade, golo-seller,
	 * setting and feedback tiles; onResume sets its counts and onDestroy releases it.
	 */
	public HomeStatusHelper statusHelper;
	/**
	 * Unlike most tiles, the AI and local-diagnosis tiles are created again on every portrait or
	 * landscape build, so these fields point to a new instance after each rebuild and nothing
	 * should keep an older reference.
	 */
	public HomePageItem aiDiagItem;
	public HomePageItem localDiagItem;
	public HomePageItem historyItem;
	public HomePageItem upgradeItem;
	public HomePageItem onlineProgrammingItem;
	public HomePageItem specialFunctionItem;
	public HomePageItem remoteDiagItem;
	public HomePageItem feedbackItem;
	public HomePageItem maintenanceItem;
	public HomePageItem personalItem;
	public HomePageItem tabletSettingItem;
	public HomePageItem bannerItem;
	public HomePageItem toolboxItem;
	public HomePageItem otherItem;
	public HomePageItem settingItem;
	public HomePageItem goloSellerItem;
	public HomePageItem imReadinessItem;
	public HomePageItem pickupCarItem;
	public HomePageItem workOrderItem;
	public HomePageItem fittingsItem;
	public HomePageItem diagnoseItem;
	public HomePageItem faqItem;
	public HomePageItem communityItem;
	/**
	 * Weight handed to setWeightMargin for widened tiles, such as the two diagnosis tiles in the
	 * wide landscape layout or the pickup-car tile in the community layout, against 1.0 for an
	 * ordinary tile.
	 */
	public float wideWeight = 2.05f;
	/**
	 * Set only by the paged layout in onCreate; stays null for every other layout.
	 */
	public ViewPager pager = null;
	/**
	 * Pages handed to the ViewPagerAdapter in the paged layout; onCreate replaces this list with a
	 * new one before adding the two pages.
	 */
	public ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Two-dot page indicator inflated by the paged layout and added below the pager; null
	 * otherwise.
	 */
	public View pageIndicator = null;

	// Landscape grid; rows are filled according to the product variant
	@SuppressLint("NewApi")
	public final void buildLandscapeItems() {
		// Plain diagnosis tiles without landscape styling, used by every branch below except the
		// image-background and simple ones, which replace both with copies styled by
		// initLandscapeStyle. Landscape tiles, unlike the portrait copies, also report each click
		// to the SensorsData auto-track helper after calling the presenter.
		aiDiagItem = new HomePageItem(this);
		aiDiagItem.setIcon(R.drawable.ai_diag);
		aiDiagItem.setTitleRes(com.zenmeno.core.R.string.ai_diag);
		aiDiagItem.setOnClick(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				presenter.handleItemClick(com.zenmeno.core.R.string.ai_diag);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		localDiagItem = new HomePageItem(this);
		localDiagItem.setIcon(R.drawable.home_page_diag);
		localDiagItem.setTitleRes(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
		localDiagItem.setOnClick(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// Local diagnosis starts through startDiagnosis rather than handleItemClick; every
				// local-diagnosis tile in this class passes the same argument, -1.
				presenter.startDiagnosis(-1);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// Image-background variant: sets the landscape background drawable and fills three rows,
		// with local diagnosis at weight 2.0 beside the readiness tile in row one. No line here
		// adds aiDiagItem, so the AI tile is created but not shown in this variant.
		if (AppUtils.usesImageBackground(context)) {
			aiDiagItem = new HomePageItem(this);
			aiDiagItem.initLandscapeStyle(this);
			aiDiagItem.setIcon(R.drawable.ai_diag);
			aiDiagItem.setTitleRes(com.zenmeno.core.R.string.ai_diag);
			aiDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					presenter.handleItemClick(com.zenmeno.core.R.string.ai_diag);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			localDiagItem = new HomePageItem(this);
			localDiagItem.initLandscapeStyle(this);
			localDiagItem.setIcon(R.drawable.home_page_diag);
			localDiagItem.setTitleRes(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
			localDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					presenter.startDiagnosis(-1);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			containerLayout.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_land));
			localDiagItem.setWeightMargin(2.0f, itemMargin);
			HomeItemRows.addItem(localDiagItem, marginTop, rowOne);
			// imReadinessItem is created in onCreate's default and paged branches, so it already
			// exists when this variant reaches this line.
			imReadinessItem.setWeightMargin(1.0f, itemMargin);
			imReadinessItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(imReadinessItem, marginTop, rowOne);

			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
			remoteDiagItem.setWeightMargin(1.0f, itemMargin);
			remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(remoteDiagItem, marginTop, rowTwo);
			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);

			maintenanceItem.setWeightMargin(1.0f, itemMargin);
			maintenanceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(personalItem, marginTop, rowThree);

			bannerItem.setWeightMargin(1.0f, itemMargin);
			bannerItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(bannerItem, marginTop, rowThree);
		} else if (AppUtils.isSimpleLayout(context)) {
			aiDiagItem = new HomePageItem(this);
			aiDiagItem.initLandscapeStyle(this);
			aiDiagItem.setIcon(R.drawable.ai_diag);
			aiDiagItem.setTitleRes(com.zenmeno.core.R.string.ai_diag);
			aiDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					presenter.handleItemClick(com.zenmeno.core.R.string.ai_diag);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			localDiagItem = new HomePageItem(this);
			localDiagItem.initLandscapeStyle(this);
			localDiagItem.setIcon(R.drawable.home_page_diag);
			localDiagItem.setTitleRes(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
			localDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					presenter.startDiagnosis(-1);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			aiDiagItem.setWeightMargin(1.0f, itemMargin);
			aiDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
			localDiagItem.setWeightMargin(1.0f, itemMargin);
			localDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(localDiagItem, marginTop, rowOne);
			if (!AppUtils.hidesSpecialFunction(context)) {
				specialFunctionItem.setWeightMargin(1.0f, itemMargin);
				specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(specialFunctionItem, marginTop, rowOne);
			}

			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
			historyItem.setWeightMargin(1.0f, itemMargin);
			historyItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(historyItem, marginTop, rowTwo);
			remoteDiagItem.setWeightMargin(1.0f, itemMargin);
			remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(remoteDiagItem, marginTop, rowTwo);
			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);

			maintenanceItem.setWeightMargin(1.0f, itemMargin);
			maintenanceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(personalItem, marginTop, rowThree);
			// The online-programming tile needs both the preference flag and an extended build;
			// when either is false, row three has one tile fewer and the rest share its width.
			if (onlineProgrammingEnabled && AppUtils.isExtendedVersion()) {
				onlineProgrammingItem.setWeightMargin(1.0f, itemMargin);
				onlineProgrammingItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(onlineProgrammingItem, marginTop, rowThree);
			}
			// Exactly one of banner and toolbox takes this slot: the toolbox when the preference
			// enabled it, the banner otherwise.
			if (!toolboxEnabled) {
				bannerItem.setWeightMargin(1.0f, itemMargin);
				bannerItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(bannerItem, marginTop, rowThree);
			} else {
				toolboxItem.setWeightMargin(1.0f, itemMargin);
				toolboxItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(toolboxItem, marginTop, rowThree);
			}

			otherItem.setWeightMargin(1.0f, itemMargin);
			otherItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(otherItem, marginTop, rowThree);
		} else if (AppUtils.isCommunityLayout(context)) {
			pickupCarItem.setWeightMargin(wideWeight, itemMargin);
			HomeItemRows.addItem(pickupCarItem, marginTop, rowOne);
			diagnoseItem.setWeightMargin(1.0f, itemMargin);
			diagnoseItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(diagnoseItem, marginTop, rowOne);

			workOrderItem.setWeightMargin(1.0f, itemMargin);
			workOrderItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(workOrderItem, marginTop, rowTwo);
			fittingsItem.setWeightMargin(1.0f, itemMargin);
			fittingsItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(fittingsItem, marginTop, rowTwo);
			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);

			maintenanceItem.setWeightMargin(1.0f, itemMargin);
			maintenanceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
			bannerItem.setWeightMargin(1.0f, itemMargin);
			bannerItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(bannerItem, marginTop, rowThree);
			communityItem.setWeightMargin(1.0f, itemMargin);
			communityItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(communityItem, marginTop, rowThree);

			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(personalItem, marginTop, rowThree);
		} else if (AppUtils.isOnlineServiceLayout(context)) {
			pickupCarItem.setWeightMargin(wideWeight, itemMargin);
			HomeItemRows.addItem(pickupCarItem, marginTop, rowOne);
			diagnoseItem.setWeightMargin(1.0f, itemMargin);
			diagnoseItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(diagnoseItem, marginTop, rowOne);

			workOrderItem.setWeightMargin(1.0f, itemMargin);
			workOrderItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(workOrderItem, marginTop, rowTwo);
			fittingsItem.setWeightMargin(1.0f, itemMargin);
			fittingsItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(fittingsItem, marginTop, rowTwo);
			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);

			maintenanceItem.setWeightMargin(1.0f, itemMargin);
			maintenanceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
			onlineServiceItem.setWeightMargin(1.0f, itemMargin);
			onlineServiceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(onlineServiceItem, marginTop, rowThree);
			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(personalItem, marginTop, rowThree);

			otherItem.setWeightMargin(1.0f, itemMargin);
			otherItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(otherItem, marginTop, rowThree);
		} else if (AppUtils.isGridLayout(context)) {
			aiDiagItem.setWeightMargin(1.0f, itemMargin);
			aiDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
			localDiagItem.setWeightMargin(1.0f, itemMargin);
			localDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(localDiagItem, marginTop, rowOne);
			historyItem.setWeightMargin(1.0f, itemMargin);
			historyItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(historyItem, marginTop, rowOne);
			remoteDiagItem.setWeightMargin(1.0f, itemMargin);
			remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(remoteDiagItem, marginTop, rowOne);

			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
			specialFunctionItem.setWeightMargin(1.0f, itemMargin);
			specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(specialFunctionItem, marginTop, rowTwo);
			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);
			maintenanceItem.setWeightMargin(1.0f, itemMargin);
			maintenanceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(maintenanceItem, marginTop, rowTwo);

			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(personalItem, marginTop, rowThree);
			bannerItem.setWeightMargin(1.0f, itemMargin);
			bannerItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(bannerItem, marginTop, rowThree);
			toolboxItem.setWeightMargin(1.0f, itemMargin);
			toolboxItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(toolboxItem, marginTop, rowThree);

			otherItem.setWeightMargin(1.0f, itemMargin);
			otherItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(otherItem, marginTop, rowThree);
		} else if (AppUtils.isSmallEcoLayout(context) && !AppUtils.isOpenLand(context)
				|| AppUtils.isEcologyVersion(context) && !AppUtils.isOpenLand(context)) {
			// Builds that are not extended get three plain rows: AI diagnosis at weight 2.0 beside
			// local diagnosis; four service tiles; then toolbox, personal, banner for the ecology
			// version or tablet setting otherwise, and "other".
			if (!AppUtils.isExtendedVersion()) {
				aiDiagItem.setWeightMargin(2.0f, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
				localDiagItem.setWeightMargin(1.0f, itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(localDiagItem, marginTop, rowOne);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(remoteDiagItem, marginTop, rowTwo);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(maintenanceItem, marginTop, rowTwo);

				toolboxItem.setWeightMargin(1.0f, itemMargin);
				toolboxItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(toolboxItem, marginTop, rowThree);
				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(personalItem, marginTop, rowThree);
				if (AppUtils.isEcologyVersion(context)) {
					bannerItem.setWeightMargin(1.0f, itemMargin);
					bannerItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(bannerItem, marginTop, rowThree);
				} else {
					tabletSettingItem.setWeightMargin(1.0f, itemMargin);
					tabletSettingItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(tabletSettingItem, marginTop, rowThree);
				}
				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(otherItem, marginTop, rowThree);
				// The closing block of this method attaches rows only when the variant is not
				// small eco. Small-eco builds must therefore attach their three rows here.
				if (AppUtils.isSmallEcoLayout(context)) {
					containerLayout.addView(rowOne);
					containerLayout.addView(rowTwo);
					containerLayout.addView(rowThree);
				}
			} else {
				// Extended builds use the split top block: pickup car fills the top left while
				// rowOne and rowTwo stack on the right, then rowThree and rowFour go beneath.
				// rowOne's parent is now topRightArea, so the closing getParent check skips adding
				// the rows again.
				pickupCarItem.setWeightMargin(1.0f, itemMargin);
				HomeItemRows.addItem(pickupCarItem, marginTop, topLeftArea);
				aiDiagItem.setWeightMargin(2.0f, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
				localDiagItem.setWeightMargin(1.0f, itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(localDiagItem, marginTop, rowOne);
				// Without online programming, row two holds only special functions and remote
				// diagnosis.
				if (onlineProgrammingEnabled) {
					onlineProgrammingItem.setWeightMargin(1.0f, itemMargin);
					onlineProgrammingItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(onlineProgrammingItem, marginTop, rowTwo);
				}
				specialFunctionItem.setWeightMargin(1.0f, itemMargin);
				specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(specialFunctionItem, marginTop, rowTwo);
				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(remoteDiagItem, marginTop, rowTwo);
				topRightArea.addView(rowOne);
				topRightArea.addView(rowTwo);
				topArea.addView(topLeftArea);
				topArea.addView(topRightArea);

				fittingsItem.setWeightMargin(1.0f, itemMargin);
				fittingsItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(fittingsItem, marginTop, rowThree);
				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(upgradeItem, marginTop, rowThree);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(feedbackItem, marginTop, rowThree);
				toolboxItem.setWeightMargin(1.0f, itemMargin);
				toolboxItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(toolboxItem, marginTop, rowThree);

				workOrderItem.setWeightMargin(1.0f, itemMargin);
				workOrderItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(workOrderItem, marginTop, rowFour);
				onlineServiceItem.setWeightMargin(1.0f, itemMargin);
				onlineServiceItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(onlineServiceItem, marginTop, rowFour);
				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(personalItem, marginTop, rowFour);
				tabletSettingItem.setWeightMargin(1.0f, itemMargin);
				tabletSettingItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(tabletSettingItem, marginTop, rowFour);
				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(otherItem, marginTop, rowFour);

				// The top block and the lower rows are attached here because the closing block
				// would skip them: for small-eco builds it is excluded outright, for others rowOne
				// already has a parent.
				containerLayout.addView(topArea);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
			}
		} else if (!AppUtils.isOpenLand(context)) {
			// Wide layout: both diagnosis tiles take wideWeight beside remote diagnosis; rows two
			// and three change with the online-programming flag, and tablet setting always ends
			// row three before the shared tail below adds its tiles.
			if (GDApplication.isWideLayout()) {
				aiDiagItem.setWeightMargin(wideWeight, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
				localDiagItem.setWeightMargin(wideWeight, itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(localDiagItem, marginTop, rowOne);
				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(remoteDiagItem, marginTop, rowOne);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
				historyItem.setWeightMargin(1.0f, itemMargin);
				historyItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(historyItem, marginTop, rowTwo);
				specialFunctionItem.setWeightMargin(1.0f, itemMargin);
				specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(specialFunctionItem, marginTop, rowTwo);
				// With online programming on an extended build, online programming and feedback
				// fill the end of row two and maintenance moves to row three; otherwise feedback
				// and maintenance fill row two and golo seller follows personal in row three.
				if (onlineProgrammingEnabled && AppUtils.isExtendedVersion()) {
					onlineProgrammingItem.setWeightMargin(1.0f, itemMargin);
					onlineProgrammingItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(onlineProgrammingItem, marginTop, rowTwo);
					feedbackItem.setWeightMargin(1.0f, itemMargin);
					feedbackItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);
				} else {
					feedbackItem.setWeightMargin(1.0f, itemMargin);
					feedbackItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);
					maintenanceItem.setWeightMargin(1.0f, itemMargin);
					maintenanceItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(maintenanceItem, marginTop, rowTwo);
				}

				if (onlineProgrammingEnabled && AppUtils.isExtendedVersion()) {
					maintenanceItem.setWeightMargin(1.0f, itemMargin);
					maintenanceItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
					personalItem.setWeightMargin(1.0f, itemMargin);
					personalItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(personalItem, marginTop, rowThree);
				} else {
					personalItem.setWeightMargin(1.0f, itemMargin);
					personalItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(personalItem, marginTop, rowThree);
					goloSellerItem.setWeightMargin(1.0f, itemMargin);
					goloSellerItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(goloSellerItem, marginTop, rowThree);
				}
				tabletSettingItem.setWeightMargin(1.0f, itemMargin);
				tabletSettingItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(tabletSettingItem, marginTop, rowThree);
			} else if (AppUtils.isSellerLayout(context)) {
				aiDiagItem.setWeightMargin(1.0f, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);

				localDiagItem.setWeightMargin(1.0f, itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(localDiagItem, marginTop, rowTwo);
				historyItem.setWeightMargin(1.0f, itemMargin);
				historyItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(historyItem, marginTop, rowTwo);
				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);

				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(remoteDiagItem, marginTop, rowThree);
				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(personalItem, marginTop, rowThree);
			} else {
				// Set by both inner paths and placed once, at the end of row three, after they
				// finish.
				HomePageItem lastItem;
				// Extended builds with the "enable_home_page_online_service" preference on
				// (default false) end row three with the online-service tile; every other case
				// ends it with online programming, FAQ or golo seller.
				if (AppUtils.isExtendedVersion()
						&& PreferenceStore.getInstance(context).getBoolean("enable_home_page_online_service", false)) {
					// Without online programming, the diagnosis tiles take weights read from
					// dimension resources, so they can differ by resource qualifier; with it, both
					// take wideWeight and special functions joins row one.
					if (!onlineProgrammingEnabled) {
						aiDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width), itemMargin);
						aiDiagItem.setTitleStyle(gravity, typeface, textSize);
						HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
						localDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height), itemMargin);
						localDiagItem.setTitleStyle(gravity, typeface, textSize);
						HomeItemRows.addItem(localDiagItem, marginTop, rowOne);
					} else {
						aiDiagItem.setWeightMargin(wideWeight, itemMargin);
						aiDiagItem.setTitleStyle(gravity, typeface, textSize);
						HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
						localDiagItem.setWeightMargin(wideWeight, itemMargin);
						localDiagItem.setTitleStyle(gravity, typeface, textSize);
						HomeItemRows.addItem(localDiagItem, marginTop, rowOne);
						specialFunctionItem.setWeightMargin(1.0f, itemMargin);
						specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
						HomeItemRows.addItem(specialFunctionItem, marginTop, rowOne);
					}

					upgradeItem.setWeightMargin(1.0f, itemMargin);
					upgradeItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
					historyItem.setWeightMargin(1.0f, itemMargin);
					historyItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(historyItem, marginTop, rowTwo);
					HomePageItem thirdItem;
					// The third tile keeps each tile in at most one slot: with online programming
					// on, special functions is already in row one, so online programming goes
					// here. Otherwise special functions goes here, unless hidesVersionName selects
					// FAQ, in which case special functions is not shown at all.
					if (onlineProgrammingEnabled) {
						thirdItem = onlineProgrammingItem;
					} else if (AppUtils.hidesVersionName(context)) {
						thirdItem = faqItem;
					} else {
						thirdItem = specialFunctionItem;
					}
					thirdItem.setWeightMargin(1.0f, itemMargin);
					thirdItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(thirdItem, marginTop, rowTwo);
					remoteDiagItem.setWeightMargin(1.0f, itemMargin);
					remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(remoteDiagItem, marginTop, rowTwo);
					feedbackItem.setWeightMargin(1.0f, itemMargin);
					feedbackItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);

					maintenanceItem.setWeightMargin(1.0f, itemMargin);
					maintenanceItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
					personalItem.setWeightMargin(1.0f, itemMargin);
					personalItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(personalItem, marginTop, rowThree);
					lastItem = onlineServiceItem;
				} else {
					aiDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width), itemMargin);
					aiDiagItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
					localDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height), itemMargin);
					localDiagItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(localDiagItem, marginTop, rowOne);

					upgradeItem.setWeightMargin(1.0f, itemMargin);
					upgradeItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(upgradeItem, marginTop, rowTwo);
					historyItem.setWeightMargin(1.0f, itemMargin);
					historyItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(historyItem, marginTop, rowTwo);
					specialFunctionItem.setWeightMargin(1.0f, itemMargin);
					specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(specialFunctionItem, marginTop, rowTwo);
					remoteDiagItem.setWeightMargin(1.0f, itemMargin);
					remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(remoteDiagItem, marginTop, rowTwo);
					feedbackItem.setWeightMargin(1.0f, itemMargin);
					feedbackItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(feedbackItem, marginTop, rowTwo);

					maintenanceItem.setWeightMargin(1.0f, itemMargin);
					maintenanceItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(maintenanceItem, marginTop, rowThree);
					personalItem.setWeightMargin(1.0f, itemMargin);
					personalItem.setTitleStyle(gravity, typeface, textSize);
					HomeItemRows.addItem(personalItem, marginTop, rowThree);
					// Reached only when the extended-plus-online-service test failed, for example
					// an extended build with the preference off. Online programming then needs its
					// flag and an extended build; otherwise FAQ when version names are hidden,
					// else golo seller.
					if (onlineProgrammingEnabled && AppUtils.isExtendedVersion()) {
						lastItem = onlineProgrammingItem;
					} else if (AppUtils.hidesVersionName(context)) {
						lastItem = faqItem;
					} else {
						lastItem = goloSellerItem;
					}
				}
				lastItem.setWeightMargin(1.0f, itemMargin);
				lastItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(lastItem, marginTop, rowThree);
			}

			// Shared tail for the three layouts above. Traced cases: toolbox on gives the toolbox
			// tile; toolbox off with a non-seller or a wide layout gives the banner; toolbox off
			// with a narrow seller layout adds neither.
			if (toolboxEnabled) {
				toolboxItem.setWeightMargin(1.0f, itemMargin);
				toolboxItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(toolboxItem, marginTop, rowThree);
			} else if (!AppUtils.isSellerLayout(context) || GDApplication.isWideLayout()) {
				bannerItem.setWeightMargin(1.0f, itemMargin);
				bannerItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(bannerItem, marginTop, rowThree);
			}
			// Narrow seller layouts add golo seller here because the seller branch left it out.
			// Wide layouts may already hold it in row three, and the default path runs only for
			// non-seller layouts, so golo seller lands in row three at most once.
			if (AppUtils.isSellerLayout(context) && !GDApplication.isWideLayout()) {
				goloSellerItem.setWeightMargin(1.0f, itemMargin);
				goloSellerItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(goloSellerItem, marginTop, rowThree);
			}

			// "Other" closes row three in every layout of this group.
			otherItem.setWeightMargin(1.0f, itemMargin);
			otherItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(otherItem, marginTop, rowThree);
		} else {
			// Open-land variant: pickup car fills the top left, rowOne and rowTwo stack in the top
			// right, and rows three and four follow. Everything is attached here because the
			// closing block excludes open land.
			pickupCarItem.setWeightMargin(1.0f, itemMargin);
			HomeItemRows.addItem(pickupCarItem, marginTop, topLeftArea);
			aiDiagItem.setWeightMargin(wideWeight, itemMargin);
			aiDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(aiDiagItem, marginTop, rowOne);
			localDiagItem.setWeightMargin(1.0f, itemMargin);
			localDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(localDiagItem, marginTop, rowOne);

			onlineProgrammingItem.setWeightMargin(1.0f, itemMargin);
			onlineProgrammingItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(onlineProgrammingItem, marginTop, rowTwo);
			specialFunctionItem.setWeightMargin(1.0f, itemMargin);
			specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(specialFunctionItem, marginTop, rowTwo);
			remoteDiagItem.setWeightMargin(1.0f, itemMargin);
			remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(remoteDiagItem, marginTop, rowTwo);
			topRightArea.addView(rowOne);
			topRightArea.addView(rowTwo);
			topArea.addView(topLeftArea);
			topArea.addView(topRightArea);

			workOrderItem.setWeightMargin(1.0f, itemMargin);
			workOrderItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(workOrderItem, marginTop, rowThree);
			toolboxItem.setWeightMargin(1.0f, itemMargin);
			toolboxItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(toolboxItem, marginTop, rowThree);
			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(upgradeItem, marginTop, rowThree);
			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(feedbackItem, marginTop, rowThree);

			fittingsItem.setWeightMargin(1.0f, itemMargin);
			fittingsItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(fittingsItem, marginTop, rowFour);
			maintenanceItem.setWeightMargin(1.0f, itemMargin);
			maintenanceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(maintenanceItem, marginTop, rowFour);
			onlineServiceItem.setWeightMargin(1.0f, itemMargin);
			onlineServiceItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(onlineServiceItem, marginTop, rowFour);
			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(personalItem, marginTop, rowFour);

			containerLayout.addView(topArea);
			containerLayout.addView(rowThree);
			containerLayout.addView(rowFour);
		}

		// Attaches the three rows for branches that did not attach them themselves. Small-eco and
		// open-land builds attach their own rows, and the getParent test skips any branch that
		// already placed rowOne, such as the extended ecology layout, so no row is added twice.
		if (!AppUtils.isSmallEcoLayout(context) && !AppUtils.isOpenLand(context) && rowOne.getParent() == null) {
			containerLayout.addView(rowOne);
			containerLayout.addView(rowTwo);
			containerLayout.addView(rowThree);
		}
	}

	/**
	 * Rebuilds the grid for the current orientation; callers run clearItemViews first so the
	 * reused rows and tiles have no parent. Paged and smart-hub layouts return at once: they were
	 * placed once in onCreate and lack the rows this method fills. Portrait layouts are built
	 * inline; landscape goes to buildLandscapeItems; any other orientation value builds nothing
	 * and leaves the cleared container empty.
	 */
	public final void refreshOrientationLayout() {
		if (AppUtils.isPagedLayout(context) || AppUtils.isSmartHubLayout(context)) {
			return;
		}

		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Fresh diagnosis tiles for portrait, with no landscape styling and no auto-track call
			// in their clicks; they replace whatever buildLandscapeItems or an earlier portrait
			// build left in the fields.
			aiDiagItem = new HomePageItem(this);
			aiDiagItem.setIcon(R.drawable.ai_diag);
			aiDiagItem.setTitleRes(com.zenmeno.core.R.string.ai_diag);
			aiDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.ai_diag);
				}
			});

			localDiagItem = new HomePageItem(this);
			localDiagItem.setIcon(R.drawable.home_page_diag);
			localDiagItem.setTitleRes(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
			localDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.startDiagnosis(-1);
				}
			});

			// Portrait image-background: sets the portrait background, puts local diagnosis alone
			// in row one with its own centred, bold, size-32 title, then two tiles in each of rows
			// two and three and maintenance, personal and banner in row four.
			if (AppUtils.usesImageBackground(context)) {
				containerLayout.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_port));
				localDiagItem.setWeightMargin(1.0f, itemMargin);
				localDiagItem.setTitleStyle(Gravity.CENTER_HORIZONTAL, Typeface.DEFAULT_BOLD, 32);
				android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, portraitMarginTop, rowOne);

				imReadinessItem.setWeightMargin(1.0f, itemMargin);
				imReadinessItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(imReadinessItem, portraitMarginTop, rowTwo);
				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, portraitMarginTop, rowTwo);

				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(remoteDiagItem, portraitMarginTop, rowThree);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, portraitMarginTop, rowThree);

				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(maintenanceItem, portraitMarginTop, rowFour);
				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, portraitMarginTop, rowFour);

				bannerItem.setWeightMargin(1.0f, itemMargin);
				bannerItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(bannerItem, portraitMarginTop, rowFour);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
			} else if (AppUtils.isSimpleLayout(context)) {
				aiDiagItem.setWeightMargin(1.0f, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(aiDiagItem, portraitMarginTop, rowOne);

				localDiagItem.setWeightMargin(1.0f, itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, portraitMarginTop, rowTwo);
				if (!AppUtils.hidesSpecialFunction(context)) {
					specialFunctionItem.setWeightMargin(1.0f, itemMargin);
					specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
					android.os.ComposeLayoutHelpers.addViewWithIndex(specialFunctionItem, portraitMarginTop, rowTwo);
				}

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, portraitMarginTop, rowThree);
				historyItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height_port), itemMargin);
				historyItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(historyItem, portraitMarginTop, rowThree);

				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(remoteDiagItem, portraitMarginTop, rowFour);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, portraitMarginTop, rowFour);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(maintenanceItem, portraitMarginTop, rowFour);
				// Only here and in the default portrait layout is the toolbox optional; the banner
				// still appears in row five whatever the flag holds.
				if (toolboxEnabled) {
					toolboxItem.setWeightMargin(1.0f, itemMargin);
					toolboxItem.setTitleStyle(gravity, typeface, textSize);
					android.os.ComposeLayoutHelpers.addViewWithIndex(toolboxItem, marginTop, rowFour);
				}

				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, portraitMarginTop, rowFive);
				if (onlineProgrammingEnabled && AppUtils.isExtendedVersion()) {
					onlineProgrammingItem.setWeightMargin(1.0f, itemMargin);
					onlineProgrammingItem.setTitleStyle(gravity, typeface, textSize);
					android.os.ComposeLayoutHelpers.addViewWithIndex(onlineProgrammingItem, marginTop, rowFive);
				}
				bannerItem.setWeightMargin(1.0f, itemMargin);
				bannerItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(bannerItem, marginTop, rowFive);

				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(otherItem, portraitMarginTop, rowFive);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
				containerLayout.addView(rowFive);
			} else if (AppUtils.isCommunityLayout(context)) {
				pickupCarItem.setWeightMargin(1.0f, itemMargin);
				android.os.ComposeLayoutHelpers.addViewWithIndex(pickupCarItem, marginTop, rowOne);

				diagnoseItem.setWeightMargin(1.0f, itemMargin);
				diagnoseItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(diagnoseItem, marginTop, rowTwo);
				workOrderItem.setWeightMargin(1.0f, itemMargin);
				workOrderItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(workOrderItem, marginTop, rowTwo);
				fittingsItem.setWeightMargin(1.0f, itemMargin);
				fittingsItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(fittingsItem, marginTop, rowTwo);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, marginTop, rowThree);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, marginTop, rowThree);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(maintenanceItem, marginTop, rowThree);

				bannerItem.setWeightMargin(1.0f, itemMargin);
				bannerItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(bannerItem, marginTop, rowFour);
				communityItem.setWeightMargin(1.0f, itemMargin);
				communityItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(communityItem, marginTop, rowFour);

				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(personalItem, marginTop, rowFour);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
			} else if (AppUtils.isServiceLayout(context)) {
				pickupCarItem.setWeightMargin(1.0f, itemMargin);
				android.os.ComposeLayoutHelpers.addViewWithIndex(pickupCarItem, marginTop, rowOne);

				diagnoseItem.setWeightMargin(1.0f, itemMargin);
				diagnoseItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(diagnoseItem, marginTop, rowTwo);
				workOrderItem.setWeightMargin(1.0f, itemMargin);
				workOrderItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(workOrderItem, marginTop, rowTwo);
				fittingsItem.setWeightMargin(1.0f, itemMargin);
				fittingsItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(fittingsItem, marginTop, rowTwo);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, marginTop, rowThree);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, marginTop, rowThree);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(maintenanceItem, marginTop, rowThree);

				onlineServiceItem.setWeightMargin(1.0f, itemMargin);
				onlineServiceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(onlineServiceItem, marginTop, rowFour);
				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, marginTop, rowFour);

				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(otherItem, marginTop, rowFour);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
			} else if (AppUtils.isGridLayout(context)) {
				aiDiagItem.setWeightMargin(1.0f, itemMargin);
				android.os.ComposeLayoutHelpers.addViewWithIndex(aiDiagItem, marginTop, rowOne);
				localDiagItem.setWeightMargin(1.0f, itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, marginTop, rowOne);
				historyItem.setWeightMargin(1.0f, itemMargin);
				historyItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(historyItem, marginTop, rowOne);
				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(remoteDiagItem, marginTop, rowOne);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, marginTop, rowTwo);
				specialFunctionItem.setWeightMargin(1.0f, itemMargin);
				specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(specialFunctionItem, marginTop, rowTwo);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, marginTop, rowTwo);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(maintenanceItem, marginTop, rowTwo);

				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, marginTop, rowThree);
				bannerItem.setWeightMargin(1.0f, itemMargin);
				bannerItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(bannerItem, marginTop, rowThree);
				toolboxItem.setWeightMargin(1.0f, itemMargin);
				toolboxItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(toolboxItem, marginTop, rowThree);

				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(otherItem, marginTop, rowThree);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
			} else if (AppUtils.isManualLayout(context)) {
				aiDiagItem.setWeightMargin(1.0f, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(aiDiagItem, portraitMarginTop, rowOne);

				localDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width_port), itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, portraitMarginTop, rowTwo);
				historyItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height_port), itemMargin);
				historyItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(historyItem, portraitMarginTop, rowTwo);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, portraitMarginTop, rowThree);
				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(remoteDiagItem, portraitMarginTop, rowThree);
				manualItem.setWeightMargin(1.0f, itemMargin);
				manualItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(manualItem, portraitMarginTop, rowThree);

				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, portraitMarginTop, rowFour);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(maintenanceItem, portraitMarginTop, rowFour);
				faqItem.setWeightMargin(1.0f, itemMargin);
				faqItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(faqItem, marginTop, rowFour);

				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, portraitMarginTop, rowFive);
				goloSellerItem.setWeightMargin(1.0f, itemMargin);
				goloSellerItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(goloSellerItem, marginTop, rowFive);

				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(otherItem, portraitMarginTop, rowFive);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
				containerLayout.addView(rowFive);
			} else if (AppUtils.isSellerLayout(context)) {
				aiDiagItem.setWeightMargin(1.0f, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(aiDiagItem, portraitMarginTop, rowOne);

				localDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width_port), itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, portraitMarginTop, rowTwo);
				historyItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height_port), itemMargin);
				historyItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(historyItem, portraitMarginTop, rowTwo);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, portraitMarginTop, rowThree);
				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, portraitMarginTop, rowThree);
				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(remoteDiagItem, portraitMarginTop, rowThree);

				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, portraitMarginTop, rowFour);
				goloSellerItem.setWeightMargin(1.0f, itemMargin);
				goloSellerItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(goloSellerItem, marginTop, rowFour);

				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(otherItem, portraitMarginTop, rowFour);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
			} else {
				// Default portrait layout over five rows, with row four ending in the toolbox when
				// enabled or the banner otherwise, and row five holding personal, one chosen tile
				// and "other".
				aiDiagItem.setWeightMargin(1.0f, itemMargin);
				aiDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(aiDiagItem, portraitMarginTop, rowOne);

				localDiagItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_width_port), itemMargin);
				localDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, portraitMarginTop, rowTwo);
				historyItem.setWeightMargin(getResources().getDimension(R.dimen.home_page_weight_height_port), itemMargin);
				historyItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(historyItem, portraitMarginTop, rowTwo);

				upgradeItem.setWeightMargin(1.0f, itemMargin);
				upgradeItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, portraitMarginTop, rowThree);
				specialFunctionItem.setWeightMargin(1.0f, itemMargin);
				specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(specialFunctionItem, portraitMarginTop, rowThree);
				remoteDiagItem.setWeightMargin(1.0f, itemMargin);
				remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(remoteDiagItem, portraitMarginTop, rowThree);

				feedbackItem.setWeightMargin(1.0f, itemMargin);
				feedbackItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, portraitMarginTop, rowFour);
				maintenanceItem.setWeightMargin(1.0f, itemMargin);
				maintenanceItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(maintenanceItem, portraitMarginTop, rowFour);
				if (toolboxEnabled) {
					toolboxItem.setWeightMargin(1.0f, itemMargin);
					toolboxItem.setTitleStyle(gravity, typeface, textSize);
					android.os.ComposeLayoutHelpers.addViewWithIndex(toolboxItem, marginTop, rowFour);
				} else {
					bannerItem.setWeightMargin(1.0f, itemMargin);
					bannerItem.setTitleStyle(gravity, typeface, textSize);
					android.os.ComposeLayoutHelpers.addViewWithIndex(bannerItem, marginTop, rowFour);
				}

				personalItem.setWeightMargin(1.0f, itemMargin);
				personalItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, portraitMarginTop, rowFive);
				// Chosen in priority order. For example, with online programming off, version name
				// shown, an extended build and the online-service preference on, the
				// online-service tile is used; with all of these off, golo seller.
				HomePageItem lastItem;
				if (onlineProgrammingEnabled && AppUtils.isExtendedVersion()) {
					lastItem = onlineProgrammingItem;
				} else if (AppUtils.hidesVersionName(context)) {
					lastItem = faqItem;
				} else if (AppUtils.isExtendedVersion()
						&& PreferenceStore.getInstance(context).getBoolean("enable_home_page_online_service", false)) {
					lastItem = onlineServiceItem;
				} else {
					lastItem = goloSellerItem;
				}
				lastItem.setWeightMargin(1.0f, itemMargin);
				lastItem.setTitleStyle(gravity, typeface, textSize);
				HomeItemRows.addItem(lastItem, marginTop, rowFive);

				otherItem.setWeightMargin(1.0f, itemMargin);
				otherItem.setTitleStyle(gravity, typeface, textSize);
				android.os.ComposeLayoutHelpers.addViewWithIndex(otherItem, portraitMarginTop, rowFive);
				containerLayout.addView(rowOne);
				containerLayout.addView(rowTwo);
				containerLayout.addView(rowThree);
				containerLayout.addView(rowFour);
				containerLayout.addView(rowFive);
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape uses the same builder that onCreate calls directly for fixed-landscape
			// builds.
			buildLandscapeItems();
		}
	}

	/**
	 * Reads flags, sets the title, picks spacing for the variant, builds tiles for one of three
	 * structures (smart hub, paged, or the row set used by every other variant), then creates the
	 * presenter and helpers. For builds that are not fixed landscape the default-branch rows stay
	 * empty here; onResume, which follows onCreate, fills them through refreshOrientationLayout.
	 */
	@Override
	@TargetApi(17)
	public final void onCreate(Bundle savedInstanceState) {
		// Theme and locale are applied before super.onCreate so that views inflated afterwards,
		// including the title and content set below, use them.
		ThemeUtils.applyTheme(this);
		LocaleUtils.applyCustomLocale(this);
		super.onCreate(savedInstanceState);
		// Registers this activity for ApiResponse events on the event bus with the id value shown;
		// the registration lasts for the activity's lifetime.
		EventBus.of(ApiResponse.class).register(this, 2456);

		// Both flags default to false when the preference is missing and are read only here.
		onlineProgrammingEnabled = PreferenceStore.getInstance(context).getBoolean("enable_online_programming", false);
		toolboxEnabled = PreferenceStore.getInstance(context).getBoolean("enable_Toolbox", false);
		PreferenceStore.getInstance(context).getBoolean("is_golo", false);

		String appName = getResources().getString(com.example.tpns.R.string.app_name);
		// Paged layouts append two spaces to the app name before it becomes the title.
		if (AppUtils.isPagedLayout(context)) {
			appName = android.os.StringConcatHelper.concat(appName, "  ");
		}
		// If the package lookup fails, the exception is logged and versionName keeps its initial
		// value, so the title is still built, just without a version after " V".
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CoreUtils.logThrowable(e);
		}
		// Variants for which hidesVersionName holds show only the app name; all others show the
		// name, " V" and the version name.
		if (AppUtils.hidesVersionName(context)) {
			setContentViewWithTitleText(appName, R.layout.home_page_activity, R.string.login_right);
		} else {
			setContentViewWithTitleText(android.os.ViewHelper.concatThree(appName, " V", versionName), R.layout.home_page_activity,
					R.string.login_right);
		}

		// Looked up here for the spacing code below; the smart-hub and paged branches look it up
		// again with the same id.
		containerLayout = (LinearLayout) findViewById(com.renvenix.location.R.id.container);
		// Image-background builds use a fixed text size of 22 and their own padding values; every
		// other build gets text size 0 with padding 15, and the paged layout also zeroes all three
		// margins.
		if (AppUtils.usesImageBackground(context)) {
			itemMargin = (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value);
			marginTop = (int) context.getResources().getDimension(R.dimen.home_page_margin_top);
			portraitMarginTop = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_35);
			gravity = Gravity.CENTER;
			typeface = Typeface.DEFAULT;
			textSize = 22;
			itemPadding = 10;
			itemMarginValue = 25;
		} else {
			if (AppUtils.isSimpleLayout(context)) {
				itemMargin = (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value);
				marginTop = (int) context.getResources().getDimension(R.dimen.home_page_margin_top);
				portraitMarginTop = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
				gravity = Gravity.CENTER;
				typeface = Typeface.DEFAULT_BOLD;
			} else if (!AppUtils.isPagedLayout(context)) {
				if (AppUtils.isGridLayout(context)) {
					itemMargin = (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value);
					marginTop = (int) context.getResources().getDimension(R.dimen.home_page_margin_top);
					portraitMarginTop = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
					// The grid variant anchors tile titles at the bottom centre; the other
					// row-based variants use plain bottom gravity with a bold typeface.
					gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					typeface = Typeface.DEFAULT;
				} else {
					itemMargin = (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value);
					marginTop = (int) context.getResources().getDimension(R.dimen.home_page_margin_top);
					portraitMarginTop = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
					gravity = Gravity.BOTTOM;
					typeface = Typeface.DEFAULT_BOLD;
				}
			} else {
				itemMargin = 0;
				marginTop = 0;
				portraitMarginTop = 0;
				gravity = Gravity.CENTER;
				typeface = Typeface.DEFAULT_BOLD;
			}
			textSize = 0;
			itemPadding = 15;
			itemMarginValue = 15;
		}

		// Smart hub: a fixed four-row grid built and attached now, rows sharing fillParams with
		// weight 1.0. Only the tiles it shows are created, so fields such as remoteDiagItem,
		// goloSellerItem and the open-land areas stay null for this layout.
		if (AppUtils.isSmartHubLayout(context)) {
			containerLayout = (LinearLayout) findViewById(com.renvenix.location.R.id.container);
			fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			rowOne = new LinearLayout(context);
			rowTwo = new LinearLayout(context);
			rowThree = new LinearLayout(context);
			rowFour = new LinearLayout(context);

			rowOne.setLayoutParams(fillParams);
			rowTwo.setLayoutParams(fillParams);
			rowThree.setLayoutParams(fillParams);
			rowFour.setLayoutParams(fillParams);

			localDiagItem = new HomePageItem(this);
			localDiagItem.setIcon(R.drawable.home_page_diag);
			localDiagItem.setTitleRes(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
			localDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.startDiagnosis(-1);
				}
			});

			aiDiagItem = new HomePageItem(this);
			aiDiagItem.setIcon(R.drawable.ai_diag);
			aiDiagItem.setTitleRes(com.zenmeno.core.R.string.ai_diag);
			aiDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.ai_diag);
				}
			});

			specialFunctionItem = new HomePageItem(this);
			specialFunctionItem.setIcon(R.drawable.home_page_special_function);
			specialFunctionItem.setTitleRes(com.zenmeno.core.R.string.diagnose_reset_title);
			specialFunctionItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.diagnose_reset_title);
				}
			});

			historyItem = new HomePageItem(this);
			historyItem.setIcon(R.drawable.home_page_diag_record);
			historyItem.setTitleRes(com.zenmeno.core.R.string.diagnostic_history);
			historyItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.diagnostic_history);
				}
			});

			reportItem = new HomePageItem(this);
			reportItem.setIcon(R.drawable.home_page_reports_red);
			reportItem.setTitleRes(R.string.my_report);
			reportItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.my_report);
				}
			});

			upgradeItem = new HomePageItem(this);
			upgradeItem.setIcon(R.drawable.home_page_upgrade_center);
			upgradeItem.setTitleRes(com.zenmeno.core.R.string.home_softupdate_text);
			upgradeItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.home_softupdate_text);
				}
			});

			settingItem = new HomePageItem(this);
			settingItem.setIcon(R.drawable.home_page_setting);
			settingItem.setTitleRes(R.string.tab_menu_setting);
			settingItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.tab_menu_setting);
				}
			});

			bannerItem = HomePageItems.createItem(this, 5);

			feedbackItem = new HomePageItem(this);
			feedbackItem.setIcon(R.drawable.home_page_diag_feedback);
			feedbackItem.setTitleRes(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
			feedbackItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
				}
			});

			personalItem = new HomePageItem(this);
			personalItem.setIcon(R.drawable.home_page_personal);
			personalItem.setTitleRes(com.zenmeno.core.R.string.personal_center);
			personalItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.personal_center);
				}
			});

			smartHubItem = new HomePageItem(this);
			smartHubItem.setIcon(R.drawable.home_page_smarthub_red);
			// The only tile titled with literal text rather than a string resource; its click goes
			// to onSmartHubClick instead of handleItemClick.
			smartHubItem.setTitleText("Smart Hub");
			smartHubItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.onSmartHubClick();
				}
			});

			localDiagItem.setWeightMargin(1.0f, itemMargin);
			localDiagItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, marginTop, rowOne);
			aiDiagItem.setWeightMargin(1.0f, itemMargin);
			aiDiagItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(aiDiagItem, marginTop, rowOne);

			specialFunctionItem.setWeightMargin(1.0f, itemMargin);
			specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(specialFunctionItem, marginTop, rowTwo);
			historyItem.setWeightMargin(1.0f, itemMargin);
			historyItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(historyItem, marginTop, rowTwo);
			reportItem.setWeightMargin(1.0f, itemMargin);
			reportItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(reportItem, marginTop, rowTwo);

			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, marginTop, rowThree);
			settingItem.setWeightMargin(1.0f, itemMargin);
			settingItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(settingItem, marginTop, rowThree);
			bannerItem.setWeightMargin(1.0f, itemMargin);
			bannerItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(bannerItem, marginTop, rowThree);

			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, marginTop, rowFour);
			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(personalItem, marginTop, rowFour);
			smartHubItem.setWeightMargin(1.0f, itemMargin);
			smartHubItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(smartHubItem, marginTop, rowFour);

			// Rows are attached once here; later rebuilds never touch them, since
			// refreshOrientationLayout and clearItemViews return early for smart hub.
			containerLayout.addView(rowOne);
			containerLayout.addView(rowTwo);
			containerLayout.addView(rowThree);
			containerLayout.addView(rowFour);
		} else if (AppUtils.isPagedLayout(context)) {
			// Paged layout: two pages of six slots in a ViewPager with a two-dot indicator below.
			// Each tile gets initPagerStyle before its icon, title and click are set.
			containerLayout = (LinearLayout) findViewById(com.renvenix.location.R.id.container);

			aiDiagItem = new HomePageItem(this);
			aiDiagItem.initPagerStyle(this);
			aiDiagItem.setIcon(R.drawable.ai_diag);
			aiDiagItem.setTitleRes(com.zenmeno.core.R.string.ai_diag);
			aiDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.ai_diag);
				}
			});

			localDiagItem = new HomePageItem(this);
			localDiagItem.initPagerStyle(this);
			localDiagItem.setIcon(R.drawable.home_page_diag);
			localDiagItem.setTitleRes(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
			localDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.startDiagnosis(-1);
				}
			});

			historyItem = new HomePageItem(this);
			historyItem.initPagerStyle(this);
			historyItem.setIcon(R.drawable.home_page_diag_record);
			historyItem.setTitleRes(com.zenmeno.core.R.string.diagnostic_history);
			historyItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.diagnostic_history);
				}
			});

			upgradeItem = new HomePageItem(this);
			upgradeItem.initPagerStyle(this);
			upgradeItem.setIcon(R.drawable.home_page_upgrade_center);
			upgradeItem.setTitleRes(com.zenmeno.core.R.string.home_softupdate_text);
			upgradeItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.home_softupdate_text);
				}
			});

			onlineProgrammingItem = new HomePageItem(this);
			onlineProgrammingItem.initPagerStyle(this);
			onlineProgrammingItem.setIcon(R.drawable.home_page_online_programming);
			onlineProgrammingItem.setTitleRes(com.zenmeno.core.R.string.home_online_programming_text);
			onlineProgrammingItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.home_online_programming_text);
				}
			});

			specialFunctionItem = new HomePageItem(this);
			specialFunctionItem.initPagerStyle(this);
			specialFunctionItem.setIcon(R.drawable.home_page_special_function);
			specialFunctionItem.setTitleRes(com.zenmeno.core.R.string.diagnose_reset_title);
			specialFunctionItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.diagnose_reset_title);
				}
			});

			imReadinessItem = new HomePageItem(this);
			imReadinessItem.initPagerStyle(this);
			imReadinessItem.setIcon(R.drawable.home_page_im_readiness);
			imReadinessItem.setTitleRes(R.string.im_readiness_main_title);
			imReadinessItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.im_readiness_main_title);
				}
			});

			remoteDiagItem = new HomePageItem(this);
			remoteDiagItem.initPagerStyle(this);
			remoteDiagItem.setIcon(R.drawable.home_page_remote_diag);
			remoteDiagItem.setTitleRes(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
			remoteDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
				}
			});

			feedbackItem = new HomePageItem(this);
			feedbackItem.initPagerStyle(this);
			feedbackItem.setIcon(R.drawable.home_page_diag_feedback);
			feedbackItem.setTitleRes(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
			feedbackItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
				}
			});

			maintenanceItem = new HomePageItem(this);
			maintenanceItem.initPagerStyle(this);
			maintenanceItem.setIcon(R.drawable.home_page_maintenance_information);
			maintenanceItem.setTitleRes(com.zenmeno.core.R.string.repair_info_tittle);
			maintenanceItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.repair_info_tittle);
				}
			});

			personalItem = new HomePageItem(this);
			personalItem.initPagerStyle(this);
			personalItem.setIcon(R.drawable.home_page_personal);
			personalItem.setTitleRes(com.zenmeno.core.R.string.personal_center);
			personalItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.personal_center);
				}
			});

			bannerItem = HomePageItems.createItem(this, 5);

			toolboxItem = new HomePageItem(this);
			toolboxItem.initPagerStyle(this);
			toolboxItem.setIcon(R.drawable.home_page_box);
			toolboxItem.setTitleRes(com.zenmeno.core.R.string.home_tool_text);
			toolboxItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.home_tool_text);
				}
			});

			otherItem = new HomePageItem(this);
			otherItem.initPagerStyle(this);
			otherItem.setIcon(R.drawable.home_page_other);
			otherItem.setTitleRes(com.zenmeno.core.R.string.other);
			// The "other" tile here uses HomePageFirstClickListener, while the default branch
			// gives the same tile HomePageSecondClickListener.
			otherItem.setOnClick(new HomePageFirstClickListener(this));

			settingItem = new HomePageItem(this);
			settingItem.initPagerStyle(this);
			settingItem.setIcon(R.drawable.home_page_setting);
			settingItem.setTitleRes(R.string.tab_menu_setting);
			settingItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.tab_menu_setting);
				}
			});

			// Match-parent params with weight 1.0 and margins of 20 on every side for the pager
			// itself.
			pager = new ViewPager(context);
			pageViews = new ArrayList<View>();
			fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			fillParams.setMargins(20, 20, 20, 20);
			pager.setLayoutParams(fillParams);

			pageRowTop = new LinearLayout(context);
			pageRowBottom = new LinearLayout(context);
			// A new params object for the page rows, with layout direction set to left-to-right
			// and no margins; both rows and both pages share this single instance.
			fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			fillParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			fillParams.setMargins(0, 0, 0, 0);
			pageRowTop.setLayoutParams(fillParams);
			pageRowBottom.setLayoutParams(fillParams);

			// first page
			aiDiagItem.setWeightMargin(1.0f, itemMargin);
			aiDiagItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(aiDiagItem, marginTop, pageRowTop);
			localDiagItem.setWeightMargin(1.0f, itemMargin);
			localDiagItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(localDiagItem, marginTop, pageRowTop);
			upgradeItem.setWeightMargin(1.0f, itemMargin);
			upgradeItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(upgradeItem, marginTop, pageRowTop);

			historyItem.setWeightMargin(1.0f, itemMargin);
			historyItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(historyItem, marginTop, pageRowBottom);
			specialFunctionItem.setWeightMargin(1.0f, itemMargin);
			specialFunctionItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(specialFunctionItem, marginTop, pageRowBottom);
			personalItem.setWeightMargin(1.0f, itemMargin);
			personalItem.setTitleStyle(gravity, typeface, textSize);
			HomeItemRows.addItem(personalItem, marginTop, pageRowBottom);

			LinearLayout page1 = new LinearLayout(context);
			page1.setOrientation(LinearLayout.VERTICAL);
			page1.setLayoutParams(fillParams);
			page1.addView(pageRowTop);
			page1.addView(pageRowBottom);
			pageViews.add(page1);

			// second page
			pageRowTop = new LinearLayout(context);
			pageRowBottom = new LinearLayout(context);
			fillParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			pageRowTop.setLayoutParams(fillParams);
			pageRowBottom.setLayoutParams(fillParams);

			feedbackItem.setWeightMargin(1.0f, itemMargin);
			feedbackItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(feedbackItem, marginTop, pageRowTop);
			remoteDiagItem.setWeightMargin(1.0f, itemMargin);
			remoteDiagItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(remoteDiagItem, marginTop, pageRowTop);
			toolboxItem.setWeightMargin(1.0f, itemMargin);
			toolboxItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(toolboxItem, marginTop, pageRowTop);

			otherItem.setWeightMargin(1.0f, itemMargin);
			otherItem.setTitleStyle(gravity, typeface, textSize);
			android.os.ComposeLayoutHelpers.addViewWithIndex(otherItem, marginTop, pageRowBottom);

			// empty cells fill the rest of the bottom row
			HomePageItem firstEmptyItem = new HomePageItem(this);
			firstEmptyItem.initPagerStyle(this);
			pageRowBottom.addView(firstEmptyItem.getItemView());
			HomePageItem secondEmptyItem = new HomePageItem(this);
			secondEmptyItem.initPagerStyle(this);
			pageRowBottom.addView(secondEmptyItem.getItemView());

			LinearLayout page2 = new LinearLayout(context);
			page2.setOrientation(LinearLayout.VERTICAL);
			page2.setLayoutParams(fillParams);
			page2.addView(pageRowTop);
			page2.addView(pageRowBottom);
			pageViews.add(page2);

			// Adapter over the two pages in list order.
			ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
			pager.setAdapter(adapter);

			// Inflated with no parent; its two index images go to CirclePageChangeListener, which
			// the pager notifies on page changes, and the indicator is added below the pager.
			pageIndicator = inflater.inflate(R.layout.layout_root_index, null);
			ImageView firstIndex = (ImageView) pageIndicator.findViewById(R.id.index_1);
			ImageView secondIndex = (ImageView) pageIndicator.findViewById(R.id.index_2);
			pager.setOnPageChangeListener(new CirclePageChangeListener(this, firstIndex, secondIndex));

			containerLayout.addView(pager);
			containerLayout.addView(pageIndicator);
		} else {
			// All other variants: create the open-land top block, five rows and every tile the
			// portrait and landscape builders may place, except the two diagnosis tiles, which
			// those builders create. Nothing is attached here.
			fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			topAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 0.67f);
			sideAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 0.333f);

			topArea = new LinearLayout(context);
			topLeftArea = new LinearLayout(context);
			topRightArea = new LinearLayout(context);
			rowOne = new LinearLayout(context);
			rowTwo = new LinearLayout(context);
			rowThree = new LinearLayout(context);
			rowFour = new LinearLayout(context);
			rowFive = new LinearLayout(context);

			// topArea lays its two parts side by side, while topRightArea stacks the rows an
			// open-land builder puts into it.
			topArea.setOrientation(LinearLayout.HORIZONTAL);
			topArea.setLayoutParams(topAreaParams);
			topRightArea.setOrientation(LinearLayout.VERTICAL);
			topLeftArea.setLayoutParams(fillParams);
			topRightArea.setLayoutParams(sideAreaParams);

			rowOne.setLayoutParams(fillParams);
			rowTwo.setLayoutParams(fillParams);
			rowThree.setLayoutParams(fillParams);
			rowFour.setLayoutParams(fillParams);
			rowFive.setLayoutParams(fillParams);

			tabletSettingItem = new HomePageItem(this);
			tabletSettingItem.setIcon(com.zenmeno.core.R.drawable.home_page_tablet_setting);
			tabletSettingItem.setTitleRes(R.string.home_tablet_setting);
			tabletSettingItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.home_tablet_setting);
				}
			});

			historyItem = new HomePageItem(this);
			historyItem.setIcon(R.drawable.home_page_diag_record);
			historyItem.setTitleRes(com.zenmeno.core.R.string.diagnostic_history);
			historyItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.diagnostic_history);
				}
			});

			upgradeItem = new HomePageItem(this);
			upgradeItem.setIcon(R.drawable.home_page_upgrade_center);
			upgradeItem.setTitleRes(com.zenmeno.core.R.string.home_softupdate_text);
			upgradeItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.home_softupdate_text);
				}
			});

			onlineProgrammingItem = new HomePageItem(this);
			onlineProgrammingItem.setIcon(R.drawable.home_page_online_programming);
			onlineProgrammingItem.setTitleRes(com.zenmeno.core.R.string.home_online_programming_text);
			onlineProgrammingItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.home_online_programming_text);
				}
			});

			specialFunctionItem = new HomePageItem(this);
			specialFunctionItem.setIcon(R.drawable.home_page_special_function);
			specialFunctionItem.setTitleRes(com.zenmeno.core.R.string.diagnose_reset_title);
			specialFunctionItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.diagnose_reset_title);
				}
			});

			imReadinessItem = new HomePageItem(this);
			imReadinessItem.setIcon(R.drawable.home_page_im_readiness);
			imReadinessItem.setTitleRes(R.string.im_readiness_main_title);
			imReadinessItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.im_readiness_main_title);
				}
			});

			remoteDiagItem = new HomePageItem(this);
			remoteDiagItem.setIcon(R.drawable.home_page_remote_diag);
			remoteDiagItem.setTitleRes(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
			remoteDiagItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
				}
			});

			feedbackItem = new HomePageItem(this);
			feedbackItem.setIcon(R.drawable.home_page_diag_feedback);
			feedbackItem.setTitleRes(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
			feedbackItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
				}
			});

			maintenanceItem = new HomePageItem(this);
			maintenanceItem.setIcon(R.drawable.home_page_maintenance_information);
			// In this branch the maintenance tile uses home_maintance_text for title and click id,
			// while the paged branch uses repair_info_tittle.
			maintenanceItem.setTitleRes(R.string.home_maintance_text);
			maintenanceItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.home_maintance_text);
				}
			});

			personalItem = new HomePageItem(this);
			personalItem.setIcon(R.drawable.home_page_personal);
			personalItem.setTitleRes(com.zenmeno.core.R.string.personal_center);
			personalItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.personal_center);
				}
			});

			// Banner tile comes from the HomePageItems factory rather than being assembled here,
			// as in the other two branches.
			bannerItem = HomePageItems.createItem(this, 5);

			toolboxItem = new HomePageItem(this);
			toolboxItem.setIcon(R.drawable.home_page_box);
			toolboxItem.setTitleRes(com.zenmeno.core.R.string.home_tool_text);
			toolboxItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(com.zenmeno.core.R.string.home_tool_text);
				}
			});

			otherItem = new HomePageItem(this);
			otherItem.setIcon(R.drawable.home_page_other);
			otherItem.setTitleRes(com.zenmeno.core.R.string.other);
			// Click handling for "other" and golo seller lives in separate listener classes that
			// receive this activity.
			otherItem.setOnClick(new HomePageSecondClickListener(this));

			settingItem = new HomePageItem(this);
			settingItem.setIcon(R.drawable.home_page_setting);
			settingItem.setTitleRes(R.string.tab_menu_setting);
			settingItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.tab_menu_setting);
				}
			});

			goloSellerItem = new HomePageItem(this);
			goloSellerItem.setIcon(com.zenmeno.core.R.drawable.home_page_golo_seller);
			goloSellerItem.setTitleRes(com.zenmeno.core.R.string.home_golobusiness_text);
			goloSellerItem.setOnClick(new GoloSellerClickListener(this));

			// Only when the variant shows the golo subtitle is the subtitle view touched: a
			// non-empty string makes it visible with that text, an empty one hides it; otherwise
			// its visibility is left as created.
			if (AppUtils.showsGoloSubtitle(context)) {
				String subtitle = goloSellerItem.context.getString(R.string.home_subtitle_ait_text);
				if (!StringUtils.isEmpty(subtitle)) {
					goloSellerItem.subtitleView.setVisibility(View.VISIBLE);
					goloSellerItem.subtitleView.setText(subtitle);
				} else {
					goloSellerItem.subtitleView.setVisibility(View.GONE);
				}
			}

			// Ecology versions swap in their own pickup-car and work-order icons; titles and
			// clicks stay the same.
			int pickupCarIcon = R.drawable.home_page_pickup_car;
			int workOrderIcon = R.drawable.home_page_order;
			if (AppUtils.isEcologyVersion(context)) {
				pickupCarIcon = R.drawable.homg_page_ecology_pickup_car;
				workOrderIcon = R.drawable.home_page_ecology_work_order;
			}

			pickupCarItem = new HomePageItem(this);
			pickupCarItem.setIcon(pickupCarIcon);
			pickupCarItem.setTitleRes(R.string.homepage_smalleco_car);
			pickupCarItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.homepage_smalleco_car);
				}
			});

			workOrderItem = new HomePageItem(this);
			workOrderItem.setIcon(workOrderIcon);
			workOrderItem.setTitleRes(R.string.homepage_smalleco_order);
			workOrderItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.homepage_smalleco_order);
				}
			});

			fittingsItem = new HomePageItem(this);
			// The fittings brand check picks both icon and title, but the click always opens the
			// parts search through the presenter.
			fittingsItem.setIcon(DeviceState.isFittingsBrand() ? R.drawable.batulu : R.drawable.home_page_fitting_search);
			fittingsItem.setTitleRes(DeviceState.isFittingsBrand() ? R.string.homepage_fittings
					: R.string.homepage_smalleco_fittings_search);
			fittingsItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.openPartsSearch();
				}
			});

			diagnoseItem = new HomePageItem(this);
			diagnoseItem.setIcon(R.drawable.home_page_diag);
			diagnoseItem.setTitleRes(R.string.tab_menu_diagnose);
			diagnoseItem.setOnClick(new SmallEcologyDiagClickListener(this));

			faqItem = new HomePageItem(this);
			faqItem.setIcon(R.drawable.home_page_frequently_asked_questions);
			faqItem.setTitleRes(R.string.help_common_question_answer);
			faqItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.help_common_question_answer);
				}
			});

			communityItem = new HomePageItem(this);
			communityItem.setIcon(com.zenmeno.core.R.drawable.home_page_diagnose_community);
			communityItem.setTitleRes(R.string.diagnose_community);
			communityItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.diagnose_community);
				}
			});

			manualItem = new HomePageItem(this);
			manualItem.setIcon(R.drawable.home_page_product_manual);
			manualItem.setTitleRes(R.string.product_manual);
			manualItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.product_manual);
				}
			});

			HomePageItem recommendItem = new HomePageItem(this);
			recommendItem.setIcon(com.zenmeno.core.R.drawable.home_page_recommend);
			recommendItem.setTitleRes(R.string.wallet_recommend);
			recommendItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.wallet_recommend);
				}
			});

			onlineServiceItem = new HomePageItem(this);
			onlineServiceItem.setIcon(R.drawable.home_page_online_service);
			onlineServiceItem.setTitleRes(R.string.mine_customer_service_title);
			onlineServiceItem.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.handleItemClick(R.string.mine_customer_service_title);
				}
			});
		}

		// Presenter and menu helper come after the tiles; the status helper receives whatever the
		// five tile fields hold now, so tiles not built for the active layout reach it as null.
		presenter = new HomePagePresenter(this);
		menuHelper = new HomeMenuHelper(this, presenter);

		statusHelper = new HomeStatusHelper(this, remoteDiagItem, upgradeItem, goloSellerItem, settingItem, feedbackItem);
		// Clears the stored search key each time the activity is created.
		PreferenceStore.getInstance(context).putString("search_key", "");
		// Fixed-landscape builds lay out the grid here, once; onResume then skips its rebuild for
		// them.
		if (AppUtils.isFixedLandscape(context)) {
			buildLandscapeItems();
		}
		// Runs last so the presenter's start-up logic sees every tile, the menu helper and the
		// status helper already in place.
		presenter.onCreateLogic();
	}

	@Override
	public final void onEventReceived(Object sender, int id, Object... args) {
		super.onEventReceived(sender, id, args);
		presenter.handleMessage(sender, id, args);
	}

	/**
	 * Returns a new list on each call with six diagnosis entries in a fixed order, each pairing a
	 * title string resource with an icon drawable.
	 */
	public final List<HomeItem> getDiagnoseMenuItems() {
		ArrayList<HomeItem> list = new ArrayList<HomeItem>();
		list.add(new HomeItem(com.zenmeno.core.R.string.diagnostic_history,
				R.drawable.home_page_diag_record));
		list.add(new HomeItem(R.string.test_car_model,
				R.drawable.home_page_car_model));
		list.add(new HomeItem(R.string.homepage_smalleco_fittings_search,
				R.drawable.home_page_fitting_search));
		list.add(new HomeItem(R.string.launch_repair_infomation,
				com.zenmeno.core.R.drawable.newui_launch_repair_infomation));
		list.add(new HomeItem(R.string.database_query_and_renewal,
				com.zenmeno.core.R.drawable.newui_query_and_renew));
		list.add(new HomeItem(R.string.home_maintance_text,
				R.drawable.home_page_maintenance_information));

		return list;
	}

	/**
	 * Returns a new list on each call with twelve tool entries in a fixed order, starting with
	 * tablet setting and ending with the album.
	 */
	public final List<HomeItem> getToolMenuItems() {
		ArrayList<HomeItem> list = new ArrayList<HomeItem>();
		list.add(new HomeItem(R.string.home_tablet_setting, com.zenmeno.core.R.drawable.tools_system_setting_normal));
		list.add(new HomeItem(R.string.tool_item_name_files, com.zenmeno.core.R.drawable.tools_file_manager));
		list.add(new HomeItem(R.string.tool_item_name_ota_upgrade, com.zenmeno.core.R.drawable.tools_ota_upgrade_normal));
		list.add(new HomeItem(R.string.tool_item_name_du_recorder, com.zenmeno.core.R.drawable.tools_screen_recording));
		list.add(new HomeItem(R.string.tool_item_name_video_player, com.zenmeno.core.R.drawable.tools_video_player_normal));
		list.add(new HomeItem(R.string.tool_item_name_team_viewer_qucicksupport,
				com.zenmeno.core.R.drawable.tools_team_viewer_normal_quicksupport));
		list.add(new HomeItem(R.string.tool_item_name_team_viewer, com.zenmeno.core.R.drawable.tools_team_viewer_normal));
		list.add(new HomeItem(R.string.tool_item_name_calculator, com.zenmeno.core.R.drawable.tools_calculator_normal));
		list.add(new HomeItem(R.string.tool_item_name_browser, R.drawable.tools_browser_normal));
		list.add(new HomeItem(R.string.tool_item_name_email, com.zenmeno.core.R.drawable.tools_mail_normal));
		list.add(new HomeItem(R.string.tool_item_name_photograph, R.drawable.tools_photograph_normal));
		list.add(new HomeItem(R.string.tool_item_name_album, com.zenmeno.core.R.drawable.tools_album_normal));

		return list;
	}

	/**
	 * Returns a new list on each call with eight service entries in a fixed order, from product
	 * introduction to recommend.
	 */
	public final List<HomeItem> getServiceMenuItems() {
		ArrayList<HomeItem> list = new ArrayList<HomeItem>();
		list.add(new HomeItem(R.string.train_video_product_introduction,
				com.zenmeno.core.R.drawable.newui_product_description));
		list.add(new HomeItem(R.string.product_manual,
				R.drawable.home_page_product_manual));
		list.add(new HomeItem(R.string.help_common_question_answer,
				R.drawable.home_page_frequently_asked_questions));
		list.add(new HomeItem(R.string.homepage_smalleco_car, com.zenmeno.core.R.drawable.newui_pick_up_icon));
		list.add(new HomeItem(R.string.homepage_smalleco_order,
				com.zenmeno.core.R.drawable.newui_work_order_icon));
		list.add(new HomeItem(com.zenmeno.core.R.string.home_tool_text,
				R.drawable.home_page_box));
		list.add(new HomeItem(R.string.tool_item_name_wallet, com.zenmeno.core.R.drawable.tools_wallet_normal));
		list.add(new HomeItem(R.string.wallet_recommend, com.zenmeno.core.R.drawable.home_page_recommend));

		return list;
	}

	/**
	 * Empties the container and every area and row so all rows and tiles lose their parent;
	 * Android's ViewGroup.addView rejects a child that already has one, so every rebuild must run
	 * this first. Paged and smart-hub layouts are skipped because their grids are never rebuilt
	 * and they lack the fields cleared here.
	 */
	public final void clearItemViews() {
		if (!AppUtils.isPagedLayout(context) && !AppUtils.isSmartHubLayout(context)) {
			containerLayout.removeAllViews();
			topArea.removeAllViews();
			topLeftArea.removeAllViews();
			topRightArea.removeAllViews();
			rowOne.removeAllViews();
			rowTwo.removeAllViews();
			rowThree.removeAllViews();
			rowFour.removeAllViews();
			rowFive.removeAllViews();
		}
	}

	/** Back on the tiles: no back button, and the home title menu (login offer when logged out). */
	public final void showHomeMenu() {
		setBackVisible(false);
		// Only the exact string "1" counts as logged in; a missing value reads as "0", which shows
		// the login menu.
		if ("1".equals(PreferenceStore.getInstance(context).getString("login_state", "0"))) {
			setTitleRightVisible(false);
		} else {
			setRightTopMenu(R.string.login_right);
		}
	}

	/** The search entry sits in the title bar's middle menu. */
	public final void setSearchVisible(boolean visible) {
		setTitleMiddleMenuVisible(visible);
	}

	/**
	 * The back control is the title bar's left item.
	 */
	public final void setBackVisible(boolean visible) {
		setTitleLeftVisible(visible);
	}

	/** Tabs over the pages that the presenter shows in the "other" area. */
	public final void setTabVisible(boolean visible) {
		// The tabs view may be absent from the inflated layout, so a null lookup is ignored rather
		// than dereferenced.
		View tabs = findViewById(R.id.tabs_caricon);
		if (tabs != null) {
			tabs.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		presenter.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		clearItemViews();
		refreshOrientationLayout();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ListenerRegistry.getInstance().removeListener(presenter);
		statusHelper.release();
		presenter.unregisterConnectionReceiver();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			presenter.handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {
		super.onPause();
		ActivityLaunchHelper.setHomePageActive(context, false);
		PageTracker.onPageEnd(this, "HomePageActivityNew");
		presenter.onPauseLogic();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Fixed-landscape builds keep the grid built in onCreate; all others rebuild it here,
		// which is also where their grid is first filled after onCreate.
		if (!AppUtils.isFixedLandscape(context)) {
			clearItemViews();
			refreshOrientationLayout();
		}

		ActivityLaunchHelper.setHomePageActive(context, true);

		// Traced: login_state "1" with an empty user_id skips the message count but still sets the
		// shop count from "shopStatistics" (default 0) and hides the right title item.
		String loginState = PreferenceStore.getInstance(context).getString("login_state", "0");
		if (loginState != null && loginState.equals("1")) {
			String userId = PreferenceStore.getInstance(context).getString("user_id", "");
			if (!TextUtils.isEmpty(userId)) {
				int count = MessageManager.getInstance(context).getUnreadCount();
				statusHelper.setCount(32, count);
				statusHelper.refresh();
			}
			int shopCount = PreferenceStore.getInstance(context).getInt("shopStatistics", 0);
			statusHelper.setCount(1024, shopCount);
			setTitleRightVisible(false);
		} else {
			// Logged out: three counters are reset to 0 and the login menu is shown in the title
			// bar.
			statusHelper.setCount(32, 0);
			statusHelper.setCount(1024, 0);
			statusHelper.setCount(4, 0);
			setRightTopMenu(R.string.login_right);
		}

		if (AppUtils.supportsSpeech(context)) {
			presenter.registerSpeechListener();
		}

		presenter.onResumeLogic();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onTitleRightMenuClick(int id, View v) {
		super.onTitleRightMenuClick(id, v);
		if (id == 0) {
			presenter.checkPermission();
		}
	}
}
