/*
 * Shows the signed-in user's email address and whether it is bound, and opens an edit screen when
 * the email row is tapped. Each onResume looks up the two text views, registers the row click and,
 * if the device may send requests, issues request 2104 with a loading indicator. doInBackground
 * fetches the user info for id 2104. onSuccess writes the email, the bound state and isBindEmail
 * from the response. onFailure dismisses loading and, on error -300, shows a login dialog whose
 * success reruns onResume. A tap checks login and network, then passes the shown email and
 * isBindEmail to EmailEditFragment.
 */
package app.diagnose.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.ConfigStore;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import json.GsonHolder;
import json.JsonParser;
import app.locale.LocaleUtils;
import app.net.ApiResponse;
import toast.ToastUtils;
import app.user.UserService;
import app.model.JdResponse;
import app.model.JdUser;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

/**
 * @说明 个人资料-邮箱信息
 * 
 */
public class EmailInformationFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Both views are looked up again on every onResume, before request 2104 is sent, so onSuccess
	 * always has them to write to.
	 */
	public TextView email;
	public TextView bindEmailState;
	public JdUser emailInfo;
	/**
	 * Holds the bound flag as text, for example the int 0 becomes "0"; it stays null until request
	 * 2104 succeeds, and onClick passes it on as it is.
	 */
	public String isBindEmail;
	/**
	 * Keeps the login dialog from a -300 failure so that a repeated failure does not open a second
	 * one while the first is still showing.
	 */
	public BaseDialog loadingDialog = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化页面所需组件
		ContextInitializer.init(mContext);
		HttpClient2.init(mContext);
		// These calls only force the two JSON singletons to be created, and fail at once if either
		// getter returns null.
		Objects.requireNonNull(GsonHolder.getInstance());
		Objects.requireNonNull(JsonParser.getInstance());
		ConfigStore.init(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records page state 33 on the shared tracker; LocalReportFragment records 1.
		PageTracker.getInstance().setState(33);
		if (!StringUtils.isTitleHidden(mContext)) {
			setTitle(R.string.mine_tv_email);
        }
		email = (TextView) getActivity().findViewById(R.id.tv_mine_email);
		bindEmailState = (TextView) getActivity().findViewById(R.id.tv_bind_email_state);

		((RelativeLayout) getActivity().findViewById(R.id.rl_mine_email))
				.setOnClickListener(this);

		// When requests are not allowed, loading is dismissed and the views keep whatever text
		// they already show.
		if (!DeviceModelUtils.canRequest(getActivity())) {
			LoadingDialog.dismissLoading(mContext);
		} else {
			// The reply comes back to onSuccess or onFailure under the same id 2104.
			request(2104);
			LoadingDialog.showLoading(mContext);
		}

	}

	@Override
    public Object doInBackground(int id) throws RequestException {
		switch (id) {
		// Uses the current language and a null second argument; onSuccess casts the result to
		// JdResponse.
		case 2104:
			// 获取用户邮箱信息
			return new UserService(mContext).getCarLogo(
					LocaleUtils.getLanguage2(), null);
		default:
			return super.doInBackground(id);
		}

	}

	/*
	 * 方法名: onClick() 功能描述:点击事件方法 参 数：v:点击事件对象 返回类型：void throws
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mine_email:
			// 未登录先登录
			if (!LoginHelper.requireLogin(mContext, 1)) {
				break;
			}

			if (NetworkUtils.isNetworkAvailable(mContext)) {
				Bundle bundle = new Bundle();
				// Sends the text shown right now, which is not the fetched email if request 2104
				// has not yet succeeded.
				bundle.putString("email", email.getText().toString());
				bundle.putString("is_bind_email", isBindEmail);
				this.replaceFragment(EmailEditFragment.class.getName(), bundle);
			} else {
				ToastUtils.showToast(mContext,
                        R.string.common_network_unavailable);
			}
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 方向改变
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!StringUtils.isTitleHidden(mContext)) {
			setTitle(R.string.mine_tv_email);
        }
	}

	@Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.email_information_fragment, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 销毁对话框
		LoadingDialog.dismissLoading(mContext);
	}

	/*
	 * 请求数据失败时会调用此方法
	 */
	@Override
    public void onFailure(int id, int errorCode, Object message) {
		super.onFailure(id, errorCode, message);
		switch (id) {
		case 2104:
			LoadingDialog.dismissLoading(mContext);
			// 登录过期
			if (-300 == errorCode) {
				if (loadingDialog == null || !loadingDialog.isShowing()) {
					loadingDialog = new LoginDialog(mContext) {

						@Override
						public void onSuccess(int id, Object object) {
							super.onSuccess(id, object);
							// Rerunning onResume after a successful login sends request 2104
							// again.
							EmailInformationFragment.this.onResume();
						}
					}.show();
				}
			}
			break;
		case 30004:
			LoadingDialog.dismissLoading(getActivity());
			break;

		default:
			break;
		}

	}

	/*
	 * 请求数据成功时会调用此方法
	 */
	@Override
    public void onSuccess(int id, Object info) {
		super.onSuccess(id, info);
		// A null content view means the view is gone, so nothing is written to it.
		if (mContentView == null) {
			return;
		}
		switch (id) {
		case 2104:
			// A null reply or a failing code leaves the fields as they were, but loading is still
			// dismissed below.
			if (info != null) {
				JdResponse carLogoResponse = (JdResponse) info;
				if (isSuccess(carLogoResponse.getCode())) {
					emailInfo = carLogoResponse.getData();
					email.setText(emailInfo.getEmail());
					isBindEmail = emailInfo.getIs_bind_email() + "";
					// Only 0 shows "not bound"; any other value shows "bound".
					if (emailInfo.getIs_bind_email() == 0) {
						bindEmailState.setText(R.string.mine_not_bind);
					} else {
						bindEmailState.setText(R.string.mine_bind);
					}
				}
			}
			LoadingDialog.dismissLoading(mContext);

			break;
		case 30004:
			LoadingDialog.dismissLoading(getActivity());
			ApiResponse response = (ApiResponse) info;
			break;
		default:
			break;
		}
	}
}
