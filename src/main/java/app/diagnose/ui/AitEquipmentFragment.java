/*
 * Shows the AIT devices bound to the current user's account and lets the user bind a device by
 * serial number or by AIT account, unbind a device, or open the AIT web management page. All
 * network work goes through request(id). doInBackground runs the call for one of the ids 38418 to
 * 38422, and onSuccess and onFailure then update the list, the layouts and the fields. A list load
 * (38418) whose response code is not 2 chains a second request (38422) for the bound AIT account
 * name. That name decides whether the web URL gets the user id. The binding input fields are
 * prefilled into the binding dialog, sent by the bind requests, and cleared after a successful
 * bind or an account switch.
 */
package app.diagnose.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;
import com.renvenix.x431pro.module.mine.model.AitWebAccountResponse;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.SnInfoPopup;
import prefs.PreferenceStore;
import app.device2.AreaUpdater;
import app.device2.LoginHelper;
import app.http.RequestException;
import app.http.RequestParams;
import app.orderpay.IndexedViewClickListener;
import app.api.AitApi;
import toast.ToastUtils;
import si.SerialNumberAdapter;
import app.meltetia.FilterResponse;
import app.util2.CoreUtils;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * One onClick handles the bind button, the web button and the activate layout; the bottom menu has
 * its own listener, bottomMenuAction.
 */
public class AitEquipmentFragment extends BaseFragment implements View.OnClickListener {
	public RelativeLayout bindingTipLayout;
	public RelativeLayout serialNumberLayout;

	public SerialNumberAdapter adapter;

	public PullToRefreshListView listView;
	public Button bindingButton;
	public Button gotoWebButton;
	public AndroidCanvas bindingDialog;
	public SnInfoPopup dataHelper;
	public RelativeLayout activateLayout;
	/**
	 * Matched by equals against the dialog's selectItems to preselect an entry, and sent as the
	 * last argument of bindAitDeviceBySn.
	 */
	public String selectedItem;
	public String nickname;
	public String password;
	public String userName;
	public String email;
	/**
	 * Recomputed on every navigation to the web page, from aitUserName and userId.
	 */
	public String webUrl = "";
	public AitApi aitManager;
	public PreferenceStore userPrefs;
	public RelativeLayout noAitTipLayout;
	public LinearLayout bottomLayout;

	public View itemDivider;
	/**
	 * Index of the only bottom-menu entry that bottomMenuAction handles.
	 */
	public static final int ZERO_INDEX = 0;
	public RelativeLayout loadingTipLayout;


	/**
	 * Cleared at the start of each list load and replaced by the server's list only when that list
	 * is non-empty; each bean's check flag holds the single selection.
	 */
	public List<AitSerialNumberBean> serialNumbers = new ArrayList<AitSerialNumberBean>();
	public String serialNumber;
	/**
	 * Compared with "cc_" + userId; it is reset to empty when the list load returns code 2, and
	 * set only by a 38422 response.
	 */
	public String aitUserName = "";
	/**
	 * Passed to the binding dialog's constructor; false only after a list load with response code
	 * 2.
	 */
	public boolean canBind = false;

