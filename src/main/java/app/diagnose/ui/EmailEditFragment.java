package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.locale.LocaleUtils;
import app.net.ApiResponse;
import app.user.UserService;
import toast.ToastUtils;

/** Binds an e-mail address to the account: a code sent to the address (its send button, or the e-mail field's Done key through EmailBindEditorListener) confirms it. */
public class EmailEditFragment extends EmailBindFragment {
    private static final int SEND_CODE = 2107;
    private static final int BIND_EMAIL = 2106;
    private EditText codeEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        emailInput = new EditText(inflater.getContext());
        emailInput.setOnEditorActionListener(new EmailBindEditorListener(this));
        emailInput.setHint(R.string.register_hint_email);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        if (args != null) {
            emailInput.setText(args.getString("email"));
        }
        codeEdit = new EditText(inflater.getContext());
        codeEdit.setHint(R.string.register_check_identify_code);
        Button sendCode = new Button(inflater.getContext());
        sendCode.setText(R.string.register_get_identify_code);
        sendCode.setOnClickListener(view -> {
            if (checkEmail()) {
                LoadingDialog.showLoading(mContext);
                request(SEND_CODE);
            }
        });
        Button bind = new Button(inflater.getContext());
        bind.setText(R.string.mine_bind);
        bind.setOnClickListener(view -> {
            if (checkEmail()) {
                LoadingDialog.showLoading(mContext);
                request(BIND_EMAIL);
            }
        });
        layout.addView(emailInput);
        layout.addView(codeEdit);
        layout.addView(sendCode);
        layout.addView(bind);
        return layout;
    }

    private boolean checkEmail() {
        if (!StringUtils.isEmail(emailInput.getText().toString())) {
            ToastUtils.show(mContext, R.string.register_email_format);
            return false;
        }
        return true;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        String email = emailInput.getText().toString().trim();
        switch (requestCode) {
            case SEND_CODE:
                return new UserService(mContext).requestVerifyCode(email, LocaleUtils.getLanguage2());
            case BIND_EMAIL:
                return new UserService(mContext).bindEmail(email, codeEdit.getText().toString().trim());
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        boolean ok = result instanceof ApiResponse && ((ApiResponse) result).getCode() == 0;
        if (requestCode == SEND_CODE) {
            ToastUtils.show(mContext, ok ? R.string.mine_set_verify_email_tips : R.string.mine_bind_email_error);
        } else if (requestCode == BIND_EMAIL) {
            if (ok) {
                ToastUtils.show(mContext, R.string.mine_bind);
                getActivity().onBackPressed();
            } else {
                ToastUtils.show(mContext, R.string.mine_bind_email_error);
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(requestCode, statusCode, result);
    }
}
