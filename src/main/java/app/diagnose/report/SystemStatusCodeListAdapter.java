/*
 * Backs an expandable list in which each group is a system from a scan and each child is one of
 * that system's fault codes. getGroupView colors a system row from the list mode and the scan
 * status, and wires its enter area to whichever of three host screens is set. getChildView fills a
 * fault row with its text and a set of action buttons whose clicks forward the group and child
 * positions to that same host. Hosts are always tried in the same order, diagnoseFragment, then
 * secondaryFragment, then tertiaryFragment, so the first non-null one gets every action. Static
 * filters trim a system list by mode before it is shown, and a broadcast receiver registered in
 * the constructor redraws the list when a refresh is announced.
 */
package app.diagnose.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicConditionFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.module.diagnose.model.BaseicSystemStateBean;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LaunchAiUtil;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;

import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;

import app.diagnose.AdasDiagnoseFragment;
import app.diagnose.ReportActivity2;
import app.diagnose.SysListTopFragment;

import app.device2.DeviceModelUtils;
import app.device2.DrawerPanelController;
import app.caldevik.CaldevikUtil;
import app.codeassist2.CodeAssistView;
import app.diag.DiagnoseFlowManager;
import app.request.FeatureFlags;
import diagnose.predictafix.PredictaFixHelper;
import launcher.MaxFixLauncher;
import analytics.AnalyticsReporter;
import motor.MotorManager;
import toast.ToastUtils;
import prefs.PreferenceStore;
import share.ShareUtils;
import request.RequestManager;
import report.ReportTextBinder;
import aidtc.AiDtcUtils;
import app.util2.CoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for taps on the condition text of a fault row; setConditionText
 * registers this adapter as that text view's listener when a fault has more than one condition.
 */
public final class SystemStatusCodeListAdapter extends BaseExpandableListAdapter implements OnClickListener {

	/**
	 * Group data: each element's getSystemFaultCodeBean() list supplies that group's children.
	 * Group positions index straight into this list, and applyFilter replaces it.
	 */
	public List<BasicSystemStatusBean> systemList;

	/**
	 * A List of FaultCodeBean Object
	 * */
	public ArrayList faultCodeList;

	/**
	 * To show the selected GroupView and ChildView
	 * */
	public int selectedGroup = -1;
	/**
	 * Both selection fields hold -1 when nothing is selected; getGroupView compares selectedGroup,
	 * and getChildView compares both fields, to highlight one row, and searchFaultCode writes them
	 * before dispatching.
	 */
	public int selectedChild = -1;
	/**
	 * One shared array that getSelectedPosition refills and returns, so every caller gets the same
	 * instance back.
	 */
	public int[] selectedPosition = new int[]{-1, -1};

	/**
	 * Switches group rows to the count layout: the status text is hidden, the fault count is
	 * enlarged and the enter area can appear. It is also the default for showing the fault search
	 * control when neither heavy-duty rule in getChildView overrides it.
	 */
	public boolean showCount = false;

	/**
	 * Used for resources, toasts and the refresh receiver registration; activity is handed to the
	 * car-icon request presenter and to showCarIcon.
	 */
	public Context context;
	public BaseActivity activity;

	public LayoutInflater inflater;

	/**
	 * Mode 1 paints rows that have faults red and records expanded groups in
	 * diagnoseFragment.selectedSystems; mode 2 sends every group row to the status-color branch;
	 * mode 0 leaves rows with faults uncolored by this adapter.
	 */
	public int listMode = 0;// 0 : DEFAULT_STATE, 1: DIAGNOSE, 2: CLEAR

	public boolean selectable = false;

	public static final int DEFAULT_STATE = 0;

	/**
	 * The three possible host screens. Every dispatch checks them in this order, so if more than
	 * one is set, the earlier one wins and the others receive nothing.
	 */
	public ReportActivity2 diagnoseFragment;
	public SysListTopFragment secondaryFragment;
	public AdasDiagnoseFragment tertiaryFragment;

	/**
	 * Maps a fault's raw context string to display text; a non-empty mapped value replaces the raw
	 * context in the child title.
	 */
	public SerializableMap conditionMap;
	
	/**
	 * Holds the last isCompactLayout passed to updateLayoutMode and is used only to detect a
	 * change; compactLayout is what actually picks the multi layouts.
	 */
	public boolean previousLayoutMode = false;
	public boolean compactLayout = false;

	/**
	 * The caller's Context is used both for inflation and for registering refreshReceiver, so the
	 * receiver stays tied to that context while registered.
	 */
	public SystemStatusCodeListAdapter(Context context, ArrayList systemList,
			int listMode, BaseActivity activity) {
		this.context = context;
		this.systemList = systemList;
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.listMode = listMode;
		// Any broadcast with this action makes the receiver call notifyDataSetChanged, which
		// rebinds every visible row.
		context.registerReceiver(refreshReceiver, new IntentFilter("CaldevikDataRefresh"));
		// darkTheme is read from preferences only under the MM4 theme; otherwise it keeps its
		// false default, which selects the normal database icon in child rows.
		if (GDApplication.isMm4Theme){
			darkTheme = PreferenceStore.of(context).getBoolean("IS_MM4_WHITE_BACKGROUND_THEME", false);
		}
		// The theme flag is copied once, so rows built by this adapter keep the style that was
		// active when it was created.
		this.mm5Style = GDApplication.isMm5Theme;
	}

	/**
	 * Holders are reassigned on every bind and only describe the row being bound at that moment.
	 */
	public GroupViewHolder groupHolder = null;
	public ChildViewHolder childHolder = null;
	/**
	 * While true, every bind inflates a fresh view instead of reusing convertView, so holders
	 * always match the layout chosen by compactLayout and mm5Style.
	 */
	public boolean layoutChanged = false;
	public boolean darkTheme = false;

	public boolean mm5Style = false;

