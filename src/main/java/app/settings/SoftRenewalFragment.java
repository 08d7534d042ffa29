/*
 * Shows a grid of software renewal entries for one device serial number and routes taps to
 * purchase or activation-record screens. On activity creation it loads active serials from the
 * local database and picks a current one. It then builds the menu and starts background request
 * 10000, which queries the shop for purchasable packages; onSuccess stores them in softPackages. A
 * click turns the view's Integer tag into a goods id through getPackagesByType before opening the
 * record screen. Picking another serial in the popup reruns refreshMenuItems and updateAdasStatus,
 * and the grid's column count follows orientation and multi-window percent.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.diagnose.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bean.SerialInfo;
import app.card.ShopGoodsItem;
import app.card.ShopGoodsList;
import common.Md5Util;
import common.SignUtil;
import toast.ToastUtils;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.diagnose.ui.SoftwareRenewalPromptFragment;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.SpinnerPopup;
import common.DensityUtils;
import app.http.RequestException;
import json.JsonUtils2;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.menu.RenewalMenuItem;
import okhttp3.HttpUrl;
import prefs.PreferenceStore;
import app.speech.AiuiUtil;
import app.speech.SpeechManager;
import app.speech.StatusListener;
import diag.db.DatabaseManager;
import diag.menu.DiagSpeechCmdResult;
import renewal.RenewalRecordAction;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 软件续费
 */
