/*
 * Builds a tabbed report screen: a title bar of TextView tabs above a ViewPager of report
 * fragments, with the tabs shown depending on device type, feature checks and a stored preference.
 * Each tab's tag holds the class name of its fragment. That name is the only link between the two
 * lists: a tab click pages to the fragment with that class name, and a page swipe re-selects the
 * tab carrying that name. Tab backgrounds and text colours are resolved from the theme once in
 * onCreate and then reused by selectTab whenever the selection changes.
 */
package com.renvenix.x431pro.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.renvotor.ApiResponse;

import common.EventBus;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;

import app.device2.KeyListenerHost;
import app.device2.LoginHelper;

import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.ui.ShareSampleDataFragment;

import java.util.ArrayList;

import app.util2.CoreUtils;

import app.diagnose.ui2.MergeReportFragment;

import tracking.PageTracker;

import prefs.PreferenceStore;

import app.rename.AdasReportFragment;
import app.rename.DataPlaybackFragment;
import app.rename.LocalReportFragment;
import app.rename.RemoteReportFragment;
import app.rename.ReportFragment;

import result.ActivityResultHandler;
import result.FragmentHost;

import app.orderpay.Analytics;

import analytics.AnalyticsReporter;

public class ReportActivity extends BaseActivity implements FragmentHost,
		KeyListenerHost, ViewPager.OnPageChangeListener {
	/**
	 * Pager whose adapter is built from the fragments list, so page index i is fragments.get(i).
	 */
	public MyViewPager viewPager;
	/**
	 * Background drawable ids for the first, middle and last tab in their selected (no suffix) and
	 * unselected (Pressed suffix) states; they stay 0 until the theme branch near the end of
	 * onCreate fills them.
	 */
	public int leftBg;

	public int leftPressedBg;

	public int midBg;

	public int midPressedBg;

	public int rightBg;

	public int rightPressedBg;

	/**
	 * Text colours for the selected and unselected tabs, set in the same theme branch as the
	 * backgrounds.
	 */
	public int selectedTextColor;

	public int normalTextColor;
	/**
	 * Receives every activity result except request 10001 once a hosted fragment registers it;
	 * while it is null, results go to the superclass.
	 */
	public ActivityResultHandler resultHandler = null;
	/**
	 * Key handler a hosted fragment may register; it gets the first chance at each key press.
	 */
	public KeyListenerHost.KeyListener keyDownListener;
	public TextView tvLocalReport,tvAdasReport, tvRemoteReport, tvPlayback, tvRoxieReport, tvSimpleDate,tvShareSimpleData,tvAggregatedReport;
	/**
	 * Page list in pager order; it is filled in onCreate and only read afterwards.
	 */
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Visible tabs in display order; a tab's index here decides whether it gets the left, middle
	 * or right background.
	 */
	public ArrayList<TextView> tabViews = new ArrayList<TextView>();
	public boolean roxieEnabled = false, aggregatedEnabled = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
		
		roxieEnabled = DeviceUtils.isRoxieReportSupported(mContext);

		// Aggregated reports are turned on only when the stored value is exactly "1"; a missing
		// value reads as "0", so they stay off.
		aggregatedEnabled =	PreferenceStore.getInstance(mContext).getString("SWITCH_AGGREGATED_REPORT_MODE", "0").equals("1");
		CoreUtils.logInfo("jdoe",	"isSupportAggregatedReport:" + aggregatedEnabled);
		
		viewPager = (MyViewPager) findViewById(R.id.pager);

		// Picks one of three title-bar layouts by device variant; all ids looked up below are
		// expected to exist in whichever layout is chosen.
		View v = null;
		if(GDApplication.isMaxlite) {
			v = inflater.inflate(R.layout.layout_report_title_maxlite, null);
		}else if(DeviceUtils.isMm3Device()){
			v = inflater.inflate(R.layout.layout_report_title_for_mm3, null);
		}else{
			v = inflater.inflate(R.layout.layout_report_title, null);
		}
		resetTitleMiddleMenu(v);
		setTitleMode(0);
		
		tvLocalReport = (TextView) v.findViewById(R.id.tv_local_report);
		tvLocalReport.setOnClickListener(this);
		// The tag is the fragment class name, which selectTab and showFragment compare against.
		tvLocalReport.setTag(LocalReportFragment.class.getName());
		
		tvAdasReport = (TextView) v.findViewById(R.id.tv_adas_report);
		tvAdasReport.setOnClickListener(this);
		tvAdasReport.setTag(AdasReportFragment.class.getName());
		// The ADAS tab is hidden when unsupported, and the same check keeps it out of tabViews and
		// fragments below.
		if(ReportUtils.isReportSupportedOnDevice(mContext)){
			tvAdasReport.setVisibility(View.VISIBLE);
		}else{
			tvAdasReport.setVisibility(View.GONE);
		}
		
		tvRemoteReport = (TextView) v.findViewById(R.id.tv_remote_report);
		tvRemoteReport.setOnClickListener(this);
		tvRemoteReport.setTag(RemoteReportFragment.class.getName());
		if (!DeviceUtils.isRemoteReportEnabled(mContext))
			tvRemoteReport.setVisibility(View.GONE);

		tvPlayback = (TextView) v.findViewById(R.id.tv_playback);
		tvPlayback.setOnClickListener(this);
		tvPlayback.setTag(DataPlaybackFragment.class.getName());

		if (roxieEnabled) {
			tvRoxieReport = (TextView) v.findViewById(R.id.tvRoxieReport);
			tvRoxieReport.setOnClickListener(this);
			tvRoxieReport.setVisibility(View.VISIBLE);
			tvRoxieReport.setTag(ReportFragment.class.getName());
		}

		if (aggregatedEnabled) {
			tvAggregatedReport = (TextView) v.findViewById(R.id.tvAggregatedReport);
			tvAggregatedReport.setOnClickListener(this);
			tvAggregatedReport.setVisibility(View.VISIBLE);
			tvAggregatedReport.setTag(MergeReportFragment.class.getName());

			// Usage is recorded only when requireLogin returns true.
			if (LoginHelper.requireLogin(mContext, 1)) {
				Analytics.Holder.INSTANCE.track(DeviceUtils.getDeviceSerial(mContext), "合并报告");
				AnalyticsReporter.trackFuncClick("Merge Report", "", 3);
			}
		}

		if(DeviceUtils.isAudatexEnabled(mContext)) {
			// The cast assumes the title view's layout params are RelativeLayout.LayoutParams; the
			// view is placed left of the audatex image, aligned to the parent's left edge, and
			// loses its top, right and bottom padding.
			RelativeLayout.LayoutParams tvLocalReportLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			tvLocalReportLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.audatexnew_img);
			tvLocalReportLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			v.setPadding(v.getPaddingLeft(), 0, 0, 0);
			v.setLayoutParams(tvLocalReportLayoutParams);
		}
		ShareSampleDataFragment shareSampleDataFragment = null;
		Fragment diagSelectFragment = null;
		if(DeviceUtils.isMm3Device()){
			tvSimpleDate = (TextView) v.findViewById(R.id.tv_simple_date);
			tvSimpleDate.setOnClickListener(this);
			tvSimpleDate.setVisibility(View.VISIBLE);
			tvSimpleDate.setTag(DiagSelectFragment.class.getName());

			tvShareSimpleData = (TextView) v.findViewById(R.id.tv_share_simple_data);
			tvShareSimpleData.setOnClickListener(this);
			tvShareSimpleData.setVisibility(View.VISIBLE);
			tvShareSimpleData.setTag(ShareSampleDataFragment.class.getName());
		}
		// Tab order must match the fragment order built further down. On MM3 it is local, ADAS,
		// remote, playback, sample data, shared sample data, roxie, aggregated; otherwise it is
		// local, ADAS, remote, roxie, playback, aggregated. Optional entries are skipped in both
		// lists under the same conditions.
		if(DeviceUtils.isMm3Device()){
			tabViews.add(tvLocalReport);
			if(ReportUtils.isReportSupportedOnDevice(mContext)){
				tabViews.add(tvAdasReport);
			}
			if (DeviceUtils.isRemoteReportEnabled(mContext)){
				tabViews.add(tvRemoteReport);
			}
			tabViews.add(tvPlayback);
			tabViews.add(tvSimpleDate);
			tabViews.add(tvShareSimpleData);
			if (roxieEnabled)
				tabViews.add(tvRoxieReport);
			if (aggregatedEnabled) {
				tabViews.add(tvAggregatedReport);
			}
		}else{
			tabViews.add(tvLocalReport);
			if(ReportUtils.isReportSupportedOnDevice(mContext)){
				tabViews.add(tvAdasReport);
			}
			if (DeviceUtils.isRemoteReportEnabled(mContext))
				tabViews.add(tvRemoteReport);
			if (roxieEnabled)
				tabViews.add(tvRoxieReport);
			tabViews.add(tvPlayback);
			if (aggregatedEnabled)
				tabViews.add(tvAggregatedReport);
		}

		// In focus-adapt mode the main tabs are marked selected, and focus moving right from the
		// title's left area goes to the local report tab.
		if (GDApplication.isFocusAdapt) {
			tvLocalReport.setSelected(true);
			tvAdasReport.setSelected(true);
			tvPlayback.setSelected(true);
			tvRemoteReport.setSelected(true);
			if (null != tvRoxieReport) {
				tvRoxieReport.setSelected(true);
			}
			if (null != titleLeftLayout) {
				titleLeftLayout.setNextFocusRightId(R.id.tv_local_report);
			}
		}

		// The ADAS fragment is always created but is added to the pager only when the device
		// supports it.
		Fragment localReportFragment = Fragment.instantiate(mContext, LocalReportFragment.class.getName());
		Fragment adasReportFragment = Fragment.instantiate(mContext, AdasReportFragment.class.getName());
		Fragment remoteReportFragment = null;
		if (DeviceUtils.isRemoteReportEnabled(mContext))
			remoteReportFragment = Fragment
					.instantiate(mContext, RemoteReportFragment.class.getName());

		Fragment reportFragment = null;
		if (roxieEnabled) {
			reportFragment = Fragment
					.instantiate(mContext, ReportFragment.class.getName());
		}
		Fragment dataPlaybackFragment = Fragment.instantiate(mContext, DataPlaybackFragment.class.getName());

		if(DeviceUtils.isMm3Device()){
			Bundle simpleData = new Bundle();
			simpleData.putString("activityName","ReportActivity");
			diagSelectFragment = Fragment.instantiate(mContext, DiagSelectFragment.class.getName(),simpleData);
			shareSampleDataFragment = new ShareSampleDataFragment();
		}
		// Same order and conditions as the tab list above. The MM3 branch adds the sample-data
		// fragments created just before.
		if(DeviceUtils.isMm3Device()){
			fragments.add(localReportFragment);
			if(ReportUtils.isReportSupportedOnDevice(mContext)){
				fragments.add(adasReportFragment);
			}
			if (null != remoteReportFragment)
				fragments.add(remoteReportFragment);
			fragments.add(dataPlaybackFragment);
			fragments.add(diagSelectFragment);
			fragments.add(shareSampleDataFragment);
			if (null != reportFragment)
				fragments.add(reportFragment);
			if (aggregatedEnabled) {
				fragments.add(Fragment.instantiate(mContext, MergeReportFragment.class.getName()));
			}
		}else{
			fragments.add(localReportFragment);
			if(ReportUtils.isReportSupportedOnDevice(mContext)){
				fragments.add(adasReportFragment);
			}
			if (null != remoteReportFragment)
				fragments.add(remoteReportFragment);
			if (null != reportFragment)
				fragments.add(reportFragment);
			fragments.add(dataPlaybackFragment);
			if (aggregatedEnabled) {
				fragments.add(Fragment.instantiate(mContext, MergeReportFragment.class.getName()));
			}
		}

		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);

		// Chooses backgrounds and colours by theme. In the throttle branch the selected fields get
		// the normal attrs; in every other branch the attrs are swapped, so the selected tab shows
		// the _pressed drawable. With a black-text theme, selected and unselected text are both
		// black.
		if (GDApplication.isThrottle){
			leftPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left_pressed);
			leftBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left);
			midPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid_pressed);
			midBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid);
			rightPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right_pressed);
			rightBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right);
			if (!DeviceUtils.isBlackTextTheme()) {
				selectedTextColor = DeviceUtils.getAttrColor(mContext, R.attr.setting_normal_text_color);
				normalTextColor = getResources().getColor(com.calleza.cybersdk.R.color.white);
			} else {
				selectedTextColor = getResources().getColor(com.calleza.cybersdk.R.color.black);
				normalTextColor = getResources().getColor(com.calleza.cybersdk.R.color.black);
			}
		}
		else if(GDApplication.isReportShownOnHome()){
			leftPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left);
			leftBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left_pressed);
			midPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid);
			midBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid_pressed);
			rightPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right);
			rightBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right_pressed);
			selectedTextColor = DeviceUtils.getAttrColor(mContext, com.renvenix.location.R.attr.mainTitleBackgroud);
			normalTextColor = getResources().getColor(com.calleza.cybersdk.R.color.black);
		}else if(GDApplication.isWhiteTabTextTheme){
			leftPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left);
			leftBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left_pressed);
			midPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid);
			midBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid_pressed);
			rightPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right);
			rightBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right_pressed);
			selectedTextColor = getResources().getColor(com.calleza.cybersdk.R.color.white);
			normalTextColor = getResources().getColor(com.calleza.cybersdk.R.color.black);
		}
		else {
			leftPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left);
			leftBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left_pressed);
			midPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid);
			midBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_mid_pressed);
			rightPressedBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right);
			rightBg = DeviceUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right_pressed);
			selectedTextColor = DeviceUtils.getAttrColor(mContext, R.attr.matco_theme_shade_font_color);
			// The cached view read here is not used later in this method.
			View cachedView = NetworkUtils.cachedView;
			normalTextColor = getResources()
					.getColor(GDApplication.isTabNoCheckColorTheme ? R.color.tabhost_no_check
							: com.calleza.cybersdk.R.color.black);
		}

		// Runs last because selectTab reads the background and colour fields set just above. It
		// matches the pager's starting page 0, which is always the local report fragment.
		selectTab((String) tvLocalReport.getTag());
	}

	@Override
	public final void setActivityResultHandler(ActivityResultHandler handler) {
		this.resultHandler = handler;
	}

	@Override
	public final boolean isTitleBarVisible() {
		return true;
	}

	@Override
	public final boolean isTitleBarHidden() {
		return false;
	}

	/**
	 * 选中指定tab
	 */
	public final void selectTab(String selectedTag) {
		// Restyles every tab from its position and whether its tag equals selectedTag. Example
		// with 4 tabs and the third selected: index 0 gets leftPressedBg, 1 gets midPressedBg, 2
		// gets midBg with the selected colour and activated, 3 gets rightPressedBg. A single tab
		// takes only the left branch. A tag that matches no tab leaves every tab unselected.
		for (int i = 0; i < tabViews.size(); i++) {
			TextView tabView = tabViews.get(i);
			String tag = (String) tabView.getTag();
			int background;
			if (i == 0) {
				if (selectedTag.equals(tag)) {
					//选中状态
					background = leftBg;
					tabView.setBackgroundResource(background);
					tabView.setTextColor(selectedTextColor);
					tabView.setActivated(true);
				} else {
					//未选中状态
					background = leftPressedBg;
					tabView.setBackgroundResource(background);
					tabView.setTextColor(normalTextColor);
					tabView.setActivated(false);
				}
			} else {
				// With two tabs, index 1 is the last one, so no tab uses a middle background.
				int lastIndex = tabViews.size() - 1;
				boolean flag = selectedTag.equals(tag);
				if (i == lastIndex) {
					if (flag) {
						background = rightBg;
						tabView.setBackgroundResource(background);
						tabView.setTextColor(selectedTextColor);
						tabView.setActivated(true);
					} else {
						background = rightPressedBg;
						tabView.setBackgroundResource(background);
						tabView.setTextColor(normalTextColor);
						tabView.setActivated(false);
					}
				} else {
					if (flag) {
						background = midBg;
						tabView.setBackgroundResource(background);
						tabView.setTextColor(selectedTextColor);
						tabView.setActivated(true);
					} else {
						background = midPressedBg;
						tabView.setBackgroundResource(background);
						tabView.setTextColor(normalTextColor);
						tabView.setActivated(false);
					}
				}
			}
		}
	}

	/**
	 * 显示指定fragment
	 */
	public final void showFragment(String tag) {
		// Pages to the first fragment whose class name equals the tag; if none matches, the pager
		// does not move. Its onPageSelected callback then runs selectTab again with the same tag.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			String name = f.getClass().getName();
			if (name.equals(tag)) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 10001 is handled here whatever the result code: its data URI, when present, is
		// posted on the ApiResponse event channel with code 2452, and the registered handler never
		// sees it.
		if (requestCode == 10001) {
			if (intent != null && intent.getData() != null) {
				EventBus.get(ApiResponse.class).post(2452, intent.getData());
			}
		} else {
			// Any other request goes to the handler a fragment registered, if there is one.
			if (resultHandler != null) {
				resultHandler.handleActivityResult(requestCode,
						resultCode, intent);
			} else {
				super.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Each tab updates the tab styling first and then pages to its fragment. Optional tabs get
		// this click listener only when they are enabled, so their cases run only then.
		switch (view.getId()) {
		case R.id.tv_local_report:
			selectTab((String) tvLocalReport.getTag());
			showFragment((String) tvLocalReport.getTag());
			break;
		case R.id.tv_adas_report:
			selectTab((String) tvAdasReport.getTag());
			showFragment((String) tvAdasReport.getTag());
			break;
		case R.id.tv_remote_report:
			selectTab((String) tvRemoteReport.getTag());
			showFragment((String) tvRemoteReport.getTag());
			break;
		case R.id.tv_playback:
			selectTab((String) tvPlayback.getTag());
			showFragment((String) tvPlayback.getTag());
			break;
		case R.id.tvRoxieReport:
			selectTab((String) tvRoxieReport.getTag());
			showFragment((String) tvRoxieReport.getTag());
			break;
		case R.id.tv_simple_date:
			selectTab((String) tvSimpleDate.getTag());
			showFragment((String) tvSimpleDate.getTag());
			break;
			case R.id.tv_share_simple_data:
				selectTab((String) tvShareSimpleData.getTag());
				showFragment((String) tvShareSimpleData.getTag());
				break;
			case R.id.tvAggregatedReport:
				selectTab((String) tvAggregatedReport.getTag());
				showFragment((String) tvAggregatedReport.getTag());
				break;
		default:
			break;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		setForeground(true);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Ends the page-tracking session for this screen before the activity leaves the
		// foreground.
		PageTracker.onPageEnd(this, "ReportActivity");
		setForeground(false);
	}

	@Override
	public final void setKeyListener(KeyListenerHost.KeyListener keyListener) {
		this.keyDownListener = keyListener;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// A registered listener that returns true consumes the key; otherwise the superclass
		// handles it.
		if (null != keyDownListener && keyDownListener.onKeyDown(keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Maps the new page back to its tab through the fragment's class name, keeping the tab
		// styling right when the user swipes instead of tapping.
		Fragment fragment = fragments.get(position);
		String tag = fragment.getClass().getName();
		selectTab(tag);	
	}

	/**
	 * Deliberately empty; this screen does nothing on timer ticks.
	 */
	@Override
	public final void onTick(long millisUntilFinished) {
	}

}
