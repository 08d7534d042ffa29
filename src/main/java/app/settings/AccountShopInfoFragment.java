/*
 * Shows the account and shop menu (profile, shop info, technician, change password and a login
 * row) and opens the matching screen when a row is clicked or named by a speech command. The
 * layout variant depends on the device model. After the views are bound, refreshLoginState sets
 * the login row's label and the user-name line from the current login state. A receiver for the
 * "login" and "logout" broadcasts is then created with a reference to this fragment and
 * registered, and onDestroy unregisters it.
 */
package app.settings;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.ModifyPasswordActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.speech.AiuiUtil;
import user.UserInfo;
import prefs.PreferenceStore;
import diag.menu.DiagSpeechCmdResult;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.ui2.ShopInfoFragment;
import app.diagnose.ui.ProfileFragment;
import ui.TechnicianInfoFragment;

public class AccountShopInfoFragment extends BaseFragment implements View.OnClickListener {
	public static final int DEFAULT_VALUE = 0;
	public LinearLayout ll_profile;
	public LinearLayout ll_shopinfo;
	public LinearLayout ll_technician;
	public LinearLayout ll_changePassword;
	public LinearLayout ll_login;

	public TextView tv_user_name;
	public TextView tv_login;
	public TextView tv_profile;
	public TextView tv_shop_info;
	public TextView tv_technician;
	public TextView tv_set_pwd;

	/**
	 * Receiver for the "login" and "logout" actions; it is replaced on each onActivityCreated and
	 * unregistered in onDestroy.
	 */
	public AdasCache loginChgReceiver;

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
					ViewGroup parent, Bundle bundle) {
		// Layout resource chosen by device model, either the ET9150 variant or the default one;
		// both must contain every view id looked up in onActivityCreated, because each lookup
		// result is used without a null check.
		int tale;
		if(DeviceModelUtils.isEt9150()){
			tale=R.layout.fragment_account_shopinfo_et9150;
		}else{
			tale=R.layout.fragment_account_shopinfo;
		}
		return inflater.inflate(tale, parent, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });

		ll_profile = (LinearLayout) mContentView.findViewById(R.id.ll_profile);
		ll_profile.setOnClickListener(this);
		ll_shopinfo = (LinearLayout) mContentView
				.findViewById(R.id.ll_shopinfo);
		ll_shopinfo.setOnClickListener(this);
		ll_technician = (LinearLayout) mContentView
				.findViewById(R.id.ll_technician);
		ll_technician.setOnClickListener(this);
		ll_changePassword = (LinearLayout) mContentView
				.findViewById(R.id.ll_change_password);
		ll_changePassword.setOnClickListener(this);
		ll_login = (LinearLayout) mContentView
				.findViewById(R.id.ll_login);
		ll_login.setOnClickListener(this);

		tv_user_name = (TextView) mContentView
				.findViewById(R.id.tv_user_name);
		tv_login = (TextView) mContentView.findViewById(R.id.tv_login);
		tv_profile = (TextView) mContentView.findViewById(R.id.tv_profile);
		tv_shop_info = (TextView) mContentView.findViewById(R.id.tv_shop_info);
		tv_technician = (TextView) mContentView
				.findViewById(R.id.tv_technician);
		tv_set_pwd = (TextView) mContentView.findViewById(R.id.tv_set_pwd);

		// Runs only after tv_login and tv_user_name are bound, since it writes to both.
		refreshLoginState();

		// A receiver left from an earlier call is unregistered before a new one is made, so
		// running this method again does not leave two registrations.
		if (loginChgReceiver != null) {
			mContext.unregisterReceiver(loginChgReceiver);
		}
		loginChgReceiver = new AdasCache(this);
		IntentFilter filter = android.os.GeneralHelper.createIntentFilter("login", "logout");
		mContext.registerReceiver(loginChgReceiver, filter);
	}

	@Override
	public final DiagSpeechCmdResult speechCMD(String text){
		// Tries the rows in a fixed order (profile, shop info, technician, password, login) and
		// clicks the first one that is visible and whose label AiuiUtil.isSimilar matches the
		// spoken text. If none matches, the text goes to the base class. For example, a phrase
		// matching a hidden profile row skips that row, is checked against the later rows and then
		// reaches super.
		DiagSpeechCmdResult result= android.os.StringBuilderHelper.createSpeechCmdResult(0);
		View layout;
		if(ll_profile.getVisibility()==View.VISIBLE&&AiuiUtil.isSimilar(tv_profile.getText().toString(),text)){
			layout=ll_profile;
		}else if(ll_shopinfo.getVisibility()==View.VISIBLE&&AiuiUtil.isSimilar(tv_shop_info.getText().toString(),text)){
			layout=ll_shopinfo;
		}else if(ll_technician.getVisibility()==View.VISIBLE&&AiuiUtil.isSimilar(tv_technician.getText().toString(),text)){
			layout=ll_technician;
		}else if(ll_changePassword.getVisibility()==View.VISIBLE&&AiuiUtil.isSimilar(tv_set_pwd.getText().toString(),text)){
			layout=ll_changePassword;
		}else if(ll_login.getVisibility()==View.VISIBLE&&AiuiUtil.isSimilar(tv_login.getText().toString(),text)){
			layout=ll_login;
		}else{
			return super.speechCMD(text);
		}
		// performClick goes through onClick, so a spoken selection gets the same login checks as a
		// tap.
		layout.performClick();
		return result;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Intent intent;
		// Profile and change password open only after LoginHelper.requireLogin passes; shop info
		// and technician replace the fragment without that check.
		switch (v.getId()) {
			case R.id.ll_login:
				LoginHelper.logout(getActivity());
				break;

			case R.id.ll_change_password:
				if(LoginHelper.requireLogin(mContext, 1)){
					intent = new Intent(mContext, ModifyPasswordActivity.class);
					mContext.startActivity(intent);
				}
				break;
			case R.id.ll_profile:
				if(LoginHelper.requireLogin(mContext, 1)){
					replaceFragment(ProfileFragment.class.getName());
				}
				break;

			case R.id.ll_shopinfo:
				replaceFragment(ShopInfoFragment.class.getName());
				break;
			case R.id.ll_technician:
				replaceFragment(TechnicianInfoFragment.class.getName());
				break;
			default:
				break;
		}
		// Tracking runs for every click, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Sets the login row's text from LoginHelper.isLoggedIn. When logged in, it also shows the
	 * stored user name after a label. When logged out, it hides the name line.
	 */
	public final void refreshLoginState() {
		boolean isLogin = LoginHelper.isLoggedIn(getActivity());

		if (isLogin) {
			tv_login.setText(R.string.exit_login);
			tv_user_name.setVisibility(View.VISIBLE);
			// Any exception while reading the stored UserInfo or its name, such as getObject
			// returning null, is printed, and the name line stays visible with its previous text.
			try {
				UserInfo userInfo = PreferenceStore.getInstance(mContext).getObject(
						UserInfo.class);
				tv_user_name.setText(getString(R.string.remote_user_name)
						+ userInfo.getUser_name());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			tv_login.setText(R.string.login_right);
			tv_user_name.setVisibility(View.GONE);
		}
	}

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.account_shopinfo);
	}

	@Override
	public final int getSelectItem() {
		return 78;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver made in onActivityCreated so that it stops receiving broadcasts
		// for a destroyed fragment.
		if (loginChgReceiver != null) {
			mContext.unregisterReceiver(loginChgReceiver);
		}
	}

}
