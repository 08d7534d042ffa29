package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import account.PasswordValidator;
import app.http.RequestException;
import app.net.ApiResponse;
import app.user.UserService;
import prefs.PreferenceStore;
import toast.ToastUtils;
import user.UserInfo;

/**
 * Change of the signed-in user's password: the current password, the new one twice; the new one
 * must pass the password rules before it is sent.
 */
public class ResetPasswordFragment extends BaseFragment {
    private static final int REQUEST_SET_PASSWORD = 2301;

    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    private String oldPassword;
    private String newPassword;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        oldPasswordEdit = view.findViewById(R.id.et_old_password);
        newPasswordEdit = view.findViewById(R.id.et_new_password);
        confirmPasswordEdit = view.findViewById(R.id.et_confirm_password);
        Button submit = view.findViewById(R.id.btn_reset_password);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_modify_password_title);
    }

    private void submit() {
        oldPassword = oldPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(mContext, R.string.login_input_password);
            return;
        }
        if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
            ToastUtils.show(mContext, R.string.mine_twopwds_not_same);
            return;
        }
        UserInfo user = PreferenceStore.getInstance(mContext).getObject(UserInfo.class);
        PasswordValidator check = PasswordValidator.validate(newPassword, user == null ? "" : user.getUser_name());
        if (!check.valid) {
            newPasswordEdit.setError(check.message);
            return;
        }
        request(REQUEST_SET_PASSWORD);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SET_PASSWORD) {
            return new UserService(mContext).setPassword(oldPassword, newPassword);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_SET_PASSWORD || !isAdded()) {
            super.onSuccess(requestCode, result);
            return;
        }
        ApiResponse response = (ApiResponse) result;
        if (response == null) {
            ToastUtils.show(mContext, R.string.common_network_error);
        } else if (!isSuccess(response.getCode())) {
            ToastUtils.show(mContext, response.getMessage());
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) ToastUtils.show(mContext, response.getMessage());
            getParentFragmentManager().popBackStack();
        }
    }
}
