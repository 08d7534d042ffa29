package app.diagnose.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.captcha.Captcha;

import app.text.SimpleTextWatcher;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Connector activation page: serial number and activation password, which a slider captcha lets
 * the user read from the built-in connector (CaptchaCallback). The confirm button is enabled once
 * both are complete (SerialTextWatcher). No activation service is reachable here, so a submitted
 * pair is always refused and the connector stays unactivated.
 */
public class SerialInputFragment extends FrameSender {
    /** The length of a complete activation password. */
    public int expectedLength = 8;
    public String passwordText = "";
    /** Whether the password shows as plain text. */
    public boolean passwordState;
    public Button confirmButton;
    public Captcha captcha;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.connector_activate);
        preferences = PreferenceStore.getInstance(mContext);
        urlBuilder = serial -> NetworkUtils.UrlBuilder.appendParam(false,
                NetworkUtils.UrlBuilder.getUrl("forwardSerialNo", "https://service.example/serialNo/forward"), "serialNo", serial);
        serialReadHandler = failed -> captcha.slider.setEnabled(true);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        serialInput = new EditText(mContext);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        serialNo = args != null && args.getString("serialNo") != null ? args.getString("serialNo") : AppUtils.getSerialNo(mContext);
        serialInput.setText(serialNo);
        passwordInput = new EditText(mContext);
        updatePasswordState(passwordState);
        confirmButton = new Button(mContext);
        confirmButton.setText(R.string.connector_activate);
        confirmButton.setEnabled(isInputComplete());
        confirmButton.setOnClickListener(v -> {
            if (!AppUtils.isValidSerialNumber(serialInput.getText().toString().trim())) {
                ToastUtils.show(mContext, R.string.connector_serialno_wrong);
            } else {
                ToastUtils.show(mContext, R.string.connector_need_activate);
            }
        });
        passwordInput.addTextChangedListener(new SerialTextWatcher(this));
        serialInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(isInputComplete());
            }
        });
        captcha = new Captcha(mContext);
        captcha.setCallback(new CaptchaCallback(this));
        layout.addView(serialInput);
        layout.addView(passwordInput);
        layout.addView(captcha);
        layout.addView(confirmButton);
        return layout;
    }

    /** A serial number of the right form and a password of expectedLength. */
    public boolean isInputComplete() {
        return AppUtils.isValidSerialNumber(serialInput.getText().toString().trim())
                && passwordInput.getText().length() == expectedLength;
    }

    /** Shows the password as plain text (visible) or masked. */
    public void updatePasswordState(boolean visible) {
        passwordInput.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getText().length());
    }
}