	/**
	 * Opens the fault code search for the given child through whichever host fragment is set.
	 */
	public static void searchFaultCode(SystemStatusCodeListAdapter adapter, int groupPosition, int childPosition) {
		adapter.selectedGroup = groupPosition;
		adapter.selectedChild = childPosition;
		ReportActivity2 diagnoseFragment = adapter.diagnoseFragment;
		if (diagnoseFragment != null) {
			// The host's own selectedFaultPosition array is updated in place, so the host sees the
			// same group and child as the adapter.
			int[] position = diagnoseFragment.selectedFaultPosition;
			position[0] = groupPosition;
			position[1] = childPosition;
			// Slot 2 is enabled here because the non-heavy-duty-false branch below fires the click
			// event for that same slot with its view.
			diagnoseFragment.resetBottomRightEnable(6, true);
			diagnoseFragment.resetBottomRightEnable(2, true);
			diagnoseFragment.updateSearchState(true);
			try {
				// When isNotHeavyDuty() holds, the click event is sent with -1 and a null view;
				// otherwise prepare() runs first and slot 2 is clicked with its real view.
				if (MaxFixLauncher.isNotHeavyDuty()) {
					diagnoseFragment.rightBottomClickEvent(-1, null);
				} else {
					ReportTextBinder.prepare();
					diagnoseFragment.rightBottomClickEvent(2, diagnoseFragment.getBottomRightView(2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (adapter.secondaryFragment != null) {
			SysListTopFragment secondaryFragment = adapter.secondaryFragment;
			// This lookup sits before the try, so a group position outside systemList throws to
			// the caller rather than being caught.
			String systemId = adapter.systemList.get(groupPosition).getSystemID();
			try {
				if (MaxFixLauncher.isNotHeavyDuty()) {
					// The launcher receives two search parameters from the host plus a URL built
					// with true for this system and child.
					MaxFixLauncher.startDiagnostic(secondaryFragment.mContext, secondaryFragment.getSearchParam(0),
							secondaryFragment.getSearchParam(1), secondaryFragment.buildSearchUrl(true, systemId, childPosition));
				} else {
					ReportTextBinder.prepare();
					secondaryFragment.openFaultSearch(systemId, childPosition);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (adapter.tertiaryFragment != null) {
			AdasDiagnoseFragment tertiaryFragment = adapter.tertiaryFragment;
			String systemId = adapter.systemList.get(groupPosition).getSystemID();
			try {
				if (MaxFixLauncher.isNotHeavyDuty()) {
					MaxFixLauncher.startDiagnostic(tertiaryFragment.mContext, tertiaryFragment.getDiagInfoItem(0),
							tertiaryFragment.getDiagInfoItem(1), tertiaryFragment.buildFaultSearchText(true, systemId, childPosition));
				} else {
					ReportTextBinder.prepare();
					// In the AU region a fixed support page is opened instead of a search URL
					// built from the fault.
					if (AppUtils.isAuRegion(tertiaryFragment.mContext)) {
						DeviceModelUtils.openUri(tertiaryFragment.mContext, Uri.parse("https://support-portal.example/"));
					} else {
						// The same builder is called with false here; a null result means nothing
						// is opened.
						String url = tertiaryFragment.buildFaultSearchText(false, systemId, childPosition);
						if (url != null) {
							ShareUtils.openWebPage(tertiaryFragment.getActivity(), url);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is reused only when it exists and no layout change is pending.
		if (convertView == null || layoutChanged) {
			groupHolder = new GroupViewHolder();
			// layoutNew is used only when compactLayout is true; a non-compact row always inflates
			// item_system_status whatever the theme.
			int layoutNew = mm5Style ? R.layout.item_system_status_multi : R.layout.item_system_status;
			convertView = inflater.inflate(
					compactLayout ? layoutNew : R.layout.item_system_status, null);
			groupHolder.systemNameText = (TextView) convertView
					.findViewById(R.id.tv_systemname);
			groupHolder.adasIcon = (ImageView) convertView
					.findViewById(R.id.tv_adas);

			groupHolder.specialIcon = (ImageView) convertView.findViewById(R.id.tv_special);
			groupHolder.faultCountText = (TextView) convertView
					.findViewById(R.id.tv_codenumber);
			groupHolder.statusText = (TextView) convertView
					.findViewById(R.id.tv_systemstatus);
			groupHolder.expandIcon = (ImageView) convertView
					.findViewById(R.id.ivGroupIndicator);
			groupHolder.leftArea = (LinearLayout) convertView.findViewById(R.id.leftArea);
			groupHolder.rightArea = (LinearLayout) convertView.findViewById(R.id.rightArea);
			groupHolder.rightEnd = (LinearLayout) convertView.findViewById(R.id.rightend);
			groupHolder.diagnoseButton = (TextView) convertView.findViewById(R.id.btn_diagnose);
			groupHolder.diagnoseButton.setTypeface(null, Typeface.BOLD_ITALIC);
			// Under the MM5 theme the enter button is restyled as an underlined, bold, all-caps
			// link on a transparent background.
			if (GDApplication.isMm5Theme) {
				groupHolder.diagnoseButton.setBackgroundColor(Color.TRANSPARENT);
				groupHolder.diagnoseButton.setTypeface(null, Typeface.NORMAL);
				groupHolder.diagnoseButton.setTextColor(AppUtils.getThemeColor(context, R.attr.diagnoseListViewTitleBackground));
				groupHolder.diagnoseButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				if (!GDApplication.isMaxlite){
					groupHolder.diagnoseButton.setText(R.string.system_enter_mm5);
				}
				groupHolder.diagnoseButton.setAllCaps(true);
				groupHolder.diagnoseButton.getPaint().setFakeBoldText(true);
				groupHolder.diagnoseButton.getPaint().setAntiAlias(true);
				// The 20sp size applies only to the non-compact layout; compact rows keep the
				// layout's size.
				if (!compactLayout){
					groupHolder.diagnoseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				}
			}
			groupHolder.fittingSearchText = (TextView) convertView.findViewById(R.id.tv_fittingsearch);
			groupHolder.fittingSearchPortText = (TextView) convertView.findViewById(R.id.tv_fittingsearch_port);
			groupHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_list_select);

			if (mm5Style) {
				convertView.findViewById(R.id.root_item_view).setBackgroundResource(R.drawable.rectangle_grey_line_no_round);
			}

			// These weights are applied only when a row is inflated, so a reused row keeps the
			// weights it was built with even if showCount changes later, unless layoutChanged
			// forces a new inflate.
			if(showCount && !compactLayout){
				LinearLayout.LayoutParams tableRowParam = null;
				if (mm5Style){
					// Zero width with weights 7, 2 and 2 splits the row so the left area gets
					// 7/11, about 64 percent of the width.
					tableRowParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 7);
					groupHolder.leftArea.setLayoutParams(tableRowParam);
					tableRowParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
					groupHolder.rightArea.setLayoutParams(tableRowParam);
					tableRowParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
					groupHolder.rightEnd.setLayoutParams(tableRowParam);
					groupHolder.systemNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				} else {
					//TabletAdapt
					float leftAreaWeight = 0.25f;
					// The tablet check comes first, so a tablet with low density still gets 0.5;
					// only non-tablet low-density screens get 0.3, and the rest keep 0.25.
					if (AppUtils.isTabletLayout(context)) {
						leftAreaWeight = 0.5f;
					} else if (GDApplication.isLowDensity) {
						leftAreaWeight = 0.3f;
					}

					tableRowParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, leftAreaWeight);
					groupHolder.leftArea.setLayoutParams(tableRowParam);
					tableRowParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.75f);
					groupHolder.rightArea.setLayoutParams(tableRowParam);
					groupHolder.rightEnd.setLayoutParams(tableRowParam);
				}
			}

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		// In count mode the status text starts hidden, but the status-color branch below shows it
		// again for rows without faults or in mode 2.
		if (showCount){
			groupHolder.statusText.setVisibility(View.GONE);
			if (!compactLayout){
				// getDimension returns pixels, and tablets and MM5 pass that value with pixel
				// units.
				int titleSizeRes = (AppUtils.isTabletLayout(context) || mm5Style) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP;
				groupHolder.faultCountText.setTextSize(titleSizeRes, context.getResources().getDimension(R.dimen.textsize_large_M));
			}
			// The enter area appears when a diagnose host has a non-empty stateHolder or when
			// either of the other hosts is set.
			if ((diagnoseFragment != null && !diagnoseFragment.stateHolder.isEmpty())
					|| secondaryFragment != null
					|| tertiaryFragment != null) {
				groupHolder.rightEnd.setVisibility(View.VISIBLE);
				// The group number and system ID are captured per bind, and the listener is
				// replaced on each bind, so a reused view always acts on the row it currently
				// shows.
				final int processGroupId = systemList.get(groupPosition).getCurrentNum();
				final String tempSysId = systemList.get(groupPosition).getSystemID();
				groupHolder.rightEnd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// notSupported is read when the tap happens, not when the row was bound.
						if (notSupported) {
							ToastUtils.showToast(context, R.string.not_support);
							return;
						}
						// The system ID is cached for third-party data before the host is told
						// which system was picked.
						if(AppUtils.shouldCacheSystem(context) || GDApplication.isStoreMode){
							ThirdPartyDataUtil.tempSysId = tempSysId;
						}
						if (diagnoseFragment != null) {
							diagnoseFragment.selectGroup(processGroupId);
						} else if (secondaryFragment != null) {
							secondaryFragment.sendSelectSystem(tempSysId);
						} else if (tertiaryFragment != null) {
							tertiaryFragment.sendSystemSelect(tempSysId);
						}
					}
				});
			} else {
				groupHolder.rightEnd.setVisibility(View.GONE);
			}
		}
		BasicSystemStatusBean basicSystemStatusBean = systemList.get(groupPosition);
		String currentSysName = basicSystemStatusBean.getSystemName();
		groupHolder.systemNameText.setText(currentSysName);
		// The ADAS icon can appear only for the list-top bean subtype; repair mode below hides it
		// in every case.
		if (basicSystemStatusBean instanceof BasicSysListTopSystemInfoBean){
			BasicSysListTopSystemInfoBean topSystemInfoBean = (BasicSysListTopSystemInfoBean) basicSystemStatusBean;
			groupHolder.adasIcon.setVisibility(topSystemInfoBean.isADASSytem() ? View.VISIBLE : View.GONE);
		} else {
			groupHolder.adasIcon.setVisibility(View.GONE);
		}

		if(AppUtils.isRepairMode()) {
			groupHolder.adasIcon.setVisibility(View.GONE);
		}

		groupHolder.specialIcon.setVisibility(basicSystemStatusBean.isHasSpecialFunction() ? View.VISIBLE : View.GONE);
		// Selectable mode casts every group to BasicSysListTopSystemInfoBean, so it requires all
		// groups to be of that subtype or the cast throws.
		if (selectable) {
			groupHolder.selectCheckBox.setVisibility(View.VISIBLE);
			final BasicSysListTopSystemInfoBean topBean = (BasicSysListTopSystemInfoBean) basicSystemStatusBean;
			groupHolder.selectCheckBox.setChecked(topBean.isbChoice());
			groupHolder.selectCheckBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The model flag is toggled and the host's select-all state refreshed before
					// the redraw, which then sets the checkbox from the model.
					topBean.setbChoice(!topBean.isbChoice());
					if (secondaryFragment != null){
						secondaryFragment.refreshSelectAllState();
					} else if (tertiaryFragment != null){
						tertiaryFragment.updateSelectAllState();
					}
					notifyDataSetChanged();
				}
			});
		} else {
			groupHolder.selectCheckBox.setVisibility(View.GONE);
		}

		// With mm5Style, 3 faults give "3(DTCs)" and 1 or 0 give "1(DTC)  " or "0(DTC)  ";
		// otherwise the bare number is used. Outside count mode it is wrapped, so 3 becomes "( 3
		// )".
		int faultCount = getChildrenCount(groupPosition);
		String faultCountStr = mm5Style ? faultCount + (faultCount > 1 ? "(DTCs)" : "(DTC)  ") : faultCount + "";
		android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(showCount ? "" : "( ").append(faultCountStr),
				showCount ? "" : " )", groupHolder.faultCountText);
		// The count and arrow are hidden only in count mode with no faults; the expand-arrow step
		// below can still change the arrow.
		if (faultCount == 0 && showCount) {
			groupHolder.faultCountText.setVisibility(View.GONE);
			groupHolder.expandIcon.setVisibility(View.GONE);
		} else {
			groupHolder.faultCountText.setVisibility(View.VISIBLE);
			groupHolder.expandIcon.setVisibility(View.VISIBLE);
		}

		// check CLEAR status or DIAGNOSE Status
		if (2 != listMode && faultCount != 0) {
			if (1 == listMode) {
				if (!mm5Style) {
					android.os.TokenNameMapper.setTextColorRes(context, com.renvenix.location.R.color.red, groupHolder.systemNameText);
					android.os.TokenNameMapper.setTextColorRes(context, com.renvenix.location.R.color.red, groupHolder.statusText);
				}
				android.os.TokenNameMapper.setTextColorRes(context, com.renvenix.location.R.color.red, groupHolder.faultCountText);
				androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.tv_status_abnormal, groupHolder.statusText);
				if (GDApplication.isMagnetiProject) {
					groupHolder.diagnoseButton.setBackgroundColor(context.getResources().getColor(com.renvenix.location.R.color.red));
					groupHolder.diagnoseButton.setTextColor(Color.WHITE);
				}
			}
		} else {
			// Green is the default color; it stays for beans that are not list-top beans and for a
			// scan status none of the checks below match.
			int color = Color.argb(255, 36, 166, 66);// 绿色
			if (GDApplication.isMagnetiProject) {
				color = context.getResources().getColor(R.color.textcolr_002c77);
				groupHolder.diagnoseButton.setBackgroundColor(context.getResources().getColor(R.color.textcolr_002c77));
				groupHolder.diagnoseButton.setTextColor(Color.WHITE);
			}
			groupHolder.statusText.setText(R.string.tv_status_normal);
			//获取每个系统的扫描状态
			if (basicSystemStatusBean instanceof BasicSysListTopSystemInfoBean) {
				groupHolder.statusText.setText(R.string.tv_status_normal);
				BasicSysListTopSystemInfoBean temptopSystemInfoBean = (BasicSysListTopSystemInfoBean) basicSystemStatusBean;
				int systemStatusRes = temptopSystemInfoBean.getScanStatus();

				//扫描中
				if(temptopSystemInfoBean.isScanning()){
					groupHolder.statusText
							.setText(R.string.tv_status_scanning);
					color = context.getResources().getColor(com.renvenix.location.R.color.yellow);
				}else{
					if(systemStatusRes == BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN){
						if (GDApplication.isMm5Theme){
							groupHolder.statusText
									.setText("--");
						} else {
							groupHolder.statusText
									.setText(R.string.tv_status_no_scanning);
						}
						if (!AppUtils.isDarkTheme()){
							color = context.getResources().getColor(com.renvenix.location.R.color.gray);
						} else {
							color = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
						}
					}else if(systemStatusRes == BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP){
						groupHolder.statusText
								.setText(com.zenmeno.core.R.string.tv_status_not_equipped);
						if (AppUtils.isDarkTheme()){
							color = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
						} else {
							color = context.getResources().getColor(com.calleza.cybersdk.R.color.black);
						}
						if (GDApplication.isMagnetiProject) {
							if (AppUtils.isDarkTheme()) {
								color = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
							} else {
								color = context.getResources().getColor(R.color.active_btn_disable_text);
							}
							groupHolder.diagnoseButton.setBackgroundColor(context.getResources().getColor(R.color.active_btn_disable_text));
							groupHolder.diagnoseButton.setTextColor(Color.WHITE);
						}
					}else if(systemStatusRes == BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC){
						groupHolder.statusText
								.setText(R.string.tv_status_scanned);
						if (!AppUtils.isDarkTheme()) {
							color = context.getResources().getColor(com.calleza.cybersdk.R.color.black);
						} else {
							color = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
						}
					}else if(systemStatusRes == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL){
						androidx.appcompat.widget.WidgetTextHelper.setResourceText(context, R.string.tv_status_abnormal, groupHolder.statusText);
						color = context.getResources().getColor(com.renvenix.location.R.color.red);
					}
				}
			}
			// MM5 keeps the layout's colors for the name and status; only the fault count is
			// recolored.
			if(!mm5Style) {
				groupHolder.systemNameText.setTextColor(color);
				groupHolder.statusText.setTextColor(color);
			}
			//更改故障码的颜色
			groupHolder.faultCountText.setTextColor(color);
			// Rows in this branch always show the status text and hide the count, which overrides
			// the visibility set from the fault count above.
			groupHolder.faultCountText.setVisibility(View.GONE);
			groupHolder.statusText.setVisibility(View.VISIBLE);
			groupHolder.statusText.setPadding(5, 0, 0, 0);
		}

		// Get the number of child item,set ImagView state
		if (getChildrenCount(groupPosition) < 1) {
			groupHolder.expandIcon.setVisibility(View.INVISIBLE);
		} else {
			// Dark mode uses the white arrows; otherwise MM5 resolves plus and minus icons from
			// theme attributes and other themes use the plain arrows.
			boolean darkMode = AppUtils.isDarkTheme();
			if (isExpanded) {
				int resId;
				if (darkMode) {
					resId = R.drawable.arrow_up_white;
				} else {
					resId = mm5Style ? AppUtils.resolveThemeAttr(context, R.attr.mm5_add_icon_subtract) : R.drawable.arrow_top;
				}
				groupHolder.expandIcon.setImageResource(resId);
			} else {
				int resId;
				if (darkMode) {
					resId = R.drawable.arrow_down_white;
				} else {
					resId = mm5Style ? AppUtils.resolveThemeAttr(context, R.attr.mm5_add_icon_add) : R.drawable.arrow_bottom;
				}
				groupHolder.expandIcon.setImageResource(resId);
			}
		}

		// set GroupView indicator as selected
		groupHolder.leftArea.setActivated(!selectable && selectedGroup == groupPosition);
		groupHolder.rightArea.setActivated(!selectable && selectedGroup == groupPosition);
		// Process Groups' id of each system
		if (isExpanded && 1 == listMode) {
			// Runs on every bind, but a group already recorded is not added again, so one collapsed
			// bind removes it.
			if (diagnoseFragment != null && !diagnoseFragment.selectedSystems
					.contains(Integer.valueOf(groupPosition))) {
				diagnoseFragment.selectedSystems
						.add(Integer.valueOf(groupPosition));
			}
		} else if (1 == listMode) {
			if (diagnoseFragment != null) {
				// indexOf autoboxes the position and searches by value, while remove(int) removes
				// by index; looking up the index first keeps the call from removing the wrong
				// entry.
				int indexId = diagnoseFragment.selectedSystems
						.indexOf(groupPosition);
				if (indexId != -1) {
					diagnoseFragment.selectedSystems.remove(indexId);
				}
			}
		}

		// Every group bind triggers a state refresh whenever a request is allowed.
		if (CaldevikUtil.canRequestCaldevik()) {
			AppUtils.refreshCaldevikState(context);
		}

		if (!compactLayout) {
			// Weights 66.99999 and 33 give the system name about 67 percent and the fitting-search
			// text about 33 percent of the row.
			groupHolder.systemNameText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 66.99999f));
			groupHolder.fittingSearchText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 33f));
		}

		groupHolder.fittingSearchText.setVisibility(View.GONE);
		groupHolder.fittingSearchPortText.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public final View getChildView(final int groupPosition,
							 final int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {
		if (convertView == null || layoutChanged) {
			childHolder = new ChildViewHolder();
			// Four layouts are possible, from mm5Style and compactLayout; the compact ones are the
			// multi variants.
			int layoutId = mm5Style ? R.layout.item_system_status_sub_mm5 : R.layout.item_system_status_sub;
			int multiLayoutId = mm5Style ? R.layout.item_system_status_sub_multi_mm5 : R.layout.item_system_status_sub_multi;
			convertView = inflater.inflate(compactLayout ? multiLayoutId : layoutId, null);
			childHolder.titleText = (TextView) convertView
					.findViewById(R.id.tv_syscontent);
			childHolder.childStatusText = (TextView) convertView
					.findViewById(R.id.tv_system_status);
			childHolder.spinnerText = (TextView) convertView.findViewById(R.id.tv_spinner_list);
			// Every theme except the classic one shows the title and status in italics.
			if (!GDApplication.isClassicTheme) {
				childHolder.titleText.setTypeface(childHolder.titleText.getTypeface(), Typeface.ITALIC);
				childHolder.childStatusText.setTypeface(childHolder.childStatusText.getTypeface(), Typeface.ITALIC);
			}
			childHolder.codeAssistButton = (TextView) convertView.findViewById(R.id.btn_code_assist);
			childHolder.repairInfoText = (TextView) convertView.findViewById(R.id.repair_info);
			childHolder.maximusFixButton = (TextView) convertView.findViewById(R.id.btn_maximus_fix);
			childHolder.predictaFixButton = (TextView) convertView.findViewById(R.id.btn_predicta_fix);
			// The predicta-fix, direct-hit and fix-all buttons exist only in some layouts, so each
			// is null-checked before use.
			if (childHolder.predictaFixButton != null) {
				childHolder.predictaFixButton.setVisibility(PredictaFixHelper.getInstance(context).isSupportedVehicle() ? View.VISIBLE : View.GONE);
			}
			childHolder.directHitButton = (TextView) convertView.findViewById(R.id.btn_direct_hit);
			// Direct hit is made visible only when the row is inflated; later binds attach its
			// click listener but leave its visibility as it is.
			if (childHolder.directHitButton != null && GDApplication.isDirectHitEnabled() && !DrawerPanelController.vinEnabled) {
				childHolder.directHitButton.setVisibility(View.VISIBLE);
			}
			childHolder.x431FixAllButton = (TextView) convertView.findViewById(R.id.btn_x431_fix_all);
			if (childHolder.x431FixAllButton != null) {
				childHolder.x431FixAllButton.setVisibility(DrawerPanelController.vinEnabled ? View.VISIBLE : View.GONE);
			}
			MaxFixLauncher.applyHdTitle(childHolder.maximusFixButton);

			childHolder.motorLibraryLayout = (RelativeLayout) convertView.findViewById(R.id.btn_motor_library);

			childHolder.searchIcon = (ImageView) convertView.findViewById(R.id.iv_search);

			childHolder.carIcon = (ImageView) convertView.findViewById(R.id.img_fabucar);

			childHolder.faultLayout = (LinearLayout) convertView.findViewById(R.id.layout_fault);

			childHolder.conditionLayout = (LinearLayout) convertView.findViewById(R.id.view_condition);

			childHolder.repairIcon = (ImageView) convertView.findViewById(R.id.iv_repair);
			childHolder.aiDtcIcon = convertView.findViewById(R.id.iv_ai_dtc_analysis);

			convertView.setTag(childHolder);
			// The MM5 styling expects both link buttons to exist in the MM5 layouts.
			if (mm5Style){
				childHolder.maximusFixButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				childHolder.codeAssistButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				childHolder.maximusFixButton.getPaint().setAntiAlias(true);
				childHolder.codeAssistButton.getPaint().setAntiAlias(true);
			}
			childHolder.repairInfoText.getPaint().setAntiAlias(true);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		try {
			// The shared faultCodeList field is overwritten with this group's list on every bind,
			// and the condition check near the end reads it again.
			faultCodeList = systemList.get(groupPosition)
					.getSystemFaultCodeBean();
			// Get the result of exception details
			if (faultCodeList != null && faultCodeList.size() > 0) {
				// Each child is cast to BasicFaultCodeBean; a list holding anything else throws
				// into the catch below.
				final String faultCodeId = ((BasicFaultCodeBean) faultCodeList.get(childPosition)).getTitle();
				String contextvalue = ((BasicFaultCodeBean) faultCodeList
						.get(childPosition)).getContext();
				// A context of "CONSULT HANDBOOK" is replaced by the localized string and shown
				// without consulting conditionMap.
				if ("CONSULT HANDBOOK".equals(contextvalue)) {
					contextvalue = context
							.getString(R.string.diagnose_consult_handbook);
					childHolder.titleText.setText(faultCodeId + " "
							+ contextvalue);
				} else if (conditionMap != null && conditionMap.getMap() != null) {
					String contextDescription = conditionMap.getMap().get(contextvalue);
					if(!TextUtils.isEmpty(contextDescription))
						childHolder.titleText.setText(faultCodeId + " " + contextDescription);
					else
						childHolder.titleText.setText(faultCodeId + " " + contextvalue);
				} else {
					childHolder.titleText.setText(faultCodeId + " "
							+ contextvalue);
				}
				String status = ((BasicFaultCodeBean) faultCodeList
						.get(childPosition)).getStatus();
				// The status is padded with one space on each side.
				childHolder.childStatusText.setText(" " + status + " ");
				//是否打开AI诊修分析
				if (AiDtcUtils.isAiDtcEnabled(context) && !GDApplication.isRepairHidden) {
					childHolder.repairIcon.setVisibility(View.VISIBLE);
					childHolder.repairIcon.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							if (notSupported){
								ToastUtils.showToast(context, R.string.not_support);
								return;
							}
							if (diagnoseFragment != null) {
								// Each host's activity is cast to BaseActivity before the AI
								// analysis is opened for this fault code.
								AiDtcUtils.openAiDtc((BaseActivity) diagnoseFragment.getActivity(), faultCodeId);
							} else if (secondaryFragment != null) {
								AiDtcUtils.openAiDtc((BaseActivity) secondaryFragment.getActivity(), faultCodeId);
							} else if (tertiaryFragment != null) {
								AiDtcUtils.openAiDtc((BaseActivity) tertiaryFragment.getActivity(), faultCodeId);
							}
						}
					});
				} else {
					childHolder.repairIcon.setVisibility(View.GONE);
				}
				// Code assist needs a supported code and is hidden whenever vinEnabled is set, the
				// same rule used for the motor library and predicta-fix buttons.
				if (CodeAssistView.getInstance(context).isSupportedCode(faultCodeId) && !DrawerPanelController.vinEnabled) {
					childHolder.codeAssistButton.setVisibility(View.VISIBLE);
					childHolder.codeAssistButton.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							if (notSupported){
								ToastUtils.showToast(context, R.string.not_support);
								return;
							}
							if (diagnoseFragment != null) {
								// Action numbers passed to hosts: 0 code assist, 1 motor library,
								// 2 predicta fix, 3 fix all, 4 direct hit; the diagnose host gets
								// group and child positions, the other hosts get the system ID,
								// the child position and true.
								diagnoseFragment.performChildAction(groupPosition, childPosition, 0);
							} else if (secondaryFragment != null) {
								secondaryFragment.performFaultAction(systemList.get(groupPosition).getSystemID(), childPosition, 0, true);
							} else if (tertiaryFragment != null) {
								tertiaryFragment.openFaultCodeTool(systemList.get(groupPosition).getSystemID(), childPosition, 0, true);
							}
						}
					});
				} else {
					childHolder.codeAssistButton.setVisibility(View.GONE);
				}
				if (MotorManager.getInstance().canUseFix(context, faultCodeId) && !DrawerPanelController.vinEnabled) {
					childHolder.motorLibraryLayout.setVisibility(View.VISIBLE);
					childHolder.motorLibraryLayout.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							if (diagnoseFragment != null) {
								diagnoseFragment.performChildAction(groupPosition, childPosition, 1);
							} else if (secondaryFragment != null) {
								secondaryFragment.performFaultAction(systemList.get(groupPosition).getSystemID(), childPosition, 1, true);
							} else if (tertiaryFragment != null) {
								tertiaryFragment.openFaultCodeTool(systemList.get(groupPosition).getSystemID(), childPosition, 1, true);
							}
						}
					});
				} else {
					childHolder.motorLibraryLayout.setVisibility(View.GONE);
				}
				if (PredictaFixHelper.getInstance(context).isSupportedVehicle() && childHolder.predictaFixButton != null && !DrawerPanelController.vinEnabled) {
					childHolder.predictaFixButton.setVisibility(View.VISIBLE);
					childHolder.predictaFixButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (diagnoseFragment != null) {
								diagnoseFragment.performChildAction(groupPosition, childPosition, 2);
							} else if (secondaryFragment != null) {
								secondaryFragment.performFaultAction(systemList.get(groupPosition).getSystemID(), childPosition, 2, true);
							} else if(tertiaryFragment != null){
								tertiaryFragment.openFaultCodeTool(systemList.get(groupPosition).getSystemID(), childPosition, 2, true);
							}
						}
					});
				} else if (childHolder.predictaFixButton != null) {
					childHolder.predictaFixButton.setVisibility(View.GONE);
				}
				// Fix-all and direct-hit listeners are attached whenever the view exists; their
				// visibility was decided at inflate time.
				if (childHolder.x431FixAllButton != null) {
					childHolder.x431FixAllButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (diagnoseFragment != null) {
								diagnoseFragment.performChildAction(groupPosition, childPosition, 3);
							} else if (secondaryFragment != null) {
								secondaryFragment.performFaultAction(systemList.get(groupPosition).getSystemID(), childPosition, 3, true);
							} else if (tertiaryFragment != null) {
								tertiaryFragment.openFaultCodeTool(systemList.get(groupPosition).getSystemID(), childPosition, 3, true);
							}
						}
					});
				}
				if (childHolder.directHitButton != null) {
					childHolder.directHitButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (diagnoseFragment != null) {
								diagnoseFragment.performChildAction(groupPosition, childPosition, 4);
							} else if (secondaryFragment != null) {
								secondaryFragment.performFaultAction(systemList.get(groupPosition).getSystemID(), childPosition, 4, true);
							} else if(tertiaryFragment != null){
								tertiaryFragment.openFaultCodeTool(systemList.get(groupPosition).getSystemID(), childPosition, 4, true);
							}
						}
					});
				}

				// The tap shows a loading dialog and sends request 4886 with the presenter as
				// callback, keyed by "series code context". The context captured is the value
				// after the handbook substitution but without any conditionMap description.
				if (AppUtils.showCarIcon(activity)) {
					childHolder.carIcon.setVisibility(View.VISIBLE);
					final String content = contextvalue;
					childHolder.carIcon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String series = DiagnoseFlowManager.getInstance().getCurrentReport().getCar_series();
							String faultCode = faultCodeId;
							HomePagePresenter presenter = new HomePagePresenter(activity);
							presenter.currentKey = series + " " + faultCode + " " + content;
							LoadingDialog.showLoading(presenter.context);
							RequestManager requestManager = RequestManager.from(presenter.context);
							requestManager.request(4886, true, presenter);
						}
					});
				}
			}

			// Not-heavy-duty builds show a database icon, with a dark variant when darkTheme is
			// set; otherwise the region checks pick a search icon, and if none match the layout's
			// own image stays.
			if (MaxFixLauncher.isNotHeavyDuty()) {
				if (GDApplication.isMaxlite) {
					childHolder.searchIcon.setImageResource(R.drawable.database_maxlite);
				} else {
					childHolder.searchIcon.setImageResource(darkTheme ? R.drawable.database_black : R.drawable.database);
				}
			} else if(AppUtils.isRedSearchRegion(context)) {
				childHolder.searchIcon.setImageResource(R.drawable.search_red);
			} else if(AppUtils.isAuRegion(convertView.getContext())) {
				childHolder.searchIcon.setImageResource(R.drawable.search3);
			} else if(AppUtils.useAttrSearchIcon(convertView.getContext())) {
				childHolder.searchIcon.setImageResource(AppUtils.resolveThemeAttr(context, R.attr.system_list_search_img));
			}

			// Visibility starts from showCount, is forced on when isNotHeavyDuty() holds and
			// forced off for heavy-only builds; for example, showCount false with isNotHeavyDuty()
			// true still shows the control.
			boolean isShowMaximusFix = showCount;
			if (MaxFixLauncher.isNotHeavyDuty()) {
				isShowMaximusFix = true;
			} else if (MaxFixLauncher.isHenvyOnly()) {
				isShowMaximusFix = false;
			}
			if (isShowMaximusFix) {
				// MM5 swaps the search icon for a text button. Only the icon's listener checks
				// notSupported before starting the search.
				if (mm5Style) {
					childHolder.searchIcon.setVisibility(View.GONE);
					childHolder.maximusFixButton.setVisibility(View.VISIBLE);
					childHolder.maximusFixButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							searchFaultCode(SystemStatusCodeListAdapter.this, groupPosition, childPosition);
						}
					});
				} else {
					// The icon is hidden whenever vinEnabled is set, though its listener is still
					// attached.
					childHolder.searchIcon.setVisibility(DrawerPanelController.vinEnabled ? View.GONE : View.VISIBLE);
					childHolder.searchIcon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (notSupported) {
								ToastUtils.showToast(context, R.string.not_support);
							} else {
								searchFaultCode(SystemStatusCodeListAdapter.this, groupPosition, childPosition);
							}
						}
					});
				}
			} else {
				childHolder.searchIcon.setVisibility(View.GONE);
			}

			if (FeatureFlags.isRemoteSupportEnabled() && !DrawerPanelController.vinEnabled) {
				childHolder.aiDtcIcon.setVisibility(View.VISIBLE);
				childHolder.aiDtcIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds a new one-system list holding only this fault, with the source's
						// ID and name, so the AI screen receives just the tapped code; the local
						// list shadows the adapter's systemList.
						BasicSystemStatusBean status = systemList.get(groupPosition);
						BasicFaultCodeBean info = status.getSystemFaultCodeBean().get(childPosition);
						ArrayList<BasicFaultCodeBean> faultCodeList = new ArrayList<>();
						faultCodeList.add(info);
						BasicSystemStatusBean systemInfoBean = new BasicSystemStatusBean();
						systemInfoBean.setSystemID(status.getSystemID());
						systemInfoBean.setSystemName(status.getSystemName());
						systemInfoBean.setSystemFaultCodeBean(faultCodeList);
						ArrayList<BasicSystemStatusBean> systemList = new ArrayList<>();
						systemList.add(systemInfoBean);
						LaunchAiUtil.openLaunchAiWithEntry(SystemStatusCodeListAdapter.this.context, systemList, "1");
						AnalyticsReporter.reportLaunchAiClick(2);
					}
				});
			} else {
				childHolder.aiDtcIcon.setVisibility(View.GONE);
			}


			// Non-MM5 rows are red in mode 1 (white on the white theme) and blue in mode 2; mode 0
			// keeps the layout's colors.
			if (!mm5Style && 1 == listMode) {
				int color = context.getResources().getColor(com.renvenix.location.R.color.red);
				if (GDApplication.isWhiteTheme){
					color = Color.WHITE;
				}
				childHolder.childStatusText.setTextColor(color);
				childHolder.titleText.setTextColor(color);
			} else if (!mm5Style && 2 == listMode) {
				childHolder.childStatusText.setTextColor(context.getResources().getColor(R.color.text_blue));
				childHolder.titleText.setTextColor(context.getResources().getColor(R.color.text_blue));
			}

			// set child indicator as selected
			if (selectedGroup == groupPosition && selectedChild == childPosition) {
				convertView.setActivated(true);
				if (!GDApplication.isWhiteTheme) {
					childHolder.faultLayout.setBackgroundColor(context.getResources().getColor(R.color.khaki));
				}else {
					if (!GDApplication.isClassicTheme){
						childHolder.faultLayout.setBackgroundColor(context.getResources().getColor(R.color.khaki_matco));
					} else {
						childHolder.faultLayout.setBackground(context.getResources().getDrawable(R.drawable.system_status_dtc_bg_press));
					}
				}
			} else {
				convertView.setActivated(false);
				if (!GDApplication.isWhiteTheme) {
					childHolder.faultLayout.setBackgroundColor(context.getResources().getColor(mm5Style ? R.color.grey_100 : R.color.diagnose_sub_item_background));
				}else {
					if (!GDApplication.isClassicTheme) {
						childHolder.faultLayout.setBackgroundColor(Color.TRANSPARENT);
					} else {
						childHolder.faultLayout.setBackground(context.getResources().getDrawable(R.drawable.system_status_dtc_bg));
					}
				}
			}

			// The tag carries group and child positions so onClick can find the fault bean without
			// a closure.
			childHolder.spinnerText.setTag(new int[]{groupPosition, childPosition});
			Object object = faultCodeList.get(childPosition);
			// The condition row appears only for condition fault beans with at least one
			// condition, which is why setConditionText never sees an empty list.
			if (object instanceof BasicConditionFaultCodeBean && ((BasicConditionFaultCodeBean) object).getArrCondition().size() > 0) {
				childHolder.conditionLayout.setVisibility(View.VISIBLE);
				setConditionText((BasicConditionFaultCodeBean) object, childHolder.spinnerText, ((BasicConditionFaultCodeBean) object).getArrCondition());
			} else {
				childHolder.conditionLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			CoreUtils.logInfo("dtc", androidx.appcompat.widget.WidgetTextHelper.concatException("--------err:", e));
			e.printStackTrace();
		}
		// Repair mode hides the search, motor and code-assist controls and shows a repair-info
		// link that opens a login page.
		if (AppUtils.isRepairMode()) {
			childHolder.searchIcon.setVisibility(View.GONE);
			childHolder.motorLibraryLayout.setVisibility(View.GONE);
			childHolder.codeAssistButton.setVisibility(View.GONE);
			childHolder.repairInfoText.setVisibility(View.VISIBLE);
			childHolder.repairInfoText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = "https://repair-portal.example/#/login";
					DeviceModelUtils.openUri(context, Uri.parse(url));
				}
			});

		}
		return convertView;
	}

	/**
	 * Logs at error level on each refresh broadcast and redraws all visible rows so they pick up
	 * new state.
	 */
	public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			Log.e("refresh", "SystemStatusCodeListAdapter---BroadcastReceiver");
			notifyDataSetChanged();
		}
	};

	@Override
	public final int getGroupCount() {
		// Requires systemList to be non-null; applyFilter with a null source sets it to null.
		return systemList.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// A null or empty fault list both count as zero children.
		if (systemList.get(groupPosition).getSystemFaultCodeBean() != null
				&& systemList.get(groupPosition).getSystemFaultCodeBean()
				.size() > 0) {
			return systemList.get(groupPosition).getSystemFaultCodeBean()
					.size();
		}

		return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return systemList.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Throws if the group's fault list is null, so it should only be called for positions
		// counted by getChildrenCount.
		return systemList.get(groupPosition).getSystemFaultCodeBean()
				.get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// IDs are plain positions, so a child's ID repeats across groups and an ID follows the
		// position, not the bean, when the list changes.
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * To store the subsystem view
	 * */
	public final class ChildViewHolder {
		public TextView childStatusText;
		public TextView titleText;
		public TextView spinnerText;

		public ImageView searchIcon;
		public ImageView carIcon;
		public ImageView repairIcon;
		public View aiDtcIcon;

		public LinearLayout faultLayout;
		public RelativeLayout motorLibraryLayout;
		public TextView codeAssistButton;
		public TextView repairInfoText;
		public TextView maximusFixButton;
		public TextView predictaFixButton;
		public TextView directHitButton;
		public TextView x431FixAllButton;
		public LinearLayout conditionLayout;
	}

	/**
	 * To store the Group view
	 * */
	public final class GroupViewHolder {
		public TextView systemNameText;
		public ImageView adasIcon;
		public ImageView specialIcon;
		public TextView faultCountText;
		public TextView statusText;
		public ImageView expandIcon;
		public LinearLayout leftArea;
		public LinearLayout rightArea;
		public LinearLayout rightEnd;
		public TextView diagnoseButton;
		public TextView fittingSearchText;
		public TextView fittingSearchPortText;
		public CheckBox selectCheckBox;
	}

	/*
	 * Marks the views for re-inflation when the mode flag flips;
	 * a style value below 67 selects the compact layouts.
	 */
	public final void updateLayoutMode(boolean isCompactLayout, int versionStyle) {
		// layoutChanged is true only when isCompactLayout differs from the previous call; for
		// example false then true sets it, and a second true clears it.
		layoutChanged = previousLayoutMode != isCompactLayout;
		previousLayoutMode = isCompactLayout;
		// compactLayout comes only from versionStyle: 66 gives compact layouts, 67 does not,
		// whatever isCompactLayout was.
		compactLayout = versionStyle < 67;
		notifyDataSetChanged();
	}

	/*
	 * Returns the selected "GroupPosition" and "ChildPosition".
	 */
	public final int[] getSelectedPosition() {
		// The current selection is copied into the shared array each time, so a caller holding an
		// earlier result sees it change.
		selectedPosition[0] = selectedGroup;
		selectedPosition[1] = selectedChild;
		return selectedPosition;
	}

	/*
	 * Filters the given systems by mode and shows the result.
	 */
	public final void applyFilter(ArrayList<BasicSystemStatusBean> filteredSystems, int mode) {
		// The filtered list replaces the group data before the redraw; mode 0 keeps the given list
		// instance itself.
		systemList = filterSystems(filteredSystems, mode);
		notifyDataSetChanged();
	}

	/**
	 * Mode 1 keeps list-top beans that finished abnormally plus any system with a non-empty fault
	 * list. Mode 2 keeps systems with a null or empty list, except list-top beans that finished
	 * abnormally or are not equipped. Mode 3 keeps only list-top beans with no faults marked not
	 * equipped. Any other mode returns the source itself; null input gives null.
	 */
	public static ArrayList<BasicSystemStatusBean> filterSystems(ArrayList<BasicSystemStatusBean> sourceList, int mode) {
		if (sourceList == null) {
			return null;
		}
		if (1 == mode) {
			ArrayList<BasicSystemStatusBean> diagnoseSystems = new ArrayList<BasicSystemStatusBean>();
			for (int i = 0; i < sourceList.size(); i++) {
				BasicSystemStatusBean systemStatusBean = sourceList.get(i);
				if (systemStatusBean instanceof BasicSysListTopSystemInfoBean) {
					BasicSysListTopSystemInfoBean infoBean = (BasicSysListTopSystemInfoBean)systemStatusBean;
					// An abnormal finish is kept even with a null or empty fault list, and
					// continue stops it from being added twice.
					if (infoBean.getScanStatus() == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
						diagnoseSystems.add(sourceList.get(i));
						continue;
					}
				}

				if (systemStatusBean.getSystemFaultCodeBean() != null) {
					if (systemStatusBean.getSystemFaultCodeBean() != null
							&& systemStatusBean.getSystemFaultCodeBean().size() == 0) {
						continue;
					}
					diagnoseSystems.add(sourceList.get(i));
				}
			}
			return diagnoseSystems;
		} else if (2 == mode) {
			ArrayList<BasicSystemStatusBean> clearSystems = new ArrayList<BasicSystemStatusBean>();
			for (int i = 0; i < sourceList.size(); i++) {
				if (sourceList.get(i).getSystemFaultCodeBean() != null
						&& sourceList.get(i).getSystemFaultCodeBean().size() > 0) {
					continue;
				} else {
					if (sourceList.get(i) instanceof BasicSysListTopSystemInfoBean) {
						BasicSysListTopSystemInfoBean topSysBean = (BasicSysListTopSystemInfoBean)sourceList.get(i);
						// For example, a list-top bean with no faults and status not equipped is
						// dropped here, while a plain bean with no faults is always kept.
						if (topSysBean.getScanStatus() == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL ||
								topSysBean.getScanStatus() == BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP) {
							continue;
						}
					}
					clearSystems.add(sourceList.get(i));
				}
			}
			return clearSystems;
		} else if (3 == mode) {
			ArrayList<BasicSystemStatusBean> clearSystems = new ArrayList<BasicSystemStatusBean>();
			for (int i = 0; i < sourceList.size(); i++) {
				BasicSystemStatusBean systemStatusBean = sourceList.get(i);
				if (systemStatusBean.getSystemFaultCodeBean() == null
						|| (systemStatusBean.getSystemFaultCodeBean() != null && systemStatusBean.getSystemFaultCodeBean().size() == 0)) {
					if (systemStatusBean instanceof BasicSysListTopSystemInfoBean
							&& ((BasicSysListTopSystemInfoBean) systemStatusBean).getScanStatus() == BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP) {
						clearSystems.add(sourceList.get(i));
					}
				}
			}
			return clearSystems;
		} else {
			return sourceList;
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_spinner_list) {
			int[] position = (int[]) v.getTag();
			TextView textView = (TextView) v;
			BasicConditionFaultCodeBean faultCodeBean = (BasicConditionFaultCodeBean) systemList
					.get(position[0]).getSystemFaultCodeBean().get(position[1]);
			// A new popup is made on every tap and replaces the reference held in spinnerPopup.
			spinnerPopup = new SpinnerPopup(context);
			spinnerPopup.width = textView.getWidth();
			spinnerPopup.itemClickListener = new ConditionItemClickListener(this,
					faultCodeBean, textView);
			spinnerPopup.showAtDefault(textView, faultCodeBean.getArrCondition());
		}
	}

	/**
	 * One condition shows as plain text with no arrow and no tap handler; more than one adds a
	 * down arrow, makes the text open the popup and shows the entry at getCurrConditionSn, so
	 * conditions A, B, C with index 1 show B.
	 */
	public final void setConditionText(BasicConditionFaultCodeBean faultCodeBean, TextView textView, ArrayList<String> conditionList) {
		if (conditionList.size() == 1) {
			textView.setCompoundDrawables(null, null, null, null);
			textView.setOnClickListener(null);
			textView.setText(faultCodeBean.getArrCondition().get(0));
		} else {
			Drawable arrow = context.getResources().getDrawable(com.zenmeno.core.R.drawable.matco_arrow_down);
			// setCompoundDrawables draws using the drawable's bounds, so without setting them the
			// arrow would have zero size.
			arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
			textView.setCompoundDrawables(null, null, arrow, null);
			textView.setOnClickListener(this);
			textView.setText(faultCodeBean.getArrCondition().get(faultCodeBean.getCurrConditionSn()));
		}
	}

	public SpinnerPopup spinnerPopup;

	/**
	 * When true, the enter area, AI repair icon, code-assist button and non-MM5 search icon show a
	 * not-supported toast instead of acting.
	 */
	public boolean notSupported;

	/**
	 * Mode 1 keeps entries with a non-empty fault list, mode 2 keeps entries whose list is null or
	 * empty, and other modes return the input list itself; unlike filterSystems, there is no null
	 * check on the input list.
	 */
	public static List<BaseicSystemStateBean.BaseicSystemStateBeanListBean> filterSystemStates(List<BaseicSystemStateBean.BaseicSystemStateBeanListBean> systemStatuListBeanList, int listmode) {
		if (1 == listmode) {
			ArrayList<BaseicSystemStateBean.BaseicSystemStateBeanListBean> dtcFindList = new ArrayList<>();
			for (int i = 0; i < systemStatuListBeanList.size(); i++) {
				if (systemStatuListBeanList.get(i).getFaultCodesList() != null) {
					if (systemStatuListBeanList.get(i).getFaultCodesList() != null
							&& systemStatuListBeanList.get(i).getFaultCodesList().size() == 0) {
						continue;
					}
					dtcFindList.add(systemStatuListBeanList.get(i));
				}
			}
			return dtcFindList;
		} else if (2 == listmode) {
			ArrayList<BaseicSystemStateBean.BaseicSystemStateBeanListBean> clearSuccessList = new ArrayList<>();
			for (int i = 0; i < systemStatuListBeanList.size(); i++) {
				if (systemStatuListBeanList.get(i).getFaultCodesList() == null) {
					clearSuccessList.add(systemStatuListBeanList.get(i));
				} else if (systemStatuListBeanList.get(i).getFaultCodesList() != null
						&& systemStatuListBeanList.get(i).getFaultCodesList().size() > 0) {
					continue;
				} else {
					clearSuccessList.add(systemStatuListBeanList.get(i));
				}
			}
			return clearSuccessList;
		} else {
			return systemStatuListBeanList;
		}
	}
}
