package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import account.BindMobileFragment;
import app.http.RequestException;
import app.model.UpdateNicknameRequest;
import app.net.ApiResponse;
import app.user.UserService;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Personal information: the signed-in account with its email, phone and password pages; the
 * nickname is edited here and saved to the account (user.set_base).
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_SET_BASE = 2302;

    public EditText nicknameEdit;
    public Button saveButton;
    private String nickname;
    public TextView emailRow;
    public TextView phoneRow;
    public TextView passwordRow;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PreferenceStore prefs = PreferenceStore.getInstance(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        addRow(layout, prefs.getString("login_username", ""));
        nicknameEdit = new EditText(mContext);
        nicknameEdit.setText(prefs.getString("nick_name", ""));
        layout.addView(nicknameEdit);
        saveButton = new Button(mContext);
        saveButton.setText(R.string.profile_btn_save);
        saveButton.setOnClickListener(this);
        layout.addView(saveButton);
        emailRow = addRow(layout, getString(R.string.mine_tv_email) + "  " + prefs.getString("login_email", ""));
        phoneRow = addRow(layout, getString(R.string.mine_tv_phone) + "  " + prefs.getString("login_phone", ""));
        passwordRow = addRow(layout, getString(R.string.mine_modify_password_title));
        emailRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        return layout;
    }

    private TextView addRow(LinearLayout layout, String text) {
        TextView row = new TextView(mContext);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(TextUtils.isEmpty(text) ? "" : text);
        layout.addView(row);
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().setState(10);
        setTitle(R.string.mine_info_title);
    }

    @Override
    public void onClick(View v) {
        if (v == emailRow) {
            replaceFragment(EmailInformationFragment.class.getName(), 1);
        } else if (v == phoneRow) {
            replaceFragment(BindMobileFragment.class.getName(), 1);
        } else if (v == passwordRow) {
            replaceFragment(ResetPasswordFragment.class.getName(), 1);
        } else if (v == saveButton) {
            nickname = nicknameEdit.getText().toString().trim();
            request(REQUEST_SET_BASE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SET_BASE) {
            UpdateNicknameRequest update = new UpdateNicknameRequest();
            update.setNickname(nickname);
            return new UserService(mContext).setBaseInfo(update);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_SET_BASE || !isAdded()) {
            super.onSuccess(requestCode, result);
            return;
        }
        ApiResponse response = (ApiResponse) result;
        if (response == null) {
            ToastUtils.show(mContext, R.string.common_network_error);
            return;
        }
        if (isSuccess(response.getCode())) {
            PreferenceStore.getInstance(mContext).putString("nick_name", nickname);
        }
        ToastUtils.show(mContext, response.getMessage());
    }
}
