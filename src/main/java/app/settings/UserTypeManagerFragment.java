/*
 * Shows the account type screen. A main account sees its sub-account list with add and refresh
 * controls, while a sub-account sees an option to detach from its main account. Calls to
 * request(id) are matched by the same id in doInBackground and onSuccess: 2009231 loads the list,
 * 2009232 deletes a sub-account and 2012101 detaches. The adapter and dialogs receive msg_handler,
 * which turns their messages into those requests. userList is shared with the adapter, and
 * selectedPosition carries the row to delete from the handler into both the background call and
 * the success callback.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import account.AccountManager;
import app.adapter.UserTypeAdapter;
import common.SignUtil;
import toast.ToastUtils;
import app.device2.LoginHelper;
import app.dialog.AddSubUserDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.SubAccountDialog;
import app.model.SubAccountResponse;
import app.model.UserInfo;
import app.net.BaseResponse;
import app.http.RequestException;
import app.http.RequestParams;
import app.orderpay.IndexedViewClickListener;
import prefs.PreferenceStore;
import app.user.UserService;
import ui.MineInfoFragment;

import java.util.ArrayList;

/**
 * 用户类型管理界面，展示主账号、子账号界面
 */
public class UserTypeManagerFragment extends BaseFragment implements
		View.OnClickListener {

	private View mainUserLayout, subUserLayout;

	private TextView userNameText, userTypeText, userDescText;

	private ImageView userTypeIcon;

	private UserService userApi;

	/**
	 * Raw list of UserInfo that is shared by reference with the adapter. It is therefore edited in
	 * place and followed by notifyDataSetChanged rather than replaced.
	 */
	private ArrayList userList = new ArrayList();

	private UserTypeAdapter userAdapter;

	private ListView userListView;

	/**
	 * Row index of the sub-account being deleted. The handler sets it before request(2009232), and
	 * doInBackground and onSuccess read it again.
	 */
	private int selectedPosition;

	private static final int DEFAULT_INDEX = 0;

	/**
	 * Bottom-right menu callback. Only index 0 (the refresh entry) does anything: it reloads the
	 * sub-account list.
	 */
	private IndexedViewClickListener refreshListener = new IndexedViewClickListener() {

		@Override
		public void onIndexedClick(int index, View v) {
			switch (index) {
			case DEFAULT_INDEX:
				loadSubAccounts();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 消息处理器，处理各种消息
	 */
	private Handler msg_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The adapter and the add and edit dialogs are given this handler. For the edit and
			// delete messages, msg.arg1 is a row index into userList.
			switch (msg.what) {
			case 2009231:// 重新加载子账号列表
				loadSubAccounts();
				break;
			case 2012091:// 修改子账号信息
				// An arg1 outside userList's bounds throws IndexOutOfBoundsException.
				UserInfo user = (UserInfo) userList.get(msg.arg1);
				SubAccountDialog subAccountDialog = new SubAccountDialog(
						mContext, user);
				subAccountDialog.handler = msg_handler;
				subAccountDialog.show();
				break;
			case 2009232:// 删除子账号
				LoadingDialog.showLoading(mContext);
				// The loading dialog shown here is dismissed by onSuccess or onFailure, but only
				// while the fragment is still added.
				selectedPosition = msg.arg1;// 记录选中项的索引，删除该项用
				request(2009232);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 加载子账号列表数据
	 */
	private void loadSubAccounts() {
		// A type of -1 sends the user to login if the network is available and otherwise only
		// shows a toast. Only type 2 shows the loading dialog and fetches the list. Every other
		// type gets an unsupported-authority toast.
		int type = AccountManager.getInstance()
				.getAccountType(mContext);
		if (type == -1) {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				LoginHelper.redirectToLogin(mContext);
			} else {
				ToastUtils.show(mContext, R.string.login_tip);
			}
		} else if (type == 2) {
			LoadingDialog.showLoading(mContext);
			request(2009231);
		} else {
			ToastUtils.show(mContext, R.string.unsuppport_authority);
		}
	}

	@Override
	public Object doInBackground(int id) throws RequestException {
		Object result = null;
		switch (id) {
		case 2009231: {// 获取子账号列表数据
			String cc = AccountManager.getInstance().getUserId();
			// Falls back to the fixed endpoint when UserService has no URL for the "getSubAccount"
			// key.
			String url = userApi.getUrlByKey("getSubAccount");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/rest/syscode/getSubAccount.json?";
			}
			RequestParams params = android.os.LogTextHelper.createRequestParams(null, "mainCc", cc);
			String token = LoginHelper.getToken();
			// A missing token throws before anything is sent.
			if (TextUtils.isEmpty(token)) {
				throw new RequestException("token is empty");
			}
			// The signature covers only the parameters present at this point (mainCc). cc is added
			// afterwards, so it is not part of the signed set; moving the put above this line
			// would change the signature.
			params.put("sign", SignUtil.sign(token, params.urlParams));
			params.put("cc", cc);
			String json = userApi.postForString(url, params);
			// An empty reply leaves result null, which onSuccess ignores, so the shown list stays
			// as it was.
			if (!TextUtils.isEmpty(json)) {
				result = userApi.parseObject(json, SubAccountResponse.class);
			}
		}
			break;
		case 2012101: {// 用户类型为子账户时，解绑
			// Detach sends the main user id and own user id stored in preferences, plus "1". The
			// delete branch below sends the signed-in id, the chosen row's sub cc and an empty
			// string.
			result = userApi.deleteSubAccount(
					PreferenceStore.of(mContext).getString("MAIN_USER_ID"),
					PreferenceStore.of(mContext).getString("user_id"), "1");
		}
			break;
		case 2009232: {// 删除子账号
			result = userApi.deleteSubAccount(AccountManager
					.getInstance().getUserId(), ((UserInfo) userList
					.get(selectedPosition)).getSubCc(), "");
		}
			break;
		default: {
			result = super.doInBackground(id);
		}
			break;
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// userApi must exist before loadSubAccounts runs further down, because doInBackground
		// calls it.
		userApi = new UserService(mContext);
		mainUserLayout = mContentView.findViewById(R.id.layout_main_user);
		subUserLayout = mContentView.findViewById(R.id.layout_sub_user);
		userTypeIcon = (ImageView) mContentView
				.findViewById(R.id.iv_user_type);
		userNameText = (TextView) mContentView.findViewById(R.id.tv_user_name);
		// A blank user name falls back to the mobile number on tablets and to the email elsewhere.
		// A null or empty result becomes an empty string. When userInfo is null, the name view
		// keeps its layout text.
		if (AccountManager.getInstance().userInfo != null) {
			String showName = AccountManager.getInstance().userInfo
					.getUser_name();
			if (StringUtils.isBlank(showName)) {
				if (DeviceUtils.isTablet(mContext)) {
					showName = AccountManager.getInstance()
							.userInfo.getMobile();
				} else {
					showName = AccountManager.getInstance()
							.userInfo.getEmail();
				}

			}
			if (TextUtils.isEmpty(showName)) {
				showName = "";
			}
			userNameText.setText(showName);
		}
		userTypeText = (TextView) mContentView.findViewById(R.id.tv_user_type);
		userDescText = (TextView) mContentView.findViewById(R.id.tv_des);
		// Only the main-account branch creates the adapter, binds the list, adds the refresh menu
		// and loads sub-accounts immediately.
		if (AccountManager.getInstance().isMainAccount(mContext)) {// 主账户
			mainUserLayout.setVisibility(View.VISIBLE);
			subUserLayout.setVisibility(View.GONE);
			userListView = (ListView) mContentView
					.findViewById(R.id.lv_user_type_manager);
			userAdapter = new UserTypeAdapter(mContext, userList);
			userAdapter.handler = msg_handler;
			userListView.setAdapter(userAdapter);
			LinearLayout bottom_panel = (LinearLayout) mContentView
					.findViewById(R.id.bottom_layout);
			resetBottomRightMenuByFragment(bottom_panel, refreshListener,
					R.string.refresh);
			TextView add_subuser = (TextView) mContentView
					.findViewById(R.id.tv_add_sub_user);
			add_subuser.setOnClickListener(this);
			userTypeIcon.setImageResource(R.drawable.icon_user_type_main);
			userTypeText.setText(R.string.user_main);
			userDescText.setText(R.string.user_main_switch_des);
			loadSubAccounts();
		} else {// 子账号界面
			mainUserLayout.setVisibility(View.GONE);
			subUserLayout.setVisibility(View.VISIBLE);
			TextView remove_mainuser = (TextView) mContentView
					.findViewById(R.id.tv_remove_main_user);
			remove_mainuser.setOnClickListener(this);
			userTypeIcon.setImageResource(R.drawable.icon_user_type_sub);
			userTypeText.setText(R.string.user_sub);
			userDescText.setText(R.string.user_sub_switch_des);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.layout_user_type_manager,
				container, false);
		return contentView;
	}

	@Override
	public void onFailure(int id, int statusCode, Object result) {
		// Callbacks that arrive after the fragment is detached return before touching the loading
		// dialog or the context.
		if (!isAdded()) {
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		super.onFailure(id, statusCode, result);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSuccess(int id, Object result) {
		if (!isAdded()) {
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		switch (id) {
		case 2009231: {// 获取子账号列表数据
			if (result != null) {
				SubAccountResponse response = (SubAccountResponse) result;
				if (response.isSuccess()) {
					// The list is cleared only on a successful response, so a failed reload keeps
					// the previous rows. A successful response with a null user list leaves the
					// list empty.
					userList.clear();
					if (response.getUserList() != null) {
						for (UserInfo user : response.getUserList()) {
							// A user is valid when endTime >= serverTime. For example, endTime
							// 1000 against serverTime 1000 is valid, while 999 is expired.
							user.setValid(user.getEndTime() >= response
									.getServerTime());// 判断子账号是否过期
							userList.add(user);
						}
					}
					userAdapter.notifyDataSetChanged();
				}
			}
		}
			break;
		case 2009232: {
			if (result != null) {
				BaseResponse response = (BaseResponse) result;
				if (response.isSuccess()) {
					// Removes by index through the int overload, using the row recorded when the
					// delete was requested.
					userList.remove(selectedPosition);
					userAdapter.notifyDataSetChanged();
					ToastUtils.show(mContext, R.string.delete_sub_user_success);
				} else {
					ToastUtils.show(mContext, R.string.delete_sub_user_failure);
				}
			}
		}
			break;
		case 2012101: {
			if (result != null) {
				BaseResponse response = (BaseResponse) result;
				if (response.isSuccess()) {
					// After a successful detach, a login dialog is shown.
					new LoginDialog(mContext).show();
				} else {
					ToastUtils.show(mContext, R.string.unbind_failure);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public String getFragmentTitle() {
		return getString(R.string.user_type_manager);
	}

	@Override
	public int getSelectItem() {
		// Returns 10 when a MineInfoFragment is registered under its class-name tag in the
		// fragment manager, otherwise 51.
		String tag = MineInfoFragment.class.getName();
		if (getFragmentManager().findFragmentByTag(tag) != null) {
			return 10;
		}
		return 51;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.tv_add_sub_user) {
			AddSubUserDialog addDialog = new AddSubUserDialog(mContext);
			// Like the adapter, the dialog is given msg_handler, so its messages reach the same
			// switch in handleMessage.
			addDialog.handler = msg_handler;
			addDialog.show();
		} else if (v.getId() == R.id.tv_remove_main_user) {
			new ConfirmDialog() {

				@Override
				public void onConfirm() {
					// The detach request runs only after confirmation and, unlike the handler's
					// requests, without showing the loading dialog.
					request(2012101);
				}

				@Override
				public void onCancel() {
				}
			}.show(mContext, R.string.tip_txt, R.string.confirm_remove,
					com.renvenix.location.R.string.confirm,
					R.string.cancel, true, true);
		}
		// Every click on this fragment is reported, whichever button it came from.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