	/**
	 * Snapshot of the "user_id" preference; onResume compares it with the stored value to detect
	 * an account switch.
	 */
	public String userId = "";
	/**
	 * Set just before leaving for another screen, and cleared by the next onResume, which then
	 * reloads once.
	 */
	public boolean needsRefresh = false; //是否需要刷新布局
	public MessageDialog networkHelper;

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_ait_equipment, container, false);
		bindingTipLayout = view.findViewById(R.id.view_binding_tip);
		//有ait界面
		serialNumberLayout = view.findViewById(R.id.view_ait_serial_number);
		// Stays hidden until a list load returns at least one serial number.
		serialNumberLayout.setVisibility(View.GONE);
		//无ait界面
		noAitTipLayout = view.findViewById(R.id.view_no_ait_tip);
		loadingTipLayout = view.findViewById(R.id.view_loading_tip);
		loadingTipLayout.setVisibility(View.GONE);
		activateLayout = view.findViewById(R.id.rl_activate_ait);
		listView = view.findViewById(R.id.list_view_ait_sn);
		bindingButton = view.findViewById(R.id.btn_ait_bingding);
		gotoWebButton = view.findViewById(R.id.btn_goto_ait_web);
		bindingButton.setOnClickListener(this);
		gotoWebButton.setOnClickListener(this);
		gotoWebButton.setVisibility(View.GONE);
		activateLayout.setOnClickListener(this);
		bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
		bottomLayout.setVisibility(View.GONE);
		itemDivider = view.findViewById(R.id.ait_list_item_divider);
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The existing store is kept if one was already assigned.
		if(userPrefs==null){
			userPrefs = PreferenceStore.getInstance(mContext);
		}
		adapter = new SerialNumberAdapter(mContext);
		adapter.aitSelectListener = this;
		listView.setAdapter(adapter);
		dataHelper = new SnInfoPopup(mContext);
		aitManager = new AitApi(mContext);
		// An empty list means nothing is loaded yet. A load starts only if a user id is stored,
		// login is not required, or AreaUpdater allows loading without login; otherwise the screen
		// stays in its initial state.
		if (serialNumbers.size() == 0) {
			userId = PreferenceStore.getInstance(mContext).getString("user_id");
			if(!TextUtils.isEmpty(userId) || !GDApplication.isLoginRequired || AreaUpdater.canLoadWithoutLogin(mContext)){
				LoadingDialog.showLoadingInternal(mContext, mContext.getString(R.string.ait_loading_tip), true);
				request(38418);
			}
		} else {
			resetBottomRightMenuByFragment(bottomLayout, bottomMenuAction, R.string.ait_enter_manager_center);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// List positions run one ahead of serialNumbers indices, so tapping position 3
				// toggles serialNumbers.get(2).
				int groupPosition = position - 1;
				boolean currState = serialNumbers.get(groupPosition).isCheck();
				// Single-select toggle: tapping the checked item unchecks it and leaves none
				// checked. Tapping another item clears all flags before checking it, so at most
				// one item is ever checked.
				if (currState) {
					serialNumbers.get(groupPosition).setCheck(false);
				} else {
					for (AitSerialNumberBean snDetail : serialNumbers) {
						snDetail.setCheck(false);
					}
					serialNumbers.get(groupPosition).setCheck(true);
				}
				adapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The id is reread because the logged-in account may have changed since the last
				// load.
				userId = PreferenceStore.getInstance(mContext).getString("user_id");
				request(38418);
			}});
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
	}

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.mine_ait_equipment);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// When isFastClick reports a repeat, the click is only tracked and no action runs.
		if (StringUtils.isFastClick(1000L, 4674)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
		case R.id.btn_ait_bingding:
			boolean flag = canBind;
			if (LoginHelper.requireLogin(mContext, 1)) {
				// Any earlier dialog is dismissed first, so only one binding dialog exists at a
				// time.
				if(bindingDialog!=null){
					bindingDialog.dismiss();
					bindingDialog = null;
				}
				bindingDialog = new AndroidCanvas(this,mContext, flag);
				if (!TextUtils.isEmpty(selectedItem)) {
					// Linear search for the remembered item; if it is no longer offered, position
					// stays -1 and the dialog keeps its default selection.
					int position = -1;
					for (int index = 0; index < bindingDialog.selectItems.size(); index++) {
						if (selectedItem.equals(bindingDialog.selectItems.get(index))) {
							position = index;
							break;
						}
					}
					if (position != -1) {
						bindingDialog.selectView.setSelectItemPostion(position);
					}
				}
				if (!TextUtils.isEmpty(nickname)) {
					bindingDialog.nicknameEdit.setText(nickname);
				}
				if (!TextUtils.isEmpty(email)) {
					bindingDialog.emailEdit.setText(email);
				}
				if (!TextUtils.isEmpty(userName)) {
					bindingDialog.userNameEdit.setText(userName);
				}
				if (!TextUtils.isEmpty(password)) {
					bindingDialog.passwordEdit.setText(password);
				}
				bindingDialog.setCanceledOnTouchOutside(false);
				bindingDialog.show();
			}
			break;
		case R.id.btn_goto_ait_web:
			if (LoginHelper.requireLogin(mContext, 1)) {
				// The user id goes into the URL only when the bound AIT account is "cc_" + userId.
				// For example, userId "123" with aitUserName "cc_123" passes "123"; any other name
				// passes "".
				if (aitUserName.equals("cc_" + userId)) {//表示账号一致
					webUrl = aitManager.getX431AitWebUrl(userId);
				} else {
					webUrl = aitManager.getX431AitWebUrl("");
				}
				CoreUtils.logInfo("haizhi","获取AIT WEB:"+webUrl);
				Bundle bundle = new Bundle();
				bundle.putString("fragmentName", ObveViaElnoRelFragment.class.getName());
				bundle.putString("ait_web_urlkey", webUrl);
				bundle.putBoolean("showShare", false);
				Intent intent = new Intent(mContext, MineModelActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
				// Makes onResume reload the list when the user returns from the web page.
				needsRefresh = true;
			}
			break;
		case R.id.rl_activate_ait:
			if (LoginHelper.requireLogin(mContext, 1)) {
				needsRefresh = true;
				// Set before the fragment is replaced, so coming back reloads the list.
				replaceFragment(SensorFragment.class.getName(), 1);
			}
			break;


		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		String userId_current = PreferenceStore.getInstance(mContext).getString("user_id");
		// On an account switch, the binding inputs are cleared, the new id is adopted and the
		// loading dialog is shown. With the same account, the method returns early unless
		// needsRefresh was set, and that flag is consumed here. Both other paths end in a list
		// reload.
		if(!userId.equalsIgnoreCase(userId_current)){
			this.userName="";
			this.password="";
			this.selectedItem="";
			this.nickname="";
			this.email="";
			userId = userId_current;
			LoadingDialog.showLoadingInternal(mContext, mContext.getString(R.string.ait_loading_tip), true);
		}else {
			if(!needsRefresh){
				return;
			}else{
				needsRefresh = false;
				userId = userId_current;
			}
		}
		request(38418);
	}

	@Override
	public final Object doInBackground(int id) throws RequestException {
		switch (id) {
		case 38418:
			// The list load uses the userId field, which callers refresh from preferences before
			// requesting.
			return aitManager.getAitBindingDevices(userId);
		// Add ait device serial number to cc
		case 38419:
			return aitManager.bindAitDeviceBySn(userId, nickname, email, selectedItem);
		case 38420: {
			// Bind by AIT account: the configured URL is used when present, otherwise the built-in
			// default.
			String configUrl = aitManager.getConfigUrl("binding_ait_device_by_account");
			CoreUtils.logInfo("haizhi", "X431_BINDING_AIT_DEVICE_BY_ACCOUNT 配置是否下发 url:" + configUrl);
			String url = TextUtils.isEmpty(configUrl)
					? "https://api.service.example/Home/OverseaApi/relateAitAccountNumber/" : configUrl;
			RequestParams params = new RequestParams();
			params.put("cc_user_id", userId);
			params.put("user_name", userName);
			// the password is added after logging so it never reaches the log
			CoreUtils.logInfo("haizhi", "AIT通过账号绑定的参数:" + params);
			params.put("password", password);
			String json = aitManager.httpManager.post(url, params);
			CoreUtils.logInfo("haizhi", "AIT通过账号绑定的返回json:" + json);
			// An empty response yields null, which onSuccess reports as a binding failure.
			if (!TextUtils.isEmpty(json)) {
				return aitManager.parseObject(json, FilterResponse.class);
			}
			return null;
		}

		case 38421: {
			// Unbind returns true only when the response JSON has code 0. An empty body, another
			// code, or a JSONException (including a missing "code" key from getInt) all give
			// false.
			boolean isSuccess = false;
			String configUrl = aitManager.getConfigUrl("unbinding_ait_device");
			CoreUtils.logInfo("haizhi", "X431_BINDING_AIT_DEVICE_BY_ACCOUNT 配置是否下发 url:" + configUrl);
			String url = TextUtils.isEmpty(configUrl)
					? "https://api.service.example/Home/OverseaApi/deleteDeviceByCC/" : configUrl;
			RequestParams params = new RequestParams();
			params.put("cc_user_id", userId);
			params.put("serial_number", serialNumber);
			CoreUtils.logInfo("haizhi", "解绑AIT的参数:" + params);
			String json = aitManager.httpManager.post(url, params);
			CoreUtils.logInfo("haizhi", "解绑AIT的返回json:" + json);
			if (!TextUtils.isEmpty(json)) {
				try {
					if (new JSONObject(json).getInt("code") == 0) {
						isSuccess = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return isSuccess;
		}
		case 38422: {
			// Fetches the AIT account bound to this user with a GET; the result feeds aitUserName.
			String configUrl = aitManager.getConfigUrl("get_x431_ait_binding_account");
			CoreUtils.logInfo("haizhi", "X431_GET_AIT_BINDING_ACCOUNT 配置是否下发 url:" + configUrl);
			String url = TextUtils.isEmpty(configUrl)
					? "https://api.service.example/Home/OverseaApi/getAccountInfoByCC/" : configUrl;
			RequestParams params = new RequestParams();
			params.put("cc_user_id", userId);
			CoreUtils.logInfo("haizhi", "获取绑定的账号信息参数:" + params);
			String json = aitManager.httpManager.get(url, params);
			CoreUtils.logInfo("haizhi", "获取绑定的账号信息返回json:" + json);
			if (!TextUtils.isEmpty(json)) {
				return aitManager.parseObject(json, AitWebAccountResponse.class);
			}
			return null;
		}
		default:
			return super.doInBackground(id);
		}
	}

	@Override
	public final void onSuccess(int id, Object result) {
		// The loading dialog is dismissed for every id, before the check for whether the fragment
		// is attached.
		LoadingDialog.dismissLoading(mContext);
		switch (id) {
		case 38418:
			// If the fragment is detached, the result is dropped and no view is touched.
			if (!isAdded()) {
				return;
			}
			listView.onRefreshComplete();
            // Clearing first means a null or failed response leads to the empty-state layout.
            serialNumbers.clear();
            canBind = false;
            AitBindingBean rsp = (AitBindingBean) result;
            if (rsp != null) {
				// Only code 0 with a non-empty data list replaces the list; code 0 with no data
				// leaves it empty.
				if (rsp.getCode() == 0 && rsp.getData() != null && rsp.getData().size() > 0) {
					// Setting data
					serialNumbers = rsp.getData();
				}
				// Code 2 means binding is not allowed: canBind becomes false and the account name
				// is cleared. Any other code, including error codes, sets canBind true and chains
				// request 38422. For example, code 0 gives canBind true and starts the account
				// lookup.
				canBind = rsp.getCode() == 2 ? false : true;
				
				if (canBind) {
					// Get the bound AIT account name from the server
					request(38422);
				} else {
					aitUserName = "";
				}
			}
            if(getActivity()!=null){
				// Layout choice: a non-empty list shows the serial-number view and the
				// manager-center bottom menu; an empty one shows the no-AIT tip and resets the
				// bottom menu.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bindingTipLayout.setVisibility(View.VISIBLE);
						loadingTipLayout.setVisibility(View.GONE);
						if(serialNumbers.size() != 0){
							noAitTipLayout.setVisibility(View.GONE);
							serialNumberLayout.setVisibility(View.VISIBLE);
							resetBottomRightMenuByFragment(bottomLayout, bottomMenuAction, R.string.ait_enter_manager_center);
						}else{
							noAitTipLayout.setVisibility(View.VISIBLE);
							serialNumberLayout.setVisibility(View.GONE);
							resetBottomRight(bottomLayout);
						}
					}
				});
			}
			break;
		case 38420:
		case 38419:
			if (!isAdded()) {
				return;
			}
			// Both bind requests are handled as a FilterResponse. A null result or a non-zero code
			// shows the failure toast, with the server message appended when there is one.
			FilterResponse data = (FilterResponse) result;
			if (data != null) {
				if (data.getCode() == 0) {
					// On success the inputs are cleared, the list is reloaded, and the preference
					// flag is_need_refresh_ait_sn is stored.
					LoadingDialog.showLoadingInternal(mContext, mContext.getString(R.string.ait_binding_success_tip),true);
					// refresh viewpage view when just binding device successfully
					userName = "";
					password = "";
					selectedItem = "";
					nickname = "";
					email = "";
					userId = PreferenceStore.getInstance(mContext).getString("user_id");
					request(38418);
					userPrefs.putBoolean("is_need_refresh_ait_sn", true);
				} else {
					ToastUtils.showToast(mContext,
							mContext.getString(R.string.ait_binding_failed_tip) + " " + data.getMsg());
				}
			} else {
				ToastUtils.showToastRes(mContext, R.string.ait_binding_failed_tip);
			}
			break;
		case 38421:
			if (!isAdded()) {
				return;
			}
			// For this id, doInBackground always returns a Boolean, so the unboxing cast does not
			// meet null.
			boolean isSuccess = (boolean) result;
			if (isSuccess) {
				LoadingDialog.showLoadingInternal(mContext, mContext.getString(R.string.unbinding_success_tip),true);
				userId = PreferenceStore.getInstance(mContext).getString("user_id");
				request(38418);
				userPrefs.putBoolean("is_need_refresh_ait_sn", true);
			} else {
				ToastUtils.showToastRes(mContext, R.string.ait_unbinding_failed_tip);
			}
			break;
		case 38422:
			// Runs without an isAdded check because it only stores the account name; a response
			// with null data leaves the previous name unchanged.
			AitWebAccountResponse accountInfo = (AitWebAccountResponse) result;
			if (accountInfo != null) {
				if (accountInfo.getData() != null) {
					aitUserName = accountInfo.getData().getUser_name();
				}
			}
			break;
		default:
			break;
		}
		super.onSuccess(id, result);
	}

	
	@Override
	public final void onFailure(int id, int error, Object message) {
		LoadingDialog.dismissLoading(mContext);
		// For a detached fragment, failures are dropped after the dialog is dismissed, and the
		// superclass is not called.
		if (!isAdded()) {
			return;
		}
		switch (id) {
		case 38418:
			// Only the refresh indicator stops; the current list and layouts stay as they were.
			listView.onRefreshComplete();
			break;
		case 38420:
		case 38419:
			ToastUtils.showToastRes(mContext, R.string.ait_binding_failed_tip);
			break;
		case 38421:
			ToastUtils.showToastRes(mContext, R.string.ait_unbinding_failed_tip);
			break;
		default:
			break;
		}
		super.onFailure(id, error, message);
	}

	@Override
	public final int getSelectItem() {
		// Returns 40 when no SelectionFragment with that tag is found, or when it is not a
		// BaseFragment; otherwise it delegates to that fragment.
		FragmentManager fragmentManager = getFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(SelectionFragment.class.getName());
		if (fragment == null || !(fragment instanceof BaseFragment)) {
			return 40;
		}
		return ((BaseFragment) fragment).getSelectItem();
	}

	/**
	 * Bottom-menu handler; position 0 opens the web page with the same URL rule and refresh flag
	 * as the web button.
	 */
	public IndexedViewClickListener bottomMenuAction = new IndexedViewClickListener() {
		@Override
		public void onIndexedClick(int position, View v) {
			switch (position) {
				case ZERO_INDEX:
					if(LoginHelper.requireLogin(mContext, 1)){
						if(aitUserName.equals("cc_" + userId)){//表示账号一致
							webUrl = aitManager.getX431AitWebUrl(userId);
						} else {
							webUrl = aitManager.getX431AitWebUrl("");
						}
						CoreUtils.logInfo("haizhi","获取AIT WEB:"+webUrl);
						Bundle bundle = new Bundle();
						bundle.putString("fragmentName", ObveViaElnoRelFragment.class.getName());
						bundle.putString("ait_web_urlkey", webUrl);
						bundle.putBoolean("showShare",false);
						Intent intent = new Intent(mContext, MineModelActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
						needsRefresh = true;
					}
					break;

				default:
					break;
			}
		}
	};


	@Override
	public final void onPause() {
		super.onPause();
		// The dialog is dropped on pause; the next tap on the bind button builds a new one and
		// refills it from the fields.
		if(bindingDialog!=null){
			bindingDialog.dismiss();
			bindingDialog = null;
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// bottomLayout is null before the view is created; otherwise the bottom menu is reset with
		// resetBottomRight.
		if(bottomLayout != null){
			resetBottomRight(bottomLayout);
		}
	}
}