public class SoftRenewalFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Used as the left and top bounds of the drop-down arrow drawable in refreshMenuItems.
	 */
	public static final int DEFAULT_VALUE = 0;
	public RelativeLayout fixDatabaseLayout;
	public RelativeLayout hdFixDatabaseLayout;
	public RelativeLayout commercialRenewalLayout;
	public RelativeLayout passengerRenewalLayout;
	public RelativeLayout evRenewalLayout;
	public RelativeLayout subscriptionRenewalLayout;
	public RelativeLayout adasRenewalLayout;
	public TextView fixDatabaseText;
	public TextView hdFixDatabaseText;
	public TextView commercialRenewalText;
	public TextView passengerRenewalText;
	public TextView evRenewalText;
	public TextView adasRenewalText;
	public TextView immoRenewalText;
	public TextView motorRenewalText;
	public TextView codeAssistText;
	public TextView adasSubText;
	public TextView vwSgwRenewalText;
	public TextView serialNoText;
	/**
	 * Registered for "login_change_serialno" in onActivityCreated, and unregistered both before
	 * any re-registration and in onDestroy.
	 */
	public SerialNoChangeReceiver serialNoReceiver;
	/**
	 * Active serials read from the database; the serial popup's item position indexes straight
	 * into this list.
	 */
	public ArrayList<String> serialNos = new ArrayList<String>();
	/**
	 * Raw list of RenewalMenuItem. refreshMenuItems assigns this same instance to adapter.items,
	 * so clearing it also empties the grid, and speechCMD relies on its order matching grid
	 * positions.
	 */
	public ArrayList menuItems;
	public RenewalAdapter adapter;
	/**
	 * Current serial; while it is empty, refreshMenuItems and onClick show an invalid-serial toast
	 * and do nothing else.
	 */
	public String serialNo;
	/**
	 * Built in onActivityCreated; request 10000 in doInBackground reads its URL lookup, context,
	 * fetch and JSON parsing.
	 */
	public RenewalRecordAction action;
	public GridView gridView;
	/**
	 * Replaced by onSuccess with the fetched data list, which can be null; getPackagesByType
	 * checks for null and empty before filtering.
	 */
	public List<ShopGoodsItem> softPackages = new ArrayList<>();

	/**
	 * Refills serialNos in place and then settles serialNo, so it must run before
	 * refreshMenuItems.
	 */
	public final void loadSerialNumbers() {
		if (serialNos == null) {
			serialNos = new ArrayList<String>();
		} else {
			serialNos.clear();
		}

		// Inactive records are skipped, so a device known to the database but not active never
		// appears in the popup.
		for (SerialInfo info : DatabaseManager.getInstance(mContext).session.serialInfoDao.loadAll()) {
			if (info.active)
				serialNos.add(info.serialNumber);
		}

		// Selection order is: a serial already set on the fragment, then the stored "serialNo"
		// preference, then the first active serial. serialNo can stay empty when all three are
		// missing.
		if (TextUtils.isEmpty(serialNo)) {
			PreferenceStore ps = PreferenceStore.getInstance(mContext);
			serialNo = ps.getString("serialNo");
		}

		if(TextUtils.isEmpty(serialNo) && !serialNos.isEmpty()){
			serialNo = serialNos.get(0);
		}

	}

	/**
	 * Rebuilds the menu for the current serial, starts the package query, sets the column count
	 * and toggles the serial picker; onActivityCreated and the serial popup both call it.
	 */
	public final void refreshMenuItems() {
		if (TextUtils.isEmpty(serialNo)) {
			ToastUtils.showToast(mContext, R.string.serial_invalid);
			return;
		}
		serialNoText.setText(serialNo);
		LoadingDialog.showLoading(mContext);
		// The loading dialog shown above is dismissed in onSuccess or onFailure for this request
		// id.
		request(10000);
		// Serials with any of these three prefixes, and special or restricted models, hide the EV
		// and commercial layouts; all other cases show them again, so a serial switch can undo an
		// earlier hide.
		if (serialNo.startsWith("98928") || serialNo.startsWith("98878")
				|| serialNo.startsWith("98813") || AppUtils.isSpecialModel() 
				|| AppUtils.isRestrictedModel() 
				) {
			evRenewalLayout.setVisibility(View.GONE);
			commercialRenewalLayout.setVisibility(View.GONE);
		}else {
			evRenewalLayout.setVisibility(View.VISIBLE);
			commercialRenewalLayout.setVisibility(View.VISIBLE);
		}
		RenewalMenuItem item;
		String paramter = serialNo;
		menuItems.clear();
		// The first numbers passed, 2 to 10, are the same values that onActivityCreated sets as
		// view tags.
		item = new RenewalMenuItem(2, R.string.software_renewal_automotive, R.string.software_renewal_or_check, "");
		menuItems.add(item);
		// Only the fix entry built below uses strId, so only that entry's check text changes when
		// a valid wallet address is stored.
		int strId = R.string.software_renewal_or_check;
		String walletAddress = AppUtils.getWalletAddress(mContext);
		if (SerialUtils.isWalletAddress(walletAddress)){
			strId = R.string.check_wallet_address;
		}
		if(!DeviceModelUtils.isEcoDevice()) {
			item = new RenewalMenuItem(5,
					R.string.software_renewal_fix, strId, "");
			menuItems.add(item);
		}
		// Same prefix and model test as above, plus eco devices. For example, an eco device gets
		// only entries 2, 7, 4, 8, 9 and 10, six in all, since it also skips entry 5.
		if (!paramter.startsWith("98928") && !paramter.startsWith("98878")
				&& !paramter.startsWith("98813") && !AppUtils.isSpecialModel()
				&& !AppUtils.isRestrictedModel() && !DeviceModelUtils.isEcoDevice()) {
			item = new RenewalMenuItem(3,
					R.string.software_renewal_hd, R.string.software_renewal_or_check, "");
			menuItems.add(item);


			item = new RenewalMenuItem(6,
					R.string.software_renewal_hd_fix, R.string.software_renewal_or_check, "");
			menuItems.add(item);
		}
		item = new RenewalMenuItem(7,
				R.string.software_renewal_adas, R.string.software_renewal_or_check, "");
		menuItems.add(item);
		item = new RenewalMenuItem(4,
				R.string.software_renewal_ev, R.string.software_renewal_or_check, "");
		menuItems.add(item);
		item = new RenewalMenuItem(8,
				R.string.software_renewal_immo, R.string.software_renewal_or_check, "");
		menuItems.add(item);

		item = new RenewalMenuItem(9,
				R.string.software_renewal_motor, R.string.software_renewal_or_check, "");
		menuItems.add(item);

		item = new RenewalMenuItem(10,
				R.string.software_renewal_vw_sgw, R.string.software_renewal_or_check, "");
		menuItems.add(item);

		// Points the adapter at menuItems itself, not a copy.
		adapter.items = menuItems;
		adapter.notifyDataSetChanged();

		// 软件续费根据窗口大小重新计算显示列
		Configuration cf = this.getResources().getConfiguration(); //获取设置的配置信息
		int ora = cf.orientation; //获取屏幕方向
		if (gridView != null && adapter != null) {
			// A value of 1 means portrait and 2 means landscape. In portrait at 100 percent the
			// grid gets 3 columns, while in landscape it gets 4; any other percent leaves the
			// count unchanged.
			if (ora == 1) {
				if (windowPercent == 33) {
					gridView.setNumColumns(1);
				} else if (windowPercent == 50) {
					gridView.setNumColumns(2);
				} else if (windowPercent == 67 || windowPercent == 100) {
					gridView.setNumColumns(3);
				}
			} else if (ora == 2) {
				if (windowPercent == 33) {
					gridView.setNumColumns(1);
				} else if (windowPercent == 50) {
					gridView.setNumColumns(2);
				} else if (windowPercent == 67) {
					gridView.setNumColumns(3);
				} else if (windowPercent == 100) {
					gridView.setNumColumns(4);
				}
			}
			adapter.notifyDataSetChanged();
		}

		// The drop-down arrow and the click handler are only kept when there is more than one
		// serial. With one or none, the listener set in onActivityCreated is removed, so the
		// tv_spinner_serialNo case in onClick is never reached.
		if (serialNos.size() > 1) {
			serialNoText.setTextAppearance(mContext, AppUtils.resolveThemeAttr(mContext, R.attr.feedback_spinner));
			Drawable drawable= getResources().getDrawable(AppUtils.resolveThemeAttr(mContext, R.attr.feedback_spinner_drop_down_arrow));
			drawable.setBounds(DEFAULT_VALUE, DEFAULT_VALUE, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			serialNoText.setCompoundDrawables(null, null, drawable, null);
			serialNoText.setOnClickListener(this);
		} else {
			serialNoText.setCompoundDrawables(null, null, null, null);
			serialNoText.setOnClickListener(null);
		}
	}

	/**
	 * Builds the ADAS subtitle from two marker files in the serial's directory. For example, with
	 * only adasinfo_hd present it holds the HD label, the already-active text and then the tip.
	 */
	public final void updateAdasStatus() {
		// The replace collapses a doubled slash in case the serial directory already ends with a
		// separator.
		File adasFile = new File((StorageUtils.getSerialDir(mContext, serialNo) + "adasinfo").replace("//", "/"));
		StringBuilder builder = new StringBuilder();
		if (adasFile.exists()) {
			builder.append(mContext.getString(R.string.adas_title));
			android.os.InstallerSourceResolver.appendResourceString(mContext, R.string.adas_active_already, builder, ";  ");
		}
		File hdAdasFile = new File((StorageUtils.getSerialDir(mContext, serialNo) + "adasinfo_hd").replace("//", "/"));
		if (hdAdasFile.exists()) {
			builder.append(mContext.getString(R.string.adas_hd));
			android.os.InstallerSourceResolver.appendResourceString(mContext, R.string.adas_active_already, builder, ";  ");
		}
		// The tip is always appended, so the subtitle is never empty even when neither file
		// exists.
		builder.append(getString(R.string.adas_tip));
		adasSubText.setText(builder.toString());
		adapter.notifyDataSetChanged();
	}


	@Override
	public final Object doInBackground(int id) throws RequestException {
		Object result = null;
		switch (id) {
			case 10000: {
				// 获取可购买的软件包
				RenewalRecordAction renewalAction = this.action;
				String sn = this.serialNo;
				String url;
				// A failed URL lookup is logged and treated as blank, so the hard-coded shop URL
				// below is used instead.
				try {
					url = renewalAction.getUrl("query_soft_packages_url");
				} catch (RequestException e) {
					CoreUtils.logErrorTag("SoftRenewalAction", "getPurchasableSoftwarePackages getUrl RequestException:", e.getMessage());
					e.printStackTrace();
					url = "";
				}
				if (StringUtils.isBlank(url)) {
					url = "http://shop.example/rest/shop/querySpList";
				}
				String userId = PreferenceStore.getInstance(renewalAction.context).getString("user_id");
				ShopGoodsList goodsList = null;
				// Without both a serial and a stored user id, no request is sent and the result is
				// null.
				if (!StringUtils.isBlank(sn) && !StringUtils.isBlank(userId)) {
					LinkedHashMap<String, String> map = new LinkedHashMap<>();
					map.put("serialNo", sn);
					map.put("lanId", LocaleUtils.getCurrentLangId());
					// The LinkedHashMap keeps insertion order, so the signature covers only
					// serialNo and lanId, joined in that order, plus the sign word. cc is added
					// afterwards, so it is sent but not signed; the query string order is
					// serialNo, lanId, sign, cc.
					map.put("sign", Md5Util.md5(SignUtil.joinParams(map) + LoginHelper.getSignWord2()));
					map.put("cc", userId);
					HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
					}
					String response = renewalAction.fetchBody(urlBuilder);
					// goodsList stays null unless the body and its "data" field are both non-blank
					// and parsing succeeds; a parse error is only logged.
					if (!StringUtils.isBlank(response)) {
						String data = JsonUtils2.getString(response, "data");
						CoreUtils.logDebug("SoftRenewalAction", "getPurchasableSoftwarePackages code:", JsonUtils2.getString(response, "code"),
								" msg:", JsonUtils2.getString(response, "msg"), " message:", JsonUtils2.getString(response, "message"));
						if (!StringUtils.isBlank(data)) {
							try {
								goodsList = renewalAction.parseJson(data, ShopGoodsList.class);
							} catch (RequestException e) {
								CoreUtils.logErrorTag("SoftRenewalAction", "getPurchasableSoftwarePackages RequestException:", e.getMessage());
							}
						}
					}
					CoreUtils.logDebug("SoftRenewalAction", "getPurchasableSoftwarePackages renteBexInfo:",
							goodsList != null && goodsList.getDataList() != null ? goodsList.toString() : "");
				} else {
					CoreUtils.logErrorTag("SoftRenewalAction", "getPurchasableSoftwarePackages sn or cc is null");
				}
				// A null result reaches onSuccess, which then leaves softPackages as it was.
				result = goodsList;
				break;
			}
			default:
				result = super.doInBackground(id);
		}
		return result;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.manage_subscriptions);
        gridView = (GridView) mContentView.findViewById(R.id.gridView);

        // Eco devices get a transparent background and 20 dp spacing; side padding is added only
        // outside SettingActivityForMacto.
        if(DeviceModelUtils.isEcoDevice()) {
            mContentView.setBackgroundColor(getResources().getColor(com.renvenix.location.R.color.transparent));
            gridView.setVerticalSpacing(DensityUtils.dpToPx(20));
            gridView.setHorizontalSpacing(DensityUtils.dpToPx(20));
            Activity activity = requireActivity();
            if (!(activity instanceof SettingActivityForMacto)){
                gridView.setPadding(DensityUtils.dpToPx(20), 0, DensityUtils.dpToPx(20), 0);
            }
        }

		adapter = new RenewalAdapter(mContext);
		gridView.setAdapter(adapter);
		menuItems = new ArrayList();
		serialNoText = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);
		serialNoText.setOnClickListener(this);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		passengerRenewalLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_passenger_renewal);
		commercialRenewalLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_commercial_renewal);
		evRenewalLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_ev_renewal);
		fixDatabaseLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_fix_database);
		hdFixDatabaseLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_hdfix_database);
		subscriptionRenewalLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_subscription_renewal);
		adasRenewalLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_renewal_adas);
		RelativeLayout immoRenewalLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_renewal_immo);
		RelativeLayout motorRenewalLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_renewal_motor);
		RelativeLayout codeAssistLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_code_assist);
		codeAssistText = (TextView) mContentView.findViewById(R.id.tv_code_assist);
		codeAssistText.setOnClickListener(this);
		// Each tag becomes softwarePackageType in onClick: 1 code assist, 2 passenger, 3
		// commercial, 4 EV, 5 fix, 6 HD fix, 7 ADAS, 8 immo, 9 motor and 10 VW SGW.
		codeAssistText.setTag(1);

		passengerRenewalText = (TextView) mContentView.findViewById(R.id.tv_passenger_renewal);
		passengerRenewalText.setTag(2);
		passengerRenewalText.setOnClickListener(this);

		commercialRenewalText = (TextView) mContentView.findViewById(R.id.tv_commercial_renewal);
		commercialRenewalText.setTag(3);
		commercialRenewalText.setOnClickListener(this);

		evRenewalText = (TextView) mContentView.findViewById(R.id.tv_ev_renewal);
		evRenewalText.setTag(4);
		evRenewalText.setOnClickListener(this);

		fixDatabaseText = (TextView) mContentView.findViewById(R.id.tv_fix_database_renewal);
		fixDatabaseText.setTag(5);
		fixDatabaseText.setOnClickListener(this);

		hdFixDatabaseText = (TextView) mContentView.findViewById(R.id.tv_hdfix_database_renewal);
		hdFixDatabaseText.setTag(6);
		hdFixDatabaseText.setOnClickListener(this);

		adasRenewalText = (TextView) mContentView.findViewById(R.id.tv_renewal_adas);
		adasRenewalText.setTag(7);
		adasRenewalText.setOnClickListener(this);

		immoRenewalText = (TextView) mContentView.findViewById(R.id.tv_immo_renewal);
		immoRenewalText.setTag(8);
		immoRenewalText.setOnClickListener(this);

		motorRenewalText = (TextView) mContentView.findViewById(R.id.tv_motor_renewal);
		motorRenewalText.setTag(9);
		motorRenewalText.setOnClickListener(this);

		TextView subscriptionRenewalCheck = (TextView) mContentView.findViewById(R.id.tv_subscription_renewal_check);
		subscriptionRenewalCheck.setOnClickListener(this);
		adasSubText = (TextView) mContentView.findViewById(R.id.tv_adas_sub);

		vwSgwRenewalText = (TextView) mContentView.findViewById(R.id.tv_vw_sgw_renewal);
		vwSgwRenewalText.setOnClickListener(this);
		vwSgwRenewalText.setTag(10);


		// Hidden when the activity does not support subscriptions, which removes the only view
		// routed to SoftwareRenewalPromptFragment.
		if (!AppUtils.isSubscriptionSupported(getActivity())) {
			subscriptionRenewalLayout.setVisibility(View.GONE);
		}

		// Restricted models also lose the EV layout here, before refreshMenuItems applies the same
		// hide again.
		if (AppUtils.isRestrictedModel()) {
			passengerRenewalLayout.setVisibility(View.GONE);
			evRenewalLayout.setVisibility(View.GONE);
			fixDatabaseLayout.setVisibility(View.GONE);
			adasRenewalLayout.setVisibility(View.GONE);
		}

		gridView.setOnItemClickListener(new SoftwareRenewalItemClickListener(this));
		// Must exist before refreshMenuItems, because that call starts request 10000 and
		// doInBackground reads this.action.
		action = new RenewalRecordAction(mContext);
		// 加载序列号
		loadSerialNumbers();
		this.refreshMenuItems();
		this.updateAdasStatus();

		// 注册序列号变更广播
		IntentFilter filter = new IntentFilter("login_change_serialno");
		// Unregisters any earlier receiver first, so a repeated onActivityCreated does not leave
		// two registered.
		if (serialNoReceiver != null) {
			mContext.unregisterReceiver(serialNoReceiver);
		}
		serialNoReceiver = new SerialNoChangeReceiver(this);
		mContext.registerReceiver(serialNoReceiver, filter);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// When requireLogin returns false, the click is tracked and ignored.
		if (!LoginHelper.requireLogin(mContext, 1)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		if (TextUtils.isEmpty(serialNo)) {
			ToastUtils.showToast(mContext, R.string.serial_invalid);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
			// 小型车
			case R.id.tv_passenger_renewal:
				// 商用车
			case R.id.tv_commercial_renewal:
				// 新能源
            case R.id.tv_ev_renewal:
            case R.id.tv_fix_database_renewal:
            case R.id.tv_immo_renewal:
            case R.id.tv_motor_renewal:
            case R.id.tv_code_assist:
				// ADAS续费
			case R.id.tv_renewal_adas:
            //VW_SGW
			case R.id.tv_vw_sgw_renewal:
				// Shared path for all tagged renewal views except HD fix: the view's tag picks the
				// package type, and the fragment opens the record screen for it.
				Object tag = v.getTag();
				// A view without an Integer tag yields type 0. Type 0 maps to no package, and
				// renteBexId stays 0.
				int softwarePackageType = 0;
				if (tag != null && tag instanceof Integer) {
					softwarePackageType = ((Integer) tag).intValue();
				}
				List<ShopGoodsItem> packages = getPackagesByType(softwarePackageType);
				// For example, commercial (tag 3) maps to businessType 2, and the first matching
				// item's goods id is used. If the package query has not finished or failed, the
				// list is empty and the id stays 0.
				int renteBexId = 0;
				if (!packages.isEmpty()) {
					renteBexId = packages.get(0).getGoodsId();
				}
				//这些类型必须要有softPackageId, 不可跳转
				if ((softwarePackageType == 3
						|| softwarePackageType == 4
						|| softwarePackageType == 8
						|| softwarePackageType == 9
						|| softwarePackageType == 6)
						&& renteBexId == 0) {
					ToastUtils.showToast(mContext, R.string.mail_soft_package_id_empty_tips);
					break;
				}
				// The record screen receives the serial, the goods id (0 when none was found) and
				// the package type.
				Bundle bundle = new Bundle();
				bundle.putString("serialNumber", serialNo);
				bundle.putInt("renteBexId", renteBexId);
				bundle.putInt("softwarePackageType", softwarePackageType);
				CoreUtils.logDebug("SoftwareRenewalHomeFragment", "softwarePackageType:", softwarePackageType,
						" renteBexId:", renteBexId,
						" serialNo:", serialNo);
				replaceFragment(SoftwarePackageActiveRecordFragment.class.getName(), bundle, 1);
				break;
			// The HD fix view takes this branch and opens the mall product for the serial, so its
			// tag 6 is not read here.
			case R.id.tv_hdfix_database_renewal:
				new HomePagePresenter((BaseActivity) getActivity()).openMallProduct(serialNo);
				break;
			case R.id.tv_spinner_serialNo:
				// 切换序列号
				if (serialNos.size() < 1) {
					break;
				}
				// The popup is as wide as the serial text and lists serialNos in order.
				final SpinnerPopup dialog = new SpinnerPopup(mContext);
				dialog.width = serialNoText.getWidth();
				dialog.itemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try {
							// The position indexes serialNos. Picking the serial already shown
							// does nothing, and any exception, such as an index out of range, is
							// printed and swallowed.
							if (position >= 0) {
								String newSn = serialNos.get(position);
								if (!newSn.equals(serialNo)) {
									serialNo = newSn;
									// 刷新数据
									refreshMenuItems();
									updateAdasStatus();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				};

				dialog.showAtDefault(serialNoText, serialNos);
				break;
			case R.id.tv_subscription_renewal_check:
				replaceFragment(SoftwareRenewalPromptFragment.class.getName(), 1);
				break;
			default:
		}
		// Also reached after the toast-and-break case for a missing goods id, so that click is
		// still tracked.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final DiagSpeechCmdResult speechCMD(String speechCMD) {
		DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);

		// performItemClick passes the grid position, which equals the index in menuItems, to the
		// grid's item click listener.
		if (gridView != null && menuItems != null && !menuItems.isEmpty()) {
			for (int i = 0; i < menuItems.size(); i++) {
				RenewalMenuItem item = (RenewalMenuItem) menuItems.get(i);
				if (AiuiUtil.isSimilar(mContext.getString(item.getFunctionName()), speechCMD)) {
					gridView.performItemClick(gridView, i, i);
					return result;
				}
			}
		}

		// Matches when the spoken text, compared in lower case with Locale.US, is a substring of
		// the renewal-or-check label; an empty command always matches.
		if (getString(R.string.software_renewal_or_check).toLowerCase(Locale.US).contains(speechCMD.toLowerCase(Locale.US))) {
			List<String> list = new ArrayList();

			if (gridView != null && menuItems != null && !menuItems.isEmpty()) {
				for (int i = 0; i < menuItems.size(); i++) {
					RenewalMenuItem item = (RenewalMenuItem) menuItems.get(i);
					list.add(getString(item.getFunctionName()));
				}
			}

			// In onMessage the chosen text must equal a menu name exactly, and every equal entry
			// gets an item click.
			SpeechManager.getInstance().showVehicleChoice(mContext, list, new StatusListener() {
				@Override
				public void onMessage(String text) {
					if (gridView != null && menuItems != null && !menuItems.isEmpty()) {
						for (int i = 0; i < menuItems.size(); i++) {
							RenewalMenuItem item = (RenewalMenuItem) menuItems.get(i);
							if (text.equals(mContext.getString(item.getFunctionName()))) {
								gridView.performItemClick(gridView, i, i);
							}
						}
					}
				}

				@Override
				public void onComplete() {

				}
			});

			// Returns the same result as a direct match, so the base handler is not consulted.
			return result;
		}

		return super.speechCMD(speechCMD);
	}

	/**
	 * Adapter over the RenewalMenuItem list that the fragment assigns to items.
	 */
	public static final class RenewalAdapter extends BaseAdapter {
		public Context context;
		public List<RenewalMenuItem> items;

		public RenewalAdapter(Context context) {
			this.context = context;
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			iconLayoutParams.setMargins(0, 0, 0, 0);
		}

		@Override
		public final int getCount() {
			// Returns 0 while items is unset, so the grid asks for no views before the first
			// refresh.
			return null != items ? items.size() : 0;
		}

		@Override
		public final Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public final long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("NewApi")
		@Override
		public final View getView(int arg0, View convertView, ViewGroup arg2) {
			// Reuses convertView when given, otherwise inflates the item layout, then fills it
			// from the item at this position.
			final RenewalMenuItem item = items.get(arg0);
			RelativeLayout layout = (RelativeLayout) convertView;
			if (layout == null) {
				layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.software_renewal_item, null);
			}
			TextView name = (TextView) layout.findViewById(R.id.name);
			if (GDApplication.isThrottle){
				//油门主题下文字颜色为黑色
				android.os.TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.black, name);
			}
			TextView text = (TextView) layout.findViewById(androidx.room.R.id.text);
            TextView throttleText = layout.findViewById(R.id.text_et);
            final View tipsIcon = layout.findViewById(R.id.tips_icon);
            RelativeLayout textAreaET = layout.findViewById(R.id.text_area_et);
            RelativeLayout textArea = layout.findViewById(R.id.text_area);
			name.setGravity(Gravity.CENTER);
            // Eco devices show the alternate text area at a fixed icon height: 120 dp when the
            // context is SettingActivityForMacto and 150 dp otherwise. All other devices use the
            // standard area with a 0.8 line spacing multiplier.
            if(DeviceModelUtils.isEcoDevice()){
                textAreaET.setVisibility(View.VISIBLE);
                textArea.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context instanceof SettingActivityForMacto ? 120 : 150));
                layout.findViewById(R.id.icon_area).setLayoutParams(layoutParams);
                name.setTextSize(20);
                layout.setBackgroundResource(R.drawable.textview_shape_throttle_white);
                throttleText.setText(item.getCheckText());
            }else {
                text.setText(item.getCheckText());
                textAreaET.setVisibility(View.GONE);
                textArea.setVisibility(View.VISIBLE);
                name.setLineSpacing(name.getLineSpacingExtra(), 0.8f);
            }

			// The tips icon is shown only for items with non-blank tips. Reused views have it
			// hidden again here, so a tip never carries over from an earlier item.
			if (!StringUtils.isBlank(item.getFunctionTips())) {
				tipsIcon.setVisibility(View.VISIBLE);
				tipsIcon.setOnClickListener(new View.OnClickListener() {
					@SensorsDataInstrumented
					@Override
					public void onClick(View v) {
						BaseDialog dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), item.getFunctionTips(), true);
						dialog.setPositiveButton(R.string.btn_confirm, true, null);
						dialog.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				tipsIcon.setVisibility(View.GONE);
			}
			name.setText(item.getFunctionName());
			return layout;
		}
	}

	@Override
	public final int getSelectItem() {
		return 79;
	}

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.manage_subscriptions);
	}

	@Override
	public final void onSuccess(int id, Object result) {
		super.onSuccess(id, result);
		LoadingDialog.dismissLoading(mContext);
		switch (id) {
			case 10000:
				// 获取可购买的软件包
				if (result != null) {
					ShopGoodsList goodsList = (ShopGoodsList) result;
					softPackages = goodsList.getDataList();
				}
				break;
		}
	}

	@Override
	public final void onFailure(int id, int state, Object result) {
		super.onFailure(id, state, result);
		LoadingDialog.dismissLoading(mContext);
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_software_renewal, container, false);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
		if(AppUtils.isSplitScreenSupported()) {
			int ori = getResources().getConfiguration().orientation; //获取屏幕方向
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				if (gridView != null && adapter != null) {
					gridView.setNumColumns(4);
				}
			} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
				if (gridView != null && adapter != null) {
					gridView.setNumColumns(3);
				}
			}
			if (adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void onMultiWindowChange(int percent, int previousPercent) {
		super.onMultiWindowChange(percent, previousPercent);
		if (gridView != null && adapter != null) {
			if (percent == 33) {
				gridView.setNumColumns(1);
			} else if (percent == 50) {
				gridView.setNumColumns(2);
			} else if (percent == 67) {
				gridView.setNumColumns(3);
			} else if (percent == 100) {
				gridView.setNumColumns(4);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (serialNoReceiver != null) {
			mContext.unregisterReceiver(serialNoReceiver);
		}
	}

	/**
	 * Maps a view tag to a shop business type: 2 to 3, 3 to 2, 4 to 1, 6 to 2, 8 to 5 and 9 to 4.
	 * Tags 3 and 6 share business type 2, so both resolve to the same goods.
	 */
	public final List<ShopGoodsItem> getPackagesByType(int pageId) {
		int packageType = -1;
		switch (pageId) {
			case 2:
				packageType = 3;
				break;
			case 3:
				// 商用车
				packageType = 2;
				break;
			case 4:
				// 新能源
				packageType = 1;
				break;
			case 6:
				packageType = 2;
				break;
			case 8:
				packageType = 5;
				break;
			case 9:
				// 电机
				packageType = 4;
				break;
		}
		List<ShopGoodsItem> packages = new ArrayList<>();
		final int pType = packageType;
		// Unmapped tags such as 1, 5, 7 and 10 keep -1 and get an empty list, which onClick reads
		// as goods id 0.
		if (-1 != packageType && this.softPackages != null && !this.softPackages.isEmpty()) {
			for (ShopGoodsItem item : softPackages) {
				int businessType = item.getBusinessType();
				int type = item.getType();
				// Besides the business type, an item must report type 2 to be included.
				if (pType == businessType && type == 2) {
					packages.add(item);
				}
			}
		}
		return packages;
	}
}
