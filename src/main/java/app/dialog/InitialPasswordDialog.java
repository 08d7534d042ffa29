/*
 * Prompts a user who signs in by email or phone to set a first password. The constructor resolves
 * the login value, styles and wires the buttons, and attaches text watchers. validatePasswords
 * turns the two inputs into checkbox states, and the save button is enabled only while both
 * checkboxes are checked. Saving starts SetPasswordTask behind a loading indicator. Any dismissal
 * while passwordSetInProgress is false records the tip choice and may send the pending
 * no-connector reminder broadcast.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LcEditText;
import android.widget.TextView;

import app.device2.LoginHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import toast.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public final class InitialPasswordDialog extends BaseDialog {

    public static final String TAG = InitialPasswordDialog.class.getSimpleName();
    /**
     * The email or phone value shown read-only; it stays empty when the login type is neither 2
     * nor 3.
     */
    public String loginKey;
    public int loginType;
    public View contentView;
    public Button saveButton;
    public Button skipButton;

    public PreferenceStore preferences;
    public CheckBox tipCheckBox;
    public String newPassword;
    public String confirmPassword;
    public String userId;
    /**
     * When true, dismiss skips the preference write and the reminder broadcast.
     */
    public boolean passwordSetInProgress = false;
    public CheckBox newPassCheckBox;
    public CheckBox confirmPassCheckBox;
    public ClearEditText newPasswordEdit;
    public ClearEditText confirmPasswordEdit;
    public LcEditText loginIdEdit;
    public TextView tipView;
    public TextView newPasswordError;
    public TextView confirmPasswordError;

    public InitialPasswordDialog(Context context) {
        super(context);
        new HashMap<>();
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_set_initial_password,
                null);
        setupWindow(false);
        preferences = PreferenceStore.getInstance(this.context);
        // Forms part of the per-user preference key written in dismiss.
        userId = PreferenceStore.getInstance(this.context).getString("user_id", "");
        newPasswordEdit = (ClearEditText) contentView.findViewById(R.id.et_new_password);
        confirmPasswordEdit = (ClearEditText) contentView.findViewById(R.id.et_confirm_password);
        tipView = (TextView) contentView.findViewById(R.id.non_username_pswd_login_tip);
        skipButton = (Button) contentView.findViewById(R.id.bt_skip_set_pswd);
        saveButton = (Button) contentView.findViewById(R.id.bt_save_pswd);
        // Styling of the skip button is left out when the beta background resource is missing
        styleSkipButton: {
            Drawable drawable;
            // Theme flags are tried in the order brand, beta, special, default, and the first
            // match picks the drawable. Only the brand and default branches may turn the text
            // white.
            if (GDApplication.isBrandTheme) {
                drawable = AppUtils.getPrimaryButtonDrawable(getContext());
                skipButton.setTextColor(getContext().getResources().getColor(com.calleza.cybersdk.R.color.white));
            } else if (AppUtils.isBetaVersion(getContext())) {
                int betaBackgroundId = getContext().getResources().getIdentifier("dialog_common_btn_beta_audatexnew", "drawable", getContext().getPackageName());
                if (betaBackgroundId == 0) {
                    break styleSkipButton;
                }
                drawable = getContext().getResources().getDrawable(betaBackgroundId);
            } else if (GDApplication.isSpecialTheme) {
                drawable = AppUtils.getSpecialButtonDrawable(getContext());
            } else {
                if (GDApplication.isWhiteText) {
                    skipButton.setTextColor(getContext().getResources().getColor(com.calleza.cybersdk.R.color.white));
                }
                drawable = AppUtils.getDefaultButtonDrawable(getContext(), true);
            }
            // The gray theme overrides whichever drawable was picked above, and it sets its own
            // text color.
            if (GDApplication.isGrayButtonTheme) {
                skipButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.button_beta_gray_bg_selector));
                skipButton.setTextColor(this.context.getResources().getColor(R.color.color_666666));
            }else {
                skipButton.setBackgroundDrawable(drawable);
            }
        }
        skipButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        loginIdEdit = (LcEditText) contentView.findViewById(R.id.et_login_id);
        // tipCheckBox must be bound before the login value check below, because that path can call
        // dismiss, which reads it.
        tipCheckBox = (CheckBox) contentView.findViewById(R.id.cb_tip);

        newPasswordEdit.setOnFocusChangeListener(new PasswordFocusListener());
        confirmPasswordEdit.setOnFocusChangeListener(new PasswordFocusListener());
        newPassCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox_newpass);
        confirmPassCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox_confirmpass);
        newPasswordError = (TextView) contentView.findViewById(R.id.tv_new_password_error);
        confirmPasswordError = (TextView) contentView.findViewById(R.id.tv_confirm_password_error);

        loginType = LoginHelper.getLoginType(this.context);
        loginKey = "";
        // Type 2 selects email and type 3 selects phone; both read the login value from the
        // application-wide preferences. Any other type leaves loginKey empty.
        if (loginType == 2) {
            tipView.setText(R.string.uc_email_pswd_login_tip);
            loginIdEdit.setHint(R.string.mine_tv_email);
            loginKey = PreferenceStore.getInstance(GDApplication.appContext).getString("login_email");
        } else if (loginType == 3) {
            tipView.setText(R.string.uc_phone_pswd_login_tip);
            loginIdEdit.setHint(R.string.contents_phone);
            loginKey = PreferenceStore.getInstance(GDApplication.appContext).getString("login_phone");
        }

        CoreUtils.logDebug(TAG, "loginKey:", loginKey, " loginType:", loginType);

        // With no login value, a failure toast is shown and the dialog dismisses from inside its
        // own constructor. That dismiss still writes the tip preference and may send the reminder
        // broadcast.
        if (TextUtils.isEmpty(loginKey)) {
            CoreUtils.logErrorTag(TAG, "email is null!");
            ToastUtils.showShort(this.context, R.string.failed_to_get_user_info);
            dismiss();
        } else {
            loginIdEdit.setText(loginKey);
            // Made non-focusable so the login value cannot be edited.
            loginIdEdit.setFocusable(false);
            loginIdEdit.setFocusableInTouchMode(false);
            // The initial save state comes from the checkboxes as inflated. The watchers are
            // attached only on this branch, so validation never runs when the login value is
            // missing.
            if (areCheckboxesChecked()) {
                saveButton.setEnabled(true);

            } else {
                saveButton.setEnabled(false);
            }
            newPasswordEdit.addTextChangedListener(new PasswordWatcher(this));
            confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
        }

    }

    /**
     * Moves the caret to the end of the existing text before asking the input method to show, so
     * new typing appends.
     */
    public final void focusAndShowKeyboard(EditText edit) {
        edit.requestFocus();
        edit.setSelection(edit.getText().toString().length());
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);

    }

    @Override
    public final void dismiss() {
        // The base dismissal always happens, whatever the value of passwordSetInProgress.
        super.dismiss();
        if (!passwordSetInProgress) {
            // The stored value is the inverse of the tip checkbox: checked stores false and
            // unchecked stores true. The key is "is_show_set_pswd_" followed by userId.
            boolean isTipChecked = !tipCheckBox.isChecked();
            preferences.putBoolean(android.os.StringBuilderHelper.newBuilder("is_show_set_pswd_").append(userId).toString(), isTipChecked);
            if (MainActivity.showNoConnectorReminder) {
                Intent intent = new Intent("broadcast_no_connector");
                context.sendBroadcast(intent);
                // The flag is reset after sending, so the reminder broadcast goes out at most once
                // until the flag is set again.
                MainActivity.showNoConnectorReminder = false;
                CoreUtils.logDebug(TAG, "show no connector reminder dialog");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        final int viewId = v.getId();
        if (viewId == R.id.bt_save_pswd) {
            // Both values are trimmed before being kept for SetPasswordTask, while
            // validatePasswords compares the untrimmed text.
            newPassword = newPasswordEdit.getText().toString().trim();
            confirmPassword = confirmPasswordEdit.getText().toString().trim();
            // Without a network, the task is not started and only a long toast is shown.
            if (NetworkUtils.isNetworkAvailable(context)) {
                LoadingDialog.showLoading(context);
                new SetPasswordTask(this).execute();
            } else {
                if (context != null) {
                    ToastUtils.showLong(context, R.string.common_network_unavailable);
                }
            }
        } else if (viewId == R.id.bt_skip_set_pswd) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final class PasswordFocusListener implements View.OnFocusChangeListener {

        /**
         * Gaining focus on either password field focuses that same field again and opens the
         * keyboard with the caret at its end.
         */
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            final int viewId = v.getId();
            if (viewId == R.id.et_confirm_password) {
                if (hasFocus) {
                    focusAndShowKeyboard(confirmPasswordEdit);
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
            } else if (viewId == R.id.et_new_password) {
                if (hasFocus) {
                    focusAndShowKeyboard(newPasswordEdit);
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
            }
        }
    }

    /**
     * 判断TextView是否为空, 若空则隐藏, 否则显示
     */
    public final void setTextOrHide(TextView textView, String msg) {
        // Null and empty messages both hide the view and blank its text, so a hidden error keeps
        // no stale wording.
        if (TextUtils.isEmpty(msg)) {
            textView.setVisibility(View.GONE);
            msg = "";
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(msg);
    }

    /**
     * 验证密码后，设置CheckBox的显示和状态
     *
     * @param cb        CheckBox控件
     * @param visiblity 是否显示
     * @param checked   是否勾选
     */
    public final void setCheckBoxState(CheckBox cb, int visiblity, boolean checked) {
        cb.setVisibility(visiblity);
        cb.setChecked(checked);
        // The checkbox is made non-clickable so the user cannot tick it; only the validation code
        // sets its state.
        cb.setClickable(false);
    }

    /**
     * 验证密码
     */
    public final void validatePasswords() {
        String confirmInput = confirmPasswordEdit.getText().toString();
        String newInput = newPasswordEdit.getText().toString();

        // Below 8 characters in the confirm field, no comparison is made: the checkbox turns
        // invisible and unchecked and the error hides. From 8 characters upward, a length mismatch
        // is reported before a content mismatch. For example, new "abcdefgh" and confirm
        // "abcdefgx" have equal length, so the not-match error shows.
        if (confirmInput.length() >= 8) {
            if (confirmInput.length() != newInput.length()) {
                setTextOrHide(confirmPasswordError, context.getString(R.string.twice_password_length_inconsistent));
                setCheckBoxState(confirmPassCheckBox, View.VISIBLE, false);
            } else if (!confirmInput.equals(newInput)) {
                setTextOrHide(confirmPasswordError, context.getString(R.string.register_password_not_match));
                setCheckBoxState(confirmPassCheckBox, View.VISIBLE, false);
            } else {
                setTextOrHide(confirmPasswordError, "");
                setCheckBoxState(confirmPassCheckBox, View.VISIBLE, true);
            }
        } else {
            setCheckBoxState(confirmPassCheckBox, View.INVISIBLE, false);
            setTextOrHide(confirmPasswordError, "");
        }

        // newPassCheckBox is not changed in this method, so the result depends on whatever state
        // it last had.
        if (areCheckboxesChecked()) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * @return 如果两个CheckBox均为勾选, 则返回true
     */
    public final boolean areCheckboxesChecked() {
        // Both checkboxes must be checked; if either is unchecked, the result is false.
        return confirmPassCheckBox.isChecked() && newPassCheckBox.isChecked();
    }

}
