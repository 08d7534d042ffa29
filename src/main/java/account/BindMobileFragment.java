package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.StringUtils;

import app.diag.HealthCheckManager;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.locale.LocaleUtils;
import app.net.ApiResponse;
import app.user.UserService;
import toast.ToastUtils;

/**
 * Binds a mobile number to the account: a code sent to the number confirms it. Opened by the health
 * check when the account has none; a bound number is handed back to HealthCheckManager.
 */
public class BindMobileFragment extends BaseFragment {
    private static final int SEND_CODE = 2107;
    private static final int BIND_MOBILE = 2108;
    private EditText mobileEdit;
    private EditText codeEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        mobileEdit = new EditText(inflater.getContext());
        mobileEdit.setHint(R.string.mine_et_mobile_phone_Prompt);
        codeEdit = new EditText(inflater.getContext());
        codeEdit.setHint(R.string.register_check_identify_code);
        Button sendCode = new Button(inflater.getContext());
        sendCode.setText(R.string.register_get_identify_code);
        sendCode.setOnClickListener(view -> {
            if (checkMobile()) {
                LoadingDialog.showLoading(mContext);
                request(SEND_CODE);
            }
        });
        Button bind = new Button(inflater.getContext());
        bind.setText(R.string.mine_bind);
        bind.setOnClickListener(view -> {
            if (checkMobile()) {
                LoadingDialog.showLoading(mContext);
                request(BIND_MOBILE);
            }
        });
        layout.addView(mobileEdit);
        layout.addView(codeEdit);
        layout.addView(sendCode);
        layout.addView(bind);
        return layout;
    }

    private boolean checkMobile() {
        if (!StringUtils.isValidPhone(mobileEdit.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.mine_bind_phone_error);
            return false;
        }
        return true;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        String mobile = mobileEdit.getText().toString().trim();
        switch (requestCode) {
            case SEND_CODE:
                return new UserService(mContext).requestVerifyCode(mobile, LocaleUtils.getLanguage2());
            case BIND_MOBILE:
                return new UserService(mContext).bindMobile(mobile, codeEdit.getText().toString().trim());
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        boolean ok = result instanceof ApiResponse && ((ApiResponse) result).getCode() == 0;
        if (requestCode == SEND_CODE) {
            if (ok) {
                ToastUtils.show(mContext, getString(R.string.mine_set_verify_phone_tips, mobileEdit.getText().toString().trim()));
            } else {
                ToastUtils.show(mContext, R.string.mine_bind_phone_error);
            }
        } else if (requestCode == BIND_MOBILE) {
            if (ok) {
                HealthCheckManager manager = HealthCheckManager.getInstance();
                if (manager != null) {
                    manager.mobile = mobileEdit.getText().toString().trim();
                }
                ToastUtils.show(mContext, R.string.mine_bind);
                getActivity().onBackPressed();
            } else {
                ToastUtils.show(mContext, R.string.mine_bind_phone_error);
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(requestCode, statusCode, result);
    }
}
