/*
 * Drives the account sign-up screen: onCreate picks one of three registration modes (user name
 * with a picture captcha, phone with a texted code, or email with a mailed code), and onResume
 * binds the form, its listeners and any cached country. Focus callbacks, text watchers and server
 * replies set a family of *Valid flags, and the register button reads those flags before it sends
 * anything. Network work is tagged with REQUEST_* constants: doInBackground makes the blocking
 * call for a tag, and onSuccess or onFailure react to the same tag, sometimes by sending a
 * follow-up request. A java.util.Timer posts to messageHandler once a second to drive the resend
 * countdown. A broadcast receiver dismisses the tips dialog and, in login-account mode, delivers
 * the final registration result to onRegisterSuccess or showRegisterError.
 */
package com.renvenix.x431pro.activity.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ComposeModifierHelpers;
import android.os.TokenNameMapper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.SpaceFilter;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.CheryCDMSRegistView;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.model.CountryInfo;
import app.model.CountryListResponse;
import account.LoginParams;
import app.model.LoginResponse;
import account.PasswordValidator;
import account.UserCheckResponse;

import adapter.FileListAdapter;

import analytics.AnalyticsReporter;

import app.device2.AppConfig;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import app.net.ApiResponse;
import app.net.BaseResponse;

import app.orderpay.IndexedViewActionListener;

import app.user.ApiClientA;
import app.user.UserService;

import app.util2.CoreUtils;

import imagecache.CacheStrategy;

import chery.report.BaseInfo;
import chery.report.ConnectivityUtils;
import chery.report.ReportApiClient;
import chery.report.VdsRegisterInfo;

import click.ClickUtils;

import common.ActivityUtils;

import prefs.PreferenceStore;

import files.FileUtils2;

import format.StringFormatter;

import app.http.RequestException;

import imageloader.ImageLoader2;
import imageloader.ImageRequestBuilder;

import locale.LanguageUtils;

import printinfo.PrintInfoUtil;

import progress.ProgressStepA;
import progress.ProgressStepB;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Request;

import regist.ConfirmPasswordTextWatcher;
import regist.CountrySelectedListener;
import regist.CountryTouchListener;
import regist.EmailTextWatcher;
import regist.LoginRequest;
import regist.PasswordTextWatcher;
import regist.PhoneCodeTextWatcher;
import regist.PhoneTextWatcher;
import regist.PictureCodeTextWatcher;
import regist.SnTextWatcher;
import regist.UsernameTextWatcher;
import regist.ZipCodeTextWatcher;

import state.AppState;

import toast.ToastUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnFocusChangeListener {

    public static final int STATE_NORMAL = 0;

    /**
     * Message codes handled by messageHandler; they only need to differ from each other, and
     * CountdownTask posts LAYOUT_REFRESH_COUNT_DOWN once per timer tick.
     */
    private static final int LAYOUT_REFRESH_SPINNER = 1; // 刷新国家选择列表
    private static final int DEFAULT_STATE = 4; // 国家列表不可用的状态标志
    private static final int LAYOUT_REFRESH_COUNT_DOWN = 5; // 刷新倒计时

    /**
     * Request tags passed to sendRequest() and handed back to doInBackground, onSuccess and onFailure.
     */
    private static final int REQUEST_REGISTER = 200; // 注册
    private static final int REQUEST_GET_PICTURE_CODE = 201; // 获取图形验证码
    private static final int REQUEST_GET_COUNTRIES = 202; // 获取可选国家列表
    private static final int REQUEST_CHECK_PICTURE_CODE = 203; // 校验图形验证码
    private static final int REQUEST_CHECK_USER_EXISTS = 204; // 检测用户名是否存在
    private static final int REQUEST_FOR_REGIST_SUCCESS = 205; // 新能源注册流程
    private static final int REQUEST_GET_VERIFY_CODE = 2011; // 获取手机/邮箱验证码
    private static final int REQUEST_CHECK_VERIFY_CODE = 2031; // 校验手机/邮箱验证码

    /**
     * Value of registerMode, chosen once in onCreate. It decides which code rows are shown, which
     * argument layout doInBackground passes to register(), and whether the countdown runs on the
     * code button or the captcha refresh button.
     */
    private static final int REGISTER_MODE_USERNAME = 0; // 用户名注册
    private static final int REGISTER_MODE_USER = 1; // 手机号注册
    private static final int REGISTER_MODE_EMAIL = 2; // 邮箱注册

    /**
     * Preference keys that onRegisterSuccess resets to empty strings, so an ERP value stored
     * before this registration is not carried into the new account.
     */
    private static final String PASSENGER_CAR_ERP = "PASSENGER_CAR_ERP";  // 客车登录erp
    private static final String COMMERCIAL_CAR_ERP = "COMMERCIAL_CAR_ERP";  // 商用车登录erp
    private static final String NEW_ENERGY_CAR_ERP = "NEW_ENERGY_CAR_ERP";  // 新能源车登录erp

    /**
     * 呼叫窗口时用的接受Action
     */
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    /**
     * 呼叫Home键时用的接受Action
     */
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /**
     * Views are looked up again in every onResume, so these references always point at the current
     * layout's widgets.
     */
    public EditText emailEdit, snEdit;
    public EditText zipCodeEdit;
    public EditText pictureCodeEdit;
    public EditText phoneEdit, phoneCodeEdit;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;

    public Spinner countrySpinner;
    public ArrayAdapter<String> countryAdapter;

    /**
     * Display names in the order of R.array.country_list, limited to countries the server
     * returned; a spinner position is an index into this list.
     */
    public ArrayList<String> countryNames = new ArrayList<>();
    /**
     * Backing list for the placeholder adapter: either the single select-country prompt, or the
     * display name of the cached country that onResume read.
     */
    public ArrayList<String> defaultCountries = new ArrayList<>();
    public ArrayAdapter<String> defaultAdapter;

    public ImageView captchaImage;
    public CheckBox agreementCheckBox;

    /**
     * Created anew in each onResume; doInBackground uses it for every request except the dealer
     * code send and the brand registration.
     */
    public UserService registerApi;
    public Button refreshButton, registButton, getCodeButton;
    public EditText jpPhoneEdit, jpZipCodeEdit, addressEdit, companyEdit;
    public EditText serviceStationEdit, contactEdit;
    /**
     * Snapshots of the form text. The handlers copy the views they need into these fields before
     * use, because doInBackground and onRegisterSuccess read the fields, not the views.
     */
    public String serialNumber, userName, password, confirmPassword, email, phone, zipCode, pictureCode, phoneCode, serviceStation, company, address, contact, jpPhone, jpZipCode;

    public RegistReceiver closeReceiver;

    /**
     * Both are fixed in onCreate; isDealer can only be true when isLogin is, because it is
     * computed as isLogin && the stored dealer flag.
     */
    public boolean isLogin; // 是否用登录帐号注册
    public boolean isDealer; // 是否为经销商模式

    public LinearLayout phonePanel, phoneCodePanel;

    //注册界面的弹窗提示. 点击系统任务按键时, 自动消失.
    public MessageDialog tipsDialog;

    /**
     * onPause fills these with the focused field that showed an error and that error's text;
     * onResume puts the text back, so the popup is hidden while paused and shown again on return.
     */
    public EditText errorEdit;
    public String pendingErrorMessage;

    /**
     * Validity flags read by the register button. Focus changes, text watchers and server replies
     * set them; onResume pre-sets to true the flags of rows hidden in the current mode, so those
     * rows never block submission.
     */
    public boolean usernameValid;
    public boolean emailValid;
    public boolean zipCodeValid;
    public boolean pictureCodeValid;
    public boolean phoneCodeValid;
    public boolean passwordValid;
    public boolean confirmPasswordValid;
    public boolean serialNumberValid;
    public boolean phoneValid;

    /**
     * 计时器
     */
    public Timer countdownTimer = null;
    /**
     * 计时器任务
     */
    public CountdownTask countdownTask;
    /**
     * 计时器倒计时数值
     */
    public int countdownSeconds = 60;

    /**
     * Set when the recent-apps key dismissed the tips dialog, so repeated CLOSE_SYSTEM_DIALOGS
     * broadcasts do nothing more; onResume clears it.
     */
    public boolean tipsDismissed = false;

    /**
     * An empty value blocks registration outside login-account mode. Phone mode fixes it to "143"
     * in onCreate, and a cached country supplies it in onResume.
     */
    public String countryCode; // 国家编码
    public ArrayList<CountryInfo> countryList; // 国家列表
    /**
     * Null until onActivityResult records a picked country or onResume restores the cached one;
     * onRegisterSuccess sends its display name only when it is set.
     */
    public CountryInfo selectedCountry; // 已选定的国家信息

    /**
     * Set from the picture-code reply; while it is null, loadCaptcha does nothing.
     */
    public String captchaUrl; // 验证码图片路径

    /**
     * Both names are relative; they are joined to StorageUtils.getDataDir() wherever the files are
     * read, written or deleted.
     */
    public String captchaFileName; // 缓存的验证码图片文件名

    public String countryInfoFileName; // 缓存的国家信息文件名

    public int registerMode;

    public TextView serviceAgreementView;
    public TextView privacyPolicyView;

    public LinearLayout passwordPanel;

    public LinearLayout confirmPasswordPanel;

    public LinearLayout identifyCodePanel;

    public FlexboxLayout agreementLayout;//用户服务协议

    //新能源车服工具注册模块view
    public CheryCDMSRegistView cheryView;

    /**
     * A no-argument Handler attaches to the thread that builds the activity, so Timer ticks and
     * replies posted here update views on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Builds countryNames in resource-array order, keeping a code only when the server
                // list has a matching ncode. Example: array [A, B, C] with server ncodes {C, A}
                // gives [display of A, display of C]; B is dropped.
                case LAYOUT_REFRESH_SPINNER: {
                    String[] strArr = getResources().getStringArray(R.array.country_list);
                    //每次页面创建时需要清空集合
                    countryNames.clear();
                    for (String str : strArr) {
                        for (CountryInfo it : countryList) {
                            if (it.getNcode().equals(str)) {
                                countryNames.add(it.getDisplay());
                                break;
                            }
                        }
                    }
                    // The adapter needs a context; when context is null the name list is still
                    // rebuilt but the spinner is left as it was.
                    if (context != null) {
                        countryAdapter = new ArrayAdapter<String>(context,
                                R.layout.layout_register_spinner_checked_view,
                                countryNames);
                        countrySpinner.setAdapter(countryAdapter);
                        // The closed spinner and the drop-down list use different item layouts.
                        countryAdapter.setDropDownViewResource(R.layout.country_display_item);
                        // 默认选中已保存的国家
                        String nationFile = StorageUtils.getDataDir() + "nation.dat";
                        // nation.dat holds a saved country name on its first line. Each
                        // case-insensitive match sets the selection, so the last matching index
                        // wins; an IOException is printed and leaves the first item selected.
                        if (ComposeModifierHelpers.fileExists(nationFile)) {
                            BufferedReader reader;
                            try {
                                reader = new BufferedReader(new FileReader(nationFile));
                                String countryName = reader.readLine();
                                if (countryName != null && !countryNames.isEmpty()) {
                                    for (int i = 0; i < countryNames.size(); i++) {
                                        if (countryNames.get(i).equalsIgnoreCase(countryName)) {
                                            countrySpinner.setSelection(i);
                                        }
                                    }
                                }
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                }
                case DEFAULT_STATE: {
                    // Adds the prompt only when the list is empty, so a cached country that
                    // onResume put in defaultCountries stays the single entry.
                    if (defaultCountries.size() == 0) {
                        defaultCountries.clear();
                        defaultCountries.add(getResources().getString(R.string.register_select_contury));
                    }
                    if (context != null) {
                        defaultAdapter = new ArrayAdapter<String>(context,
                                R.layout.layout_register_spinner_checked_view,
                                defaultCountries);
                        // Replaces whatever adapter the spinner had, including a full country
                        // list, with this one-entry adapter.
                        countrySpinner.setAdapter(defaultAdapter);
                    }
                    break;
                }
                case LAYOUT_REFRESH_COUNT_DOWN: { // 发送验证码重置时间数值
                    // Each tick shows the value and then decrements it. Starting at 60, the button
                    // reads 60, 59, ... 1. The tick after 1 sees 0: it restores the label and
                    // enabled state, resets the count (60 for phone or email, 10 for user-name
                    // mode) and cancels the timer.
                    if (countdownSeconds != 0) {
                        switch (registerMode) {
                        case REGISTER_MODE_USER:
                        case REGISTER_MODE_EMAIL:
                            // The button stays disabled for the whole countdown, so the code
                            // cannot be requested again until the count reaches 0.
                            if (getCodeButton.isEnabled()) {
                                getCodeButton.setEnabled(false);
                            }
                            // Login-account mode formats the number into set_verify_send.
                            // decrementCountdown also returns the value before decrementing, so
                            // both branches show the same number.
                            String time = isLogin
                                    ? String.format(getString(R.string.set_verify_send),
                                    decrementCountdown(RegistActivity.this))
                                    : String.valueOf(countdownSeconds--);
                            getCodeButton.setText(time);
                            break;
                        case REGISTER_MODE_USERNAME:
                        default:
                            if (refreshButton.isEnabled()) {
                                refreshButton.setEnabled(false);
                            }
                            // In user-name mode the refresh button shows retrieve_wait with the
                            // remaining seconds, and a new captcha cannot be asked for until the
                            // count ends.
                            String format = isLogin
                                    ? String.format(getString(R.string.set_verify_send),
                                    decrementCountdown(RegistActivity.this))
                                    : getString(R.string.retrieve_wait, countdownSeconds--);
                            refreshButton.setText(format);
                            break;
                        }
                    } else {
                        switch (registerMode) {
                        case REGISTER_MODE_USER:
                        case REGISTER_MODE_EMAIL:
                            getCodeButton.setText(getString(R.string.register_get_identify_code));
                            if (!getCodeButton.isEnabled()) {
                                getCodeButton.setEnabled(true);
                            }
                            // The reset values match the starting values onCreate chose per mode,
                            // so the next countdown has the same length as the first.
                            countdownSeconds = 60;
                            break;
                        case REGISTER_MODE_USERNAME:
                        default:
                            if (!refreshButton.isEnabled()) {
                                refreshButton.setEnabled(true);
                            }
                            refreshButton.setText(R.string.register_get_identify_code);
                            countdownSeconds = 10;
                            break;
                        }
                        // Stops the Timer so no further ticks arrive; because the Timer is nulled,
                        // startCountdown creates a new one next time.
                        cancelCountdown(RegistActivity.this);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 校验邮政编码
     */
    public final void validateZipCode() {
        // An unspaced code of six or more characters is first reformatted. The new text is written
        // back only when isSpacedZipCode accepts it, and the field is read again either way before
        // the country check.
        zipCode = zipCodeEdit.getText().toString();
        if (zipCode.length() >= 6 && !StringUtils.isSpacedZipCode(zipCode)) {
            // Builds a candidate from the first three characters and the remainder through the two
            // helpers; a code shorter than six characters is left as typed.
            StringBuilder buf = new StringBuilder();
            android.os.TextFormatHelper.appendSubstring(zipCode, 0, 3, buf, " ");
            String formatted = TokenNameMapper.appendSubstring(zipCode, 3, buf);
            if (StringUtils.isSpacedZipCode(formatted)) {
                zipCodeEdit.setText(formatted);
            }
        }
        zipCode = zipCodeEdit.getText().toString();
        // Country 137 needs the spaced form, and 235 or 325 need the form isZipCode accepts. Any
        // other code, or an empty countryCode, fails with register_fail_prompt_300011. Example:
        // countryCode "235" with a value isZipCode accepts sets zipCodeValid true.
        if (zipCode.length() == 0) {
            zipCodeValid = false;
            zipCodeEdit.setError(getString(R.string.register_input_zipcode));
        } else if (zipCode.length() > 0 && !TextUtils.isEmpty(countryCode)
                && (countryCode.equalsIgnoreCase("137") && StringUtils.isSpacedZipCode(zipCode)
                || (countryCode.equalsIgnoreCase("235") || countryCode.equalsIgnoreCase("325"))
                && StringUtils.isZipCode(zipCode))) {
            zipCodeValid = true;
        } else {
            zipCodeValid = false;
            zipCodeEdit.setError(getString(R.string.register_fail_prompt_300011));
        }
    }

    /**
     * 加载验证码
     */
    public final void loadCaptcha() {
        // Nothing loads until a picture-code request succeeds and sets captchaUrl.
        if (captchaUrl != null) {
            ImageRequestBuilder imageRequestBuilder = ImageLoader2.with(context)
                    .load(captchaUrl);
            // Disk and memory caching are both turned off, so each refresh fetches the image from
            // the server and never shows a cached one.
            imageRequestBuilder.cacheStrategy = CacheStrategy.NONE;
            imageRequestBuilder.useMemoryCache = false;
            imageRequestBuilder.into(captchaImage);
        }
    }

    /**
     * 注册成功后跳转
     */
    public final void onRegisterSuccess() {
        // In store edition without block chain, this logs in with the new credentials, may check
        // the ERP, and saves the company details. Exceptions from the login are printed and the
        // flow goes on to the next screen anyway.
        if (AppUtils.isStoreEdition() && !GDApplication.isBlockChain) {
            //erp登录
            LoginRequest loginRequest = new LoginRequest();
            try {
                loginRequest.login(userName, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //新能源车服注册后校验erp
            if (AppUtils.isCheryCdms(context) && cheryView != null && ConnectivityUtils.isCheryBrand(null)) {
                // Adds the entered ERP to the login parameters under the user-name key, sends it,
                // logs the request and the reply, and stores the reply against the login URL; any
                // failure is only printed.
                HashMap<String, String> params = loginRequest.getParams();
                params.put(userName, cheryView.getInputErp());
                try {
                    CoreUtils.logErrorTag("erptag register_onsuccess_erp", params);
                    String erpResult = loginRequest.requestErp(params);
                    CoreUtils.logErrorTag("erptag register_onsuccess_erp", erpResult);
                    loginRequest.saveErpResult(loginRequest.url, erpResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 保存公司信息
            if (AppUtils.needCompanyInfo(context) && AppUtils.isStoreEdition()) {
                // Keeps the company fields typed here in PreferenceStore under regist_* keys, and
                // clears AppConfig.isUserInfoSynced.
                PreferenceStore.getInstance(context).putString("regist_company", company);
                PreferenceStore.getInstance(context).putString("regist_address", address);
                PreferenceStore.getInstance(context).putString("regist_contact", contact);
                PreferenceStore.getInstance(context).putString("regist_servicestation", serviceStation);
                PreferenceStore.getInstance(context).putString("regist_mobile", phone);
                AppConfig.isUserInfoSynced = false;
            }
        }
        // 初始化车系erp过期数据
        PreferenceStore.getInstance(context).putString(PASSENGER_CAR_ERP, "");
        PreferenceStore.getInstance(context).putString(COMMERCIAL_CAR_ERP, "");
        PreferenceStore.getInstance(context).putString(NEW_ENERGY_CAR_ERP, "");
        // The success toast appears before the next screen opens, in every mode.
        ToastUtils.showShort(context, R.string.register_ok);

        // fromRegister is a static flag on LoginDialog, set before the next screen starts.
        // saveAccount is skipped in login-account mode, where the password rows are hidden.
        LoginDialog dialog = new LoginDialog(context);
        LoginDialog.fromRegister = true;
        // 登录帐号注册不需要记住密码
        if (!isLogin) {
            dialog.saveAccount(userName, password);
        }

        // The next screen is PrintEditInfoActivity when print info is required, otherwise
        // ActivateJointActivity. It receives the credentials, email and phone, the serial number
        // for dealers, and the country display name when one is known.
        Class actvity = PrintInfoUtil.isPrintInfoRequired()
                ? PrintEditInfoActivity.class : ActivateJointActivity.class;
        Intent intent = new Intent(context, actvity);
        intent.putExtra("UserName", this.userName);
        intent.putExtra("PassWord", this.password);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);

        // 经销商账号带上序列号
        if (isDealer) {
            intent.putExtra("sn", serialNumber);
        }
        if (null != selectedCountry) {
            intent.putExtra("country", this.selectedCountry.getDisplay());
        }
        // FromRegister lets the next screen tell a fresh registration from other ways of reaching
        // it.
        intent.putExtra("FromRegister", true);
        startActivity(intent);

        // RESULT_OK is returned to the caller. The cached country file is removed only when the
        // zip field is disabled or hidden, the same condition under which onResume reads it; the
        // captcha cache file is removed if present.
        setResult(RESULT_OK);
        //清除用于记录国家信息的文件
        if (!AppUtils.isZipCodeEnabled(context) || AppUtils.isZipCodeHidden()) {
            FileUtils2.deleteFile(StorageUtils.getDataDir() + countryInfoFileName);
        }
        String filePath = StorageUtils.getDataDir() + captchaFileName;
        if (ComposeModifierHelpers.fileExists(filePath)) {
            FileUtils2.deleteFile(filePath);
        }
        finish();
    }

    /**
     * 校验密码
     */
    public final void validatePassword() {
        // Checks run in order. A length under 8 gives the mode's format message; otherwise
        // PasswordValidator's verdict, computed with the user name, supplies its own message.
        // Example: "abc" fails on length, and the validator's message is not shown.
        String username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        PasswordValidator validator = PasswordValidator.validate(password, username);
        if (password.length() < 8) {
            passwordValid = false;
            passwordEdit.setError(isLogin ? getString(R.string.password_format_dl) : getString(R.string.password_format));
        } else if (!validator.valid) {
            passwordValid = false;
            passwordEdit.setError(validator.message);
        } else {
            passwordValid = true;
            passwordEdit.setError(null);
            // 设置密码框，二次输入密码框需要重新校验
            validateConfirmPassword();
        }
    }

    /**
     * 后台请求
     */
    @Override
    public final Object doInBackground(int tag) throws RequestException {
        // Runs the blocking network call for a tag and returns the parsed reply, or null;
        // onSuccess receives that value and treats null as no usable reply. Request data comes
        // from the snapshot fields filled by onClick and onFocusChange, not from the views.
        switch (tag) {
        case REQUEST_REGISTER: {
            String username = userName;
            // In login-account mode, registering is a login by emailed code. It returns null, so
            // onSuccess does nothing for REQUEST_REGISTER; the outcome arrives later through the
            // action_login_finish broadcast that RegistReceiver handles.
            if (isLogin) {
                // 登录帐号模式, 使用邮箱验证码登录
                LoginParams params = new LoginParams();
                params.loginEmail(email);
                params.loginVerifyCode(phoneCode);
                new LoginDialog(context).loginByCode(params, false);
                return null;
            }
            // register() takes positional arguments. User-name mode puts the user name second,
            // with the picture code. Phone and email modes put it third, with the phone and the
            // emailed or texted code. Store-edition company fields fill the later slots.
            if (AppUtils.needCompanyInfo(context) && AppUtils.isStoreEdition()) {
                if (registerMode != REGISTER_MODE_USER && registerMode != REGISTER_MODE_EMAIL) {
                    return registerApi.register(countryCode,
                            userName, "", "", "", pictureCode, password, username,
                            email, zipCode, company, address,
                            contact, phone, "", serviceStation);
                }
                return registerApi.register(countryCode,
                        "", userName, phone, "", phoneCode, password, username,
                        email, zipCode, company, address,
                        contact, phone, "", serviceStation);
            }
            if (registerMode != REGISTER_MODE_USER && registerMode != REGISTER_MODE_EMAIL) {
                // 判断日文注册
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("ja")) {
                    // The Japanese form sends jpZipCode, company, address and jpPhone in slots the
                    // other user-name call leaves empty.
                    return registerApi.register(countryCode,
                            userName, "", "", "", pictureCode, password, username,
                            email, jpZipCode, company, address,
                            "", phone, jpPhone, "");
                }
                return registerApi.register(countryCode,
                        userName, "", "", "", pictureCode, password, username,
                        email, zipCode, "", "", "",
                        phone, "", "");
            }
            // Phone or email mode: the email also goes in the fourth slot, but only for
            // REGISTER_MODE_EMAIL.
            return registerApi.register(countryCode,
                    "", userName, phone, registerMode == REGISTER_MODE_EMAIL ? email : "", phoneCode, password, username,
                    email, zipCode, "", "", "",
                    phone, "", "");
        }
        case REQUEST_GET_PICTURE_CODE:
            // Picture-code request, keyed by user name, with type "2"; the verify-code send below
            // uses type "3" with the email or phone.
            return registerApi.requestSendCode(userName, LanguageUtils.getLanguage(), "2");
        case REQUEST_GET_COUNTRIES: // 获取可选国家列表
            return registerApi.getCountryList(LanguageUtils.getLanguage());
        case REQUEST_CHECK_PICTURE_CODE:
            return registerApi.verifyCode(userName, pictureCode);
        case REQUEST_CHECK_USER_EXISTS: {
            // Posts the user name as keyword. An empty body returns null, which onSuccess ignores,
            // so usernameValid keeps the value the focus check set.
            String url = registerApi.getUrl("user.exists_account");
            (registerApi.params = registerApi.createParams()).put("keyword", userName);
            String json = registerApi.postForString(url, registerApi.params);
            return !TextUtils.isEmpty(json) ? registerApi.parseJson(json, UserCheckResponse.class) : null;
        }
        case REQUEST_FOR_REGIST_SUCCESS: {//新能源车服工具注册
            // Collects the serial number, ERP, brand and chosen file paths from cheryView. The
            // account is the phone when AppUtils.isPhoneAccount is true, otherwise the email.
            VdsRegisterInfo registerInfo = new VdsRegisterInfo();
            registerInfo.serialNum = cheryView.getSerialNum();
            registerInfo.erp = cheryView.getInputErp();
            registerInfo.userName = userName;
            registerInfo.account = AppUtils.isPhoneAccount() ? phone : email;
            registerInfo.filePaths = cheryView.getFilePathsList();
            registerInfo.brand = cheryView.getSelectedBrand();
            return new ReportApiClient(context).registerToNew(registerInfo);
        }
        case REQUEST_CHECK_VERIFY_CODE:
            // Dealers check the code against the same fixed address that the dealer send branch
            // below uses, so the two literals must stay identical.
            if (isDealer) {
                // 经销商使用固定邮箱校验验证码
                return registerApi.verifyCode("registration@dealer.example", phoneCode);
            }
            // Email mode checks against the email; every other mode checks against the phone.
            return registerApi.verifyCode(registerMode == REGISTER_MODE_EMAIL ? email : phone, phoneCode);
        case REQUEST_GET_VERIFY_CODE: {
            // The dealer path builds its own GET request. The endpoint comes from the
            // dl_get_email_verify_code setting or, when that is blank, a region default. A
            // failure, a non-2xx status or an empty body leaves response null, which onSuccess
            // reports as a network error.
            if (isDealer) {
                // 经销商获取邮箱验证码
                BaseResponse response = null;
                ApiClientA client = new ApiClientA(context);
                String sn = serialNumber;
                if (TextUtils.isEmpty("registration@dealer.example")) {
                    CoreUtils.logErrorTag("a", "getEmailVerifyCode email is empty!");
                } else {
                    String url = client.getUrl("dl_get_email_verify_code");
                    CoreUtils.logDebugTag("a", "IS_DEBUG:", Boolean.FALSE);
                    if (StringUtils.isBlank(url)) {
                        if (AppUtils.isChinaRegion(client.context)) {
                            url = "https://newuc.vendor.example/api/VerifyCode/customizedEmailSendCode";
                        } else {
                            url = "https://usnewuc.vendor.example/api/VerifyCode/customizedEmailSendCode";
                        }
                    }
                    HashMap map = android.os.StringConcatHelper.createMap("client_id", "YOUR_CLIENT_ID", "email",
                            "registration@dealer.example");
                    map.put("lang", LanguageUtils.getLanguage());
                    map.put("serial_number", sn);
                    // Each map entry becomes a query parameter on the endpoint URL, so the
                    // language and serial number travel in the URL, not in a body.
                    HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        urlBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    requestBuilder.url(urlBuilder.build());
                    requestBuilder.get();
                    Request request = requestBuilder.build();
                    try {
                        // execute() blocks until the reply arrives, which is why this runs in
                        // doInBackground. The body is read only on success; an unsuccessful
                        // response is closed here.
                        Response httpResponse = ((okhttp3.internal.connection.RealCall) client.httpClient.newCall(request)).execute();
                        if (httpResponse.isSuccessful()) {
                            String body = httpResponse.body().string();
                            if (!TextUtils.isEmpty(body)) {
                                CoreUtils.logDebugTag("a", "getResponse response body:", body);
                                // The body is parsed as ApiResponse, the type onSuccess casts
                                // REQUEST_GET_VERIFY_CODE results to, so both branches of this
                                // case return the same kind of object.
                                response = client.parseJson(body, ApiResponse.class);
                            } else {
                                CoreUtils.logErrorTag("a", "getResponse response body is null");
                            }
                        } else {
                            CoreUtils.logErrorTag("a", "request fail response:", httpResponse.toString(), " requestLink:", urlBuilder.toString());
                            httpResponse.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CoreUtils.logDebugTag("a", "getResponse exception:", e.getMessage());
                    }
                }
                return response;
            }
            return registerApi.requestSendCode(registerMode == REGISTER_MODE_EMAIL ? email : phone, LanguageUtils.getLanguage(), "3");
        }
        default:
            break;
        }
        // Tags not listed above return null.
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns a country picked on another screen. It is recorded and written to the
        // cache file as display|ncode|is_sms|pre_code| so onResume can restore it. Example: A, 12,
        // 1, 34 is written as A|12|1|34|.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // 记录选中的国家信息
                selectedCountry = new CountryInfo();
                Bundle extras = data.getExtras();
                selectedCountry.setDisplay(extras.getString("display"));
                selectedCountry.setNcode(extras.getString("ncode"));
                // is_sms and pre_code arrive as strings and are parsed to ints here.
                selectedCountry.setIs_sms(Integer.parseInt(extras.getString("is_sms")));
                selectedCountry.setPre_code(Integer.parseInt(extras.getString("pre_code")));
                FileUtils2.writeFile(android.os.StringBuilderHelper.newBuilder(android.os.StringBuilderHelper.newBuilder(android.os.StringBuilderHelper.newBuilder(selectedCountry.getDisplay() + "|")
                        .append(selectedCountry.getNcode()).append("|").toString()).append(selectedCountry.getIs_sms())
                        .append("|").toString()).append(selectedCountry.getPre_code()).append("|").toString(),
                        StorageUtils.getDataDir() + countryInfoFileName);
                // Sets zipCodeValid directly, so the register button no longer calls
                // validateZipCode after this pick.
                zipCodeValid = true;
            }
        } else if (cheryView != null) {
            // 新能源注册附件选择结果
            try {
                // Request 10001 is a camera capture into cheryView.photoFile. Request 10002 is a
                // picked document whose path must end in .pdf, .png or .jpg, all lower case or all
                // upper case, so "a.Jpg" is rejected with a toast. Any other code returns without
                // touching the list.
                if (requestCode == 10001) {
                    Uri uri = Uri.fromFile(cheryView.photoFile);
                    if (resultCode != RESULT_OK || uri == null) {
                        return;
                    }
                    cheryView.filePaths.add(cheryView.photoFile.getAbsolutePath());
                } else if (requestCode == 10002) {
                    Uri uri = data != null ? data.getData() : null;
                    if (resultCode != RESULT_OK || uri == null) {
                        return;
                    }
                    // The content URI is turned into a file path so that the extension can be
                    // checked and the path stored.
                    String path = CheryCDMSRegistView.getFilePath(cheryView.context, uri);
                    Log.d("CheryUpload", "onResultForUpload uri=" + path);
                    if (TextUtils.isEmpty(path) || !path.endsWith(".pdf") && !path.endsWith(".PDF")
                            && !path.endsWith(".png") && !path.endsWith(".jpg") && !path.endsWith(".PNG")
                            && !path.endsWith(".JPG")) {
                        Context viewContext = cheryView.context;
                        ToastUtils.showLongText(viewContext, viewContext.getResources()
                                .getString(R.string.chery_vds_register_new_addfile_unsuported));
                        return;
                    }
                    cheryView.filePaths.add(path);
                } else {
                    return;
                }
                // Redraws the file list from filePaths with delete buttons hidden. An exception
                // here is printed, and the list keeps its previous content.
                FileListAdapter fileAdapter = cheryView.fileAdapter;
                fileAdapter.showDelete = false;
                fileAdapter.setData(cheryView.filePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Clicks on the same view within 1500 ms are dropped. Every exit path, early returns
        // included, calls trackViewOnClick once for the click.
        if (AppUtils.isFastClick(1500L, view.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            // Code button. In dealer mode an unconfirmed serial number stops here with focus on
            // the field. Phone mode needs a valid mobile number before sending; email mode sends
            // without that check.
            case R.id.btn_getcode: {
                // 经销商需先校验序列号
                if (isDealer && !serialNumberValid) {
                    if (serialNumber.length() < 12) {
                        snEdit.setError(getString(R.string.connector_serial_tips));
                        snEdit.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (serialNumber.length() == 12 && StringUtils.isSerialNo(serialNumber)
                            && (AppUtils.isProSerialNo(serialNumber, context)
                            || AppUtils.isPadSerialNo(serialNumber, context)
                            || AppUtils.isDealerSerialNo(serialNumber, context))) {
                        snEdit.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    snEdit.setError(getString(R.string.connector_serialno_wrong));
                    snEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                serialNumber = snEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                email = emailEdit.getText().toString();

                // In both send branches the verify-code request and the loading dialog start
                // together; onSuccess and onFailure for this tag dismiss the dialog.
                if (registerMode == REGISTER_MODE_EMAIL) {
                    // 邮箱注册, 不验证手机号
                    sendRequest(REQUEST_GET_VERIFY_CODE, true);
                    LoadingDialog.showLoading(context);
                } else if (StringUtils.isMobile(phone)) {
                    LoadingDialog.showLoading(context);
                    sendRequest(REQUEST_GET_VERIFY_CODE, true);
                } else {
                    ToastUtils.showShort(context, R.string.complete_user_info_mobile_format_error);
                }
            }
            break;
            // Refresh button: asks for a new picture captcha, or a verify code in login-account
            // mode, but only for a non-empty user name that the last check marked valid.
            case R.id.btn_refresh: // 获取验证码
                userName = usernameEdit.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort(context, R.string.register_input_null);
                } else {
                    if (usernameValid) {
                        sendRequest(!isLogin ? REQUEST_GET_PICTURE_CODE : REQUEST_GET_VERIFY_CODE, true);
                    } else {
                        usernameEdit.setError(getString(R.string.register_username_format));
                    }
                }
                break;
            // The register button runs its checks in a fixed order and stops at the first failure,
            // focusing the field at fault: agreement, user name, password and confirmation
            // (skipped in login-account mode), dealer serial number, email, country, zip code,
            // picture code, company fields, phone and its code, login-account code, brand details.
            case R.id.btn_regist:
                // 未勾选服务协议
                if (!agreementCheckBox.isChecked()) {
                    ToastUtils.showShort(context, R.string.sign_up_reminder);
                    // 加入摇晃动作
                    agreementLayout.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.shake_control));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Copies every field into the snapshot fields that doInBackground sends.
                userName = usernameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                confirmPassword = confirmPasswordEdit.getText().toString();
                email = emailEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                serialNumber = snEdit.getText().toString();

                // 日本版增加的4个输入内容
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("ja")) {
                    company = companyEdit.getText().toString();
                    address = addressEdit.getText().toString();
                    jpPhone = jpPhoneEdit.getText().toString();
                    jpZipCode = jpZipCodeEdit.getText().toString();
                }

                // With the zip code disabled, an empty string is sent.
                zipCode = !AppUtils.isZipCodeEnabled(context) ? ""
                        : zipCodeEdit.getText().toString();

                pictureCode = pictureCodeEdit.getText().toString();
                phoneCode = phoneCodeEdit.getText().toString();

                if (!usernameValid) {
                    usernameEdit.setError(getString(R.string.register_username_format));
                    usernameEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Calling the validator again sets the field error, so the user sees why
                // submission stopped.
                if (!passwordValid && !isLogin) {
                    validatePassword();
                    passwordEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!confirmPasswordValid && !isLogin) {
                    validateConfirmPassword();
                    confirmPasswordEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Same serial-number rule as onFocusChange: 12 characters, isSerialNo, and one of
                // the Pro, Pad or dealer families.
                if (isDealer && !serialNumberValid) {
                    if (serialNumber.length() < 12) {
                        snEdit.setError(getString(R.string.connector_serial_tips));
                        snEdit.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (serialNumber.length() == 12 && StringUtils.isSerialNo(serialNumber)
                            && (AppUtils.isProSerialNo(serialNumber, context)
                            || AppUtils.isPadSerialNo(serialNumber, context)
                            || AppUtils.isDealerSerialNo(serialNumber, context))) {
                        snEdit.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    snEdit.setError(getString(R.string.connector_serialno_wrong));
                    snEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!emailValid) {
                    emailEdit.setError(getString(R.string.register_email_format));
                    emailEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // countryCode comes from the spinner listener, a cached country or the phone-mode
                // default; login-account mode does not need it.
                if (TextUtils.isEmpty(countryCode) && !isLogin) {
                    ToastUtils.showShort(context, R.string.register_select_contury);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (AppUtils.isZipCodeEnabled(context) && !zipCodeValid && !isLogin) {
                    validateZipCode();
                    zipCodeEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The picture code must have passed the server check in onSuccess. Phone and email
                // modes pre-set this flag in onResume because their captcha row is hidden.
                if (!pictureCodeValid) {
                    pictureCodeEdit.setError(getString(R.string.register_picture_code));
                    pictureCodeEdit.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // bOK gathers the company-info result, so the four empty-field checks share one
                // tracking call and return. Only the first empty field is reported, in the order
                // station, company, address, contact.
                boolean bOK = true;
                if (AppUtils.needCompanyInfo(context) && AppUtils.isStoreEdition()) { // 公司信息判定
                    company = companyEdit.getText().toString();
                    address = addressEdit.getText().toString();
                    contact = contactEdit.getText().toString();
                    serviceStation = serviceStationEdit.getText().toString();

                    if (TextUtils.isEmpty(serviceStation)) {
                        ToastUtils.showShort(context, R.string.user_info_service_station_tip);
                        serviceStationEdit.requestFocus();
                        bOK = false;
                    } else if (TextUtils.isEmpty(company)) {
                        ToastUtils.showShort(context, R.string.user_info_company_tip);
                        companyEdit.requestFocus();
                        bOK = false;
                    } else if (TextUtils.isEmpty(address)) {
                        ToastUtils.showShort(context, R.string.user_info_address_tip);
                        addressEdit.requestFocus();
                        bOK = false;
                    } else if (TextUtils.isEmpty(contact)) {
                        ToastUtils.showShort(context, R.string.user_info_contact_tip);
                        contactEdit.requestFocus();
                        bOK = false;
                    }
                }

                if (!bOK) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // 手机号注册时校验手机号及验证码
                if (registerMode == REGISTER_MODE_USER) {
                    // Phone mode needs both the number check from onFocusChange and a code already
                    // marked valid.
                    if (!phoneValid) {
                        phoneEdit.setError(getString(R.string.register_phone_format));
                        phoneEdit.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else if (!phoneCodeValid) {
                        phoneCodeEdit.setError(getString(R.string.register_phone_code));
                        phoneCodeEdit.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }

                // 登录帐号模式，验证码不为空
                if (isLogin) {
                    // Login-account mode only needs a non-empty code here, not one already
                    // confirmed.
                    String phoneCode = phoneCodeEdit.getText().toString();
                    if (ActivityUtils.isEmpty(phoneCode)) {
                        phoneCodeEdit.setError(getString(R.string.register_phone_code));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }

                // 新能源车服工具注册信息校验
                if (this.cheryView != null && !(TextUtils.isEmpty(cheryView.getSelectedBrand()) &&
                        getString(R.string.chery_brand_ohter).equalsIgnoreCase(cheryView.getBrandText()))) {

                    // These checks are skipped when no brand is selected and the brand text is the
                    // "other" label. Otherwise a brand text is required. For a brand that
                    // isCheryBrand accepts, the serial number (format-checked), ERP, region and at
                    // least one attached file are also required.
                    if (TextUtils.isEmpty(cheryView.getBrandText())) {
                        ToastUtils.showLong(context, R.string.login_select_brand);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (ConnectivityUtils.isCheryBrand(cheryView.getSelectedBrand())) {//选择品牌为奇瑞的时候
                        if (TextUtils.isEmpty(cheryView.getSerialNum())) {
                            ToastUtils.showLong(context, R.string.connector_serial_tips);
                            cheryView.serialNumEdit.requestFocus();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (!AppUtils.isCherySerialNo(cheryView.getSerialNum())) {
                            ToastUtils.showLong(context, R.string.error_serialnum);
                            cheryView.serialNumEdit.requestFocus();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;

                        }
                        if (TextUtils.isEmpty(cheryView.getInputErp())) {
                            ToastUtils.showLong(context, R.string.login_input_erp);
                            cheryView.erpEdit.requestFocus();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (TextUtils.isEmpty(cheryView.getRegion())) {
                            ToastUtils.showShort(context, R.string.chery_login_region_tips);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (cheryView.getFilePathsList().size() <= 0) {
                            ToastUtils.showLong(context, R.string.chery_vds_register_new_addfile_tips);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                }

                // A 10-second guard against repeat submission. It is checked only after every
                // validation has passed, so a click rejected above never reaches it.
                if (ClickUtils.isFastDoubleClick(10000L, registButton.getId())) {
                    CoreUtils.logDebugDefault("\u6ce8\u518c\u6309\u94ae\uff0c\u7981\u6b62\u5feb\u901f\u70b9\u51fb\uff0c\u95f4\u969410\u79d2");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                LoadingDialog.showLoading(context);
                // When this holds, the brand registration request goes first and onSuccess sends
                // REQUEST_REGISTER after it succeeds; the loading dialog stays up across both.
                boolean bNew = AppUtils.isCheryCdms(context) && this.cheryView != null && ConnectivityUtils.isCheryBrand(null);//新能源工具注册
                sendRequest(bNew ? REQUEST_FOR_REGIST_SUCCESS : REQUEST_REGISTER, true);
                break;
            case R.id.tv_privacy_policy:
                // The policy and agreement links open through AppUtils and do not affect any
                // validity flag.
                AppUtils.openPrivacyPolicy(this);
                break;
            case R.id.tv_service_agreement:
                AppUtils.openServiceAgreement(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on isHdPro. isLogin and isDealer are fixed here, and every later
        // branch on them reads these values.
        setContentView(AppUtils.isHdPro(context) ? R.layout.layout_regist_hd_pro : R.layout.layout_regist);
        isLogin = AppUtils.isLoginAccountRegist();
        isDealer = isLogin && PreferenceStore.getInstance(context).getBoolean("DEALER_MODEL_STATE", false);

        setTitle(R.string.user_guide_register);
        if (savedInstanceState == null) {
            // The tips flag is set only on a fresh start, not when the activity is recreated from
            // saved state; onResume shows the dialog once and clears the flag.
            PreferenceStore.getInstance(context).putBoolean("REGIST_SHOWTIPS", true);
        }
        if (GDApplication.isMatco) {
            initMatcoStyle();
        }

        // Picks the mode. Store edition without block chain registers by phone, with country and
        // email hidden, email treated as valid and the country fixed to "143". Otherwise
        // login-account mode registers by email with a 60-second resend wait. Everything else uses
        // user-name mode with a 10-second captcha wait.
        if (AppUtils.isStoreEdition() && !GDApplication.isBlockChain) {
            // 手机号注册, 隐藏国家和邮箱
            registerMode = REGISTER_MODE_USER;
            countdownSeconds = 60;
            findViewById(R.id.contentPanel_country).setVisibility(View.GONE);
            findViewById(R.id.contentPanel_email).setVisibility(View.GONE);
            emailValid = true;
            countryCode = "143";
        } else if (isLogin) {
            // 登录帐号使用邮箱注册
            registerMode = REGISTER_MODE_EMAIL;
            countdownSeconds = 60;
            findViewById(R.id.contentPanel_country).setVisibility(View.GONE);
            // 经销商显示序列号
            if (isDealer) {
                // Dealers also enter a serial number, which the code button and the register
                // button both require.
                findViewById(R.id.contentPanel_sn).setVisibility(View.VISIBLE);
            }
        } else {
            registerMode = REGISTER_MODE_USERNAME;
            countdownSeconds = 10;
        }

        // The title bar's back action goes through onBackClick.
        setBackClickListener(new IndexedViewActionListener() {
            @Override
            public void onIndexedAction(int i, View view) {
                onBackClick(null);
            }
        });

        // Listens for CLOSE_SYSTEM_DIALOGS always, and for action_login_finish only in
        // login-account mode. On API 33 and later RECEIVER_NOT_EXPORTED is passed; onDestroy
        // unregisters the receiver.
        closeReceiver = new RegistReceiver();
        IntentFilter closef = StringFormatter.newIntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // 登录帐号注册时, 接收登录完成广播
        if (isLogin) {
            closef.addAction("action_login_finish");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, closef, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, closef);
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_regist_step);
        // The step indicator style depends on light-screen mode; the light variant also sets a
        // white root background.
        if (AppUtils.isLightScreen()) {
            ProgressStepA.setup(context, layout, this);
            rootView.setBackgroundResource(com.calleza.cybersdk.R.color.white);
        } else {
            ProgressStepB.setupSteps(context, layout, this);
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Fires both when a field gains focus and when it loses it. Format checks for email,
        // phone, serial number and user name run when the field gains focus. On losing focus only
        // an empty field is flagged, except the user name, which then triggers the server
        // existence check.
        switch (view.getId()) {
            case R.id.edit_confirmpass: {
                validateConfirmPassword();
                break;
            }
            case R.id.edit_email: {
                // On gaining focus the flag follows isEmail. On losing focus an empty field is
                // marked invalid, and a non-empty one keeps the earlier flag.
                email = emailEdit.getText().toString();
                if (hasFocus) {
                    if (!StringUtils.isEmail(email)) {
                        emailValid = false;
                        emailEdit.setError(getString(R.string.register_email_format));
                    } else {
                        emailValid = true;
                    }
                } else if (email.length() == 0) {
                    emailValid = false;
                    emailEdit.setError(getString(R.string.register_input_null));
                }
                break;
            }
            // With exactly 4 characters (the LengthFilter's maximum) and a valid user name,
            // gaining focus sends the server check, and the flag is set when the reply arrives;
            // any other length marks the code invalid.
            case R.id.edit_identifycode: {
                pictureCode = pictureCodeEdit.getText().toString();
                int pictureCodeLength = pictureCode.length();
                if (hasFocus) {
                    if (pictureCodeLength == 4) {
                        userName = usernameEdit.getText().toString();
                        if (usernameValid) {
                            LoadingDialog.showLoadingRes(context, R.string.register_check_identify_code);
                            sendRequest(REQUEST_CHECK_PICTURE_CODE, true);
                        }
                    } else {
                        pictureCodeValid = false;
                        pictureCodeEdit.setError(getString(R.string.register_picture_code));
                    }
                } else if (pictureCodeLength == 0) {
                    pictureCodeValid = false;
                    pictureCodeEdit.setError(getString(R.string.register_input_null));
                }
                break;
            }
            case R.id.edit_password: {
                validatePassword();
                break;
            }
            case R.id.edit_phone: {
                // Phone checks apply only in phone mode; other modes pre-set phoneValid in
                // onResume.
                if (registerMode != REGISTER_MODE_USER) {
                    break;
                }
                phone = phoneEdit.getText().toString();
                if (hasFocus) {
                    if (!StringUtils.isMobile(phone)) {
                        phoneValid = false;
                        phoneEdit.setError(getString(R.string.register_phone_format));
                    } else {
                        phoneValid = true;
                    }
                } else if (phone.length() == 0) {
                    phoneValid = false;
                    phoneEdit.setError(getString(R.string.register_input_null));
                }
                break;
            }
            // Same pattern as the picture code: a 4-character code with a valid phone is sent for
            // the server check.
            case R.id.edit_phoneidentifycode: {
                phoneCode = phoneCodeEdit.getText().toString();
                int phoneCodeLength = phoneCode.length();
                if (hasFocus) {
                    if (phoneCodeLength == 4) {
                        phone = phoneEdit.getText().toString();
                        if (phoneValid) {
                            LoadingDialog.showLoadingRes(context, R.string.register_check_identify_code);
                            sendRequest(REQUEST_CHECK_VERIFY_CODE, true);
                        }
                    } else {
                        phoneCodeValid = false;
                        phoneCodeEdit.setError(getString(R.string.register_phone_code));
                    }
                } else if (phoneCodeLength == 0) {
                    phoneCodeValid = false;
                    phoneCodeEdit.setError(getString(R.string.register_input_null));
                }
                break;
            }
            case R.id.edit_sn: {
                serialNumber = snEdit.getText().toString();
                if (hasFocus) {
                    // Serial numbers must be exactly 12 characters, pass isSerialNo and belong to
                    // the Pro, Pad or dealer family. Example: 11 characters gives
                    // connector_serial_tips; 13 characters gives connector_serialno_wrong.
                    if (serialNumber.length() < 12) {
                        serialNumberValid = false;
                        snEdit.setError(getString(R.string.connector_serial_tips));
                    } else if (serialNumber.length() == 12 && StringUtils.isSerialNo(serialNumber)
                            && (AppUtils.isProSerialNo(serialNumber, context)
                            || AppUtils.isPadSerialNo(serialNumber, context)
                            || AppUtils.isDealerSerialNo(serialNumber, context))) {
                        serialNumberValid = true;
                    } else {
                        serialNumberValid = false;
                        snEdit.setError(getString(R.string.connector_serialno_wrong));
                    }
                } else if (serialNumber.length() == 0) {
                    serialNumberValid = false;
                    snEdit.setError(getString(R.string.register_input_null));
                }
                break;
            }
            case R.id.edit_username: {
                String name = usernameEdit.getText().toString();
                // When the field gains focus, only the local format is checked; the existence
                // check waits until the user leaves the field.
                if (hasFocus) {
                    if (!StringUtils.isUsername(name)) {
                        usernameValid = false;
                        usernameEdit.setError(getString(R.string.register_username_format));
                    } else {
                        usernameValid = true;
                        usernameEdit.setError(null);
                    }
                } else {
                    // On losing focus, a well-formed name is sent to the existence check, and the
                    // reply in onSuccess decides usernameValid.
                    if (StringUtils.isUsername(name)) {
                        // 失去焦点时检测用户名是否已存在
                        userName = name;
                        sendRequest(REQUEST_CHECK_USER_EXISTS, true);
                    } else if (name.length() == 0) {
                        usernameValid = false;
                        usernameEdit.setError(getString(R.string.register_input_null));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        // Looks up the views and attaches listeners on every resume, not just once. Per-mode row
        // visibility and the pre-set validity flags are also applied here.
        super.onResume();
        if (tipsDismissed) {
            tipsDismissed = false;
        }
        // The print-info flow shows the 4-step progress bar with step 2 relabelled; otherwise the
        // 3-step bar is shown.
        if (PrintInfoUtil.isPrintInfoRequired()) {
            TextView textView = (TextView) findViewById(com.belvorix.adas.R.id.tv_step2);
            if (PrintInfoUtil.isPrintInfoRequired()) {
                textView.setText(R.string.regist_print_info);
            }
            findViewById(R.id.progressPanelContainer_3steps).setVisibility(View.GONE);
            findViewById(R.id.progressPanelContainer_4steps).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.progressPanelContainer_3steps).setVisibility(View.VISIBLE);
            findViewById(R.id.progressPanelContainer_4steps).setVisibility(View.GONE);
        }

        // In Japanese locale, four extra fields are shown; onClick reads their text and
        // doInBackground sends it in the Japanese register call.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ja")) {
            // 初始化日文填写信息内容
            findViewById(R.id.jp_info).setVisibility(View.VISIBLE);
            companyEdit = ((EditText) findViewById(R.id.edit_company));
            addressEdit = ((EditText) findViewById(R.id.edit_address));
            jpPhoneEdit = ((EditText) findViewById(R.id.edit_phonenum));
            jpZipCodeEdit = ((EditText) findViewById(R.id.edit_jpzipcode));
        } else {
            findViewById(R.id.jp_info).setVisibility(View.GONE);
        }

        registerApi = new UserService(context);
        captchaFileName = "codepic.png";
        countryInfoFileName = "countryInfo.ini";

        usernameEdit = ((EditText) findViewById(R.id.edit_username));
        // Block-chain builds only change the user-name hint; validation is the same.
        if (GDApplication.isBlockChain) {
            // 区块链注册提示
            usernameEdit.setHint(R.string.register_hint_username_block_chain);
        }

        passwordEdit = ((EditText) findViewById(R.id.edit_password));
        confirmPasswordEdit = ((EditText) findViewById(R.id.edit_confirmpass));
        passwordPanel = (LinearLayout) findViewById(R.id.contentPanel_password);
        confirmPasswordPanel = (LinearLayout) findViewById(R.id.contentPanel_confirmpass);
        // Login-account mode hides the password rows, and onClick skips their checks in that mode.
        if (isLogin) {
            passwordPanel.setVisibility(View.GONE);
            confirmPasswordPanel.setVisibility(View.GONE);
        }
        emailEdit = ((EditText) findViewById(R.id.edit_email));
        snEdit = ((EditText) findViewById(R.id.edit_sn));

        countrySpinner = ((Spinner) findViewById(R.id.country));
        selectedCountry = null;
        zipCodeEdit = ((EditText) findViewById(R.id.edit_zipcode));
        pictureCodeEdit = ((EditText) findViewById(R.id.edit_identifycode));
        // Caps the picture code at 4 characters, the length onFocusChange requires before asking
        // the server.
        pictureCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        phoneEdit = ((EditText) findViewById(R.id.edit_phone));
        phoneCodeEdit = (EditText) findViewById(R.id.edit_phoneidentifycode);
        phonePanel = (LinearLayout) findViewById(R.id.contentPanel_phone);
        phoneCodePanel = (LinearLayout) findViewById(R.id.contentPanel_phoneidentifycode);
        LinearLayout userPanel = (LinearLayout) findViewById(R.id.contentPanel_username);
        // Login-account mode has no user-name or phone rows, so those flags start true; only the
        // email and the emailed code are entered.
        if (isLogin) {
            phoneValid = true; // 登录帐号模式不输入手机号
            usernameValid = true; // 登录帐号模式不输入用户名
            userPanel.setVisibility(View.GONE);
            phonePanel.setVisibility(View.GONE);
            findViewById(R.id.contentPanel_phoneidentifycode).setVisibility(View.VISIBLE);
            findViewById(R.id.contentPanel_email).setVisibility(View.VISIBLE);
        }
        identifyCodePanel = (LinearLayout) findViewById(R.id.contentPanel_identifycode);

        // 增加公司信息输入框
        if (AppUtils.needCompanyInfo(context) && AppUtils.isStoreEdition()) {
            ViewStub viewStub_lqfx_info = (ViewStub) findViewById(R.id.view_stub_lqfx_info);
            // inflate() replaces the stub, so on later resumes findViewById returns null and the
            // stub is not inflated twice; the inflated fields are looked up either way.
            if (viewStub_lqfx_info != null) {
                viewStub_lqfx_info.inflate();
            }

            serviceStationEdit = ((EditText) findViewById(R.id.edit_service_station));
            companyEdit = ((EditText) findViewById(R.id.edit_company));
            addressEdit = ((EditText) findViewById(R.id.edit_address));
            contactEdit = ((EditText) findViewById(R.id.edit_contacts));
            serviceStationEdit.setOnFocusChangeListener(this);
            companyEdit.setOnFocusChangeListener(this);
            addressEdit.setOnFocusChangeListener(this);
            contactEdit.setOnFocusChangeListener(this);
        }

        // With the zip field disabled or hidden, zip validity is assumed and the country cached by
        // onActivityResult is restored. Each line is split on '|'; the trailing separator yields
        // no empty last part, so A|12|1|34| splits into 4 parts. The last well-formed line wins. A
        // parse error is only logged, and any fields already set are still used.
        if (!AppUtils.isZipCodeEnabled(context) || AppUtils.isZipCodeHidden()) {
            zipCodeEdit.setVisibility(View.GONE);
            zipCodeValid = true;
            String filePath = StorageUtils.getDataDir() + countryInfoFileName;
            if (ComposeModifierHelpers.fileExists(filePath)) {
                // 存在对应的国家信息，直接取用
                BufferedReader reader = null;
                String line;
                String arr[];
                CountryInfo country = new CountryInfo();
                try {
                    reader = new BufferedReader(
                            new FileReader(filePath));
                    while ((line = reader.readLine()) != null) {
                        arr = line.split("\\|");
                        if (arr != null && arr.length == 4) {
                            country.setDisplay(arr[0]);
                            country.setNcode(arr[1]);
                            country.setIs_sms(Integer.parseInt(arr[2]));
                            country.setPre_code(Integer.parseInt(arr[3]));
                        }
                    }
                } catch (FileNotFoundException e) {
                    CoreUtils.logThrowable(e);
                } catch (IOException e) {
                    CoreUtils.logThrowable(e);
                } catch (Exception e) {
                    CoreUtils.logThrowable(e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            CoreUtils.logThrowable(e);
                        }
                    }
                }

                // The restored country also becomes the single spinner entry and supplies
                // countryCode, so the register button's country check passes.
                selectedCountry = country;
                defaultCountries.clear();
                defaultCountries.add(selectedCountry.getDisplay());
                countryCode = selectedCountry.getNcode();
            }
        }
        // Shows the placeholder adapter (the prompt or the cached country) until a country list
        // arrives.
        messageHandler.sendEmptyMessage(DEFAULT_STATE);
        captchaImage = ((ImageView) findViewById(R.id.image_identifycode));
        loadCaptcha();
        refreshButton = ((Button) findViewById(R.id.btn_refresh));
        refreshButton.setOnClickListener(this);
        registButton = ((Button) findViewById(R.id.btn_regist));
        registButton.setOnClickListener(this);
        getCodeButton = ((Button) findViewById(R.id.btn_getcode));
        getCodeButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        pictureCodeEdit.setOnClickListener(this);
        // 注册时，需要对输入框内的信息进行校验
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        confirmPasswordEdit.setOnFocusChangeListener(this);
        emailEdit.setOnFocusChangeListener(this);
        snEdit.setOnFocusChangeListener(this);
        zipCodeEdit.setOnFocusChangeListener(this);
        pictureCodeEdit.setOnFocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        phoneCodeEdit.setOnFocusChangeListener(this);
        // Seeds the snapshot fields from whatever the views hold now, such as text the system
        // restored.
        userName = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();
        email = emailEdit.getText().toString();
        serialNumber = snEdit.getText().toString();
        zipCode = zipCodeEdit.getText().toString();
        usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        snEdit.addTextChangedListener(new SnTextWatcher(this));
        // SpaceFilter on the email field keeps typed input from reaching the email checks
        // unfiltered.
        emailEdit.setFilters(new InputFilter[]{new SpaceFilter()});
        zipCodeEdit.addTextChangedListener(new ZipCodeTextWatcher(this));
        pictureCodeEdit.addTextChangedListener(new PictureCodeTextWatcher(this));
        phoneCodeEdit.addTextChangedListener(new PhoneCodeTextWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // Country selection and touches are handled by separate listener classes that receive this
        // activity.
        countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
        countrySpinner.setOnTouchListener(new CountryTouchListener(this));

        // User-name mode hides the phone-code row and marks both phone flags valid. Phone and
        // email modes hide the picture captcha and mark it valid. Either way, submission depends
        // only on the rows actually shown.
        if (registerMode != REGISTER_MODE_USER && registerMode != REGISTER_MODE_EMAIL) {
            findViewById(R.id.star_phone).setVisibility(View.INVISIBLE);
            phoneCodePanel.setVisibility(View.GONE);
            phoneValid = true;
            phoneCodeValid = true;
        } else {
            identifyCodePanel.setVisibility(View.GONE);
            pictureCodeValid = true;
        }

        // 注册界面提示信息
        if (PreferenceStore.getInstance(context).getBoolean("REGIST_SHOWTIPS", false)) {
            if (this.tipsDialog == null || !this.tipsDialog.isShowing()) {
                CoreUtils.logErrorTag("devtag", "\u5f39\u51fa\u5f39\u6846...");
                tipsDialog = new MessageDialog(context);
                tipsDialog.showTips(R.string.common_title_tips,
                        R.string.register_tips);
                PreferenceStore.getInstance(context).putBoolean("REGIST_SHOWTIPS", false);
            }
        }

        agreementCheckBox = (CheckBox) findViewById(R.id.cb_registered);
        agreementLayout = (FlexboxLayout) findViewById(R.id.linearl_service_agreement);
        serviceAgreementView = (TextView) findViewById(R.id.tv_service_agreement);
        serviceAgreementView.setOnClickListener(this);
        // Both links are drawn underlined with anti-aliasing; the agreement link can be hidden
        // alone, or the whole agreement row can be hidden.
        serviceAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        serviceAgreementView.getPaint().setAntiAlias(true);
        if (AppUtils.isAgreementHidden(this) || AppUtils.isAgreementHiddenOverseas(this)) {
            serviceAgreementView.setVisibility(View.GONE);
        }
        privacyPolicyView = (TextView) findViewById(R.id.tv_privacy_policy);
        privacyPolicyView.setOnClickListener(this);
        privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyView.getPaint().setAntiAlias(true);
        if (AppUtils.isAgreementPanelHidden()) {
            findViewById(R.id.contentPanel_service_agreement).setVisibility(View.GONE);
        }

        //呈现新能源部分
        if (AppUtils.isCheryCdms(context)) {
            // The brand view shows only when the isCheryCdms check passes, and only then does
            // cheryView become non-null.
            cheryView = (CheryCDMSRegistView) findViewById(R.id.chery_cdms_view);
            cheryView.setVisibility(View.VISIBLE);
        }
        // Puts back on its field the error that onPause saved.
        if (pendingErrorMessage != null) {
            errorEdit.setError(pendingErrorMessage);
        }
    }

    /**
     * 请求结果回调
     */
    @Override
    public final void onSuccess(int tag, Object result) {
        // Ignores replies once rootView is null. Most cases dismiss the loading dialog.
        // REQUEST_GET_COUNTRIES and REQUEST_CHECK_USER_EXISTS do not, and a successful
        // REQUEST_FOR_REGIST_SUCCESS keeps it up for the chained register request.
        if (rootView == null) {
            return;
        }
        switch (tag) {
            case REQUEST_GET_VERIFY_CODE: // 获取手机/邮箱验证码
                LoadingDialog.dismissLoading(context);
                if (result != null) {
                    BaseResponse response = (ApiResponse) result;
                    // Code 0 starts the resend countdown and marks the phone valid but the code
                    // not yet valid, showing a hint as the code field's error. 30031 and 30040
                    // show the operate_frequently and more_than_sending_number toasts. 110001
                    // marks the phone as already registered. 30030 shows nothing, and any other
                    // code shows a generic failure.
                    if (response.getCode() == 0) {
                        String txt = registerMode == REGISTER_MODE_EMAIL
                                ? context.getString(R.string.mine_set_verify_email_tips)
                                : context.getString(R.string.mine_set_verify_phone_tips, phone);
                        ToastUtils.showText(context, txt);
                        startCountdown();
                        phoneValid = true;
                        phoneCodeValid = false;
                        txt = registerMode == REGISTER_MODE_EMAIL ? context.getString(R.string.verify_code_tip_email) : context.getString(R.string.verify_code_tip);
                        phoneCodeEdit.setError(txt);
                    } else if (response.getCode() == 30031) {
                        ToastUtils.showShort(context, R.string.retrieve_password_operate_frequently);
                    } else if (response.getCode() == 30040) {
                        ToastUtils.showShort(context, R.string.more_than_sending_number);
                    } else if (response.getCode() == 110001) {
                        // 手机号已经注册
                        phoneEdit.setFocusableInTouchMode(true);
                        phoneEdit.requestFocusFromTouch();
                        phoneValid = false;
                        phoneEdit.setError(getString(R.string.register_fail_prompt_phone_regist));
                    } else if (response.getCode() != 30030) {
                        ToastUtils.showShort(context, R.string.get_identify_code_fail_prompt);
                    }
                } else {
                    // A null reply, which the dealer path returns on any failure, is reported as a
                    // network error.
                    ToastUtils.showShort(context, R.string.common_network_error);
                }
                break;
            case REQUEST_CHECK_VERIFY_CODE: // 校验手机/邮箱验证码
                LoadingDialog.dismissLoading(context);
                if (result != null) {
                    // A null reply leaves phoneCodeValid unchanged; only an explicit non-zero code
                    // marks it invalid.
                    if (((ApiResponse) result).getCode() != 0) {
                        phoneCodeValid = false;
                        phoneCodeEdit.setError(getString(R.string.register_fail_prompt_1025));
                    } else {
                        phoneCodeValid = true;
                    }
                }
                break;
            // A non-null reply with code 0 completes registration, and other codes go through
            // showRegisterError. A null reply, as in login-account mode, only dismisses the
            // loading dialog. Both outcomes are reported to analytics.
            case REQUEST_REGISTER:
                if (result != null) {
                    BaseResponse response = (LoginResponse) result;
                    if (response.getCode() == 0) {
                        onRegisterSuccess();
                        AnalyticsReporter.reportSignUp(true, "");
                    } else {
                        showRegisterError(response.getCode());
                        setResult(RESULT_CANCELED);
                        AnalyticsReporter.reportSignUp(false, response.getMsg());
                    }
                }
                LoadingDialog.dismissLoading(context);
                break;
            case REQUEST_GET_PICTURE_CODE: // 获取图形验证码
                LoadingDialog.dismissLoading(context);
                if (result != null) {
                    ApiResponse response = (ApiResponse) result;
                    // Code 0 starts the countdown and takes the image URL from the reply data's
                    // string form: from the first "http" up to but not including the last
                    // character. Example: "[httpX]" gives "httpX". Codes 10001 and 110001 mark the
                    // user name invalid, each with its own message.
                    if (response.getCode() == 0) {
                        pictureCodeValid = false;
                        startCountdown();
                        String url = response.getData().toString();
                        captchaUrl = url.substring(url.indexOf("http"),
                                url.length() - 1);
                        loadCaptcha();
                    } else if (response.getCode() == 10001) {
                        usernameEdit.setFocusableInTouchMode(true);
                        usernameEdit.requestFocusFromTouch();
                        usernameValid = false;
                        usernameEdit.setError(getString(R.string.get_identify_code_fail_prompt_10001));
                    } else if (response.getCode() == 30031) {
                        ToastUtils.showShort(context, R.string.retrieve_password_operate_frequently);
                    } else if (response.getCode() == 30040) {
                        ToastUtils.showShort(context, R.string.more_than_sending_number);
                    } else if (response.getCode() == 110001) {
                        usernameEdit.setFocusableInTouchMode(true);
                        usernameEdit.requestFocusFromTouch();
                        usernameValid = false;
                        usernameEdit.setError(getString(R.string.get_identify_code_fail_prompt_110001));
                    } else {
                        if (context != null) {
                            ToastUtils.showShort(context, R.string.get_identify_code_fail_prompt);
                        }
                    }
                }
                break;
            case REQUEST_GET_COUNTRIES:
                // A reply whose code is not 0 leaves the spinner as it is; a null reply falls back
                // to the placeholder adapter.
                if (result != null) {
                    CountryListResponse response = (CountryListResponse) result;
                    if (response.getCode() == 0) {
                        // Storing the list before posting LAYOUT_REFRESH_SPINNER matters, because
                        // the handler reads countryList when it runs.
                        countryList = (ArrayList) response.getData();
                        messageHandler.sendEmptyMessage(LAYOUT_REFRESH_SPINNER);
                    }
                } else {
                    messageHandler.sendEmptyMessage(DEFAULT_STATE);
                }
                break;
            case REQUEST_CHECK_PICTURE_CODE: // 校验图形验证码
                LoadingDialog.dismissLoading(context);
                if (result != null) {
                    if (((ApiResponse) result).getCode() != 0) {
                        pictureCodeValid = false;
                        pictureCodeEdit.setError(getString(R.string.register_fail_prompt_1025));
                        ToastUtils.showShort(context, R.string.register_fail_prompt_1025);
                    } else {
                        pictureCodeValid = true;
                    }
                }
                break;
            case REQUEST_CHECK_USER_EXISTS: // 注册时帐号的校验
                if (result != null) {
                    UserCheckResponse response = (UserCheckResponse) result;
                    if (response.getCode() == 0) {
                        // is_exists 0 accepts the name. In user-name mode with no valid captcha
                        // yet, a captcha is fetched right away; the mode test makes the ternary
                        // pick REQUEST_GET_PICTURE_CODE. Any other value marks the name as taken.
                        if (response.getData().getIs_exists() == 0) {
                            usernameValid = true;
                            int mode = registerMode;
                            if (mode == REGISTER_MODE_USERNAME && !pictureCodeValid) {
                                sendRequest(mode != REGISTER_MODE_EMAIL ? REQUEST_GET_PICTURE_CODE : REQUEST_GET_VERIFY_CODE, true);
                            }
                        } else {
                            usernameEdit.setFocusableInTouchMode(true);
                            usernameEdit.requestFocusFromTouch();
                            usernameValid = false;
                            usernameEdit
                                    .setError(getString(R.string.get_identify_code_fail_prompt_110001));
                        }
                    }
                }
                break;

            case REQUEST_FOR_REGIST_SUCCESS: {//新能源注册结果
                BaseInfo baseInfo = (BaseInfo) result;
                // Success is code "1" or one fixed server message. It then stores the ERP globally
                // and in preferences, marks this serial number authenticated, and sends
                // REQUEST_REGISTER. Two other fixed messages get their own toasts; anything else,
                // including null, gets the generic failure toast.
                if (baseInfo != null && ("1".equals(baseInfo.getCode())
                        || "\u5df2\u5b58\u5728\u8bca\u65ad\u4eea\u4fe1\u606f".equals(baseInfo.getMessage()))) {
                    AppState.erpCode = cheryView.getInputErp();//设置全局erp
                    PreferenceStore.getInstance(context).putString("ERP_SERVICE_STATION_CODE_LOGIN", AppState.erpCode);
                    PreferenceStore.getInstance(context).putBoolean(cheryView.getSerialNum() + "CHERY_AUTHENTICATE_RESULT", true);
                    sendRequest(REQUEST_REGISTER, true);
                } else if (baseInfo != null
                        && "\u670d\u52a1\u7ad9ERP\u4fe1\u606f\u4e0d\u5b58\u5728".equals(baseInfo.getMessage())) {
                    LoadingDialog.dismissLoading(context);
                    ToastUtils.showLongText(context, context.getResources().getString(R.string.erp_register_error));
                } else if (baseInfo != null
                        && "\u670d\u52a1\u7ad9ERP\u4fe1\u606f\u4e0e\u54c1\u724c\u4fe1\u606f\u4e0d\u5339\u914d".equals(baseInfo.getMessage())) {
                    LoadingDialog.dismissLoading(context);
                    ToastUtils.showLongText(context, context.getResources().getString(R.string.erp_register_erp_brand_not_match));
                } else {
                    LoadingDialog.dismissLoading(context);
                    ToastUtils.showLong(context, R.string.chery_vds_register_new_failed_tips);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 倒计时数值减一
     */
    public static int decrementCountdown(RegistActivity activity) {
        // Returns the value before decrementing: a count of 5 yields 5 and leaves 4.
        return activity.countdownSeconds--;
    }

    /**
     * 停止倒计时
     */
    public static void cancelCountdown(RegistActivity activity) {
        // Cancels the task, then the Timer, and nulls both; with no Timer it does nothing, so
        // calling it twice is harmless.
        if (activity.countdownTimer != null) {
            TimerTask task = activity.countdownTask;
            if (task != null) {
                task.cancel();
                activity.countdownTask = null;
            }
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
    }

    /**
     * 注册失败提示对应信息
     */
    public final void showRegisterError(int retCode) {
        // Maps server codes to toasts. 30011 uses the 300011 resource, and unknown codes use the
        // generic register_fail. RegistReceiver also calls this with login_result.
        switch (retCode) {
            case 30001:
                ToastUtils.showShort(context, R.string.register_fail_prompt_30001);
                break;
            case 30006:
                ToastUtils.showShort(context, R.string.register_fail_prompt_30006);
                break;
            case 30007:
                ToastUtils.showShort(context, R.string.register_fail_prompt_30007);
                break;
            case 30009:
                ToastUtils.showShort(context, R.string.register_fail_prompt_30009);
                break;
            case 30011: {
                ToastUtils.showShort(context, R.string.register_fail_prompt_300011);
                break;

            }
            case 30027: {
                ToastUtils.showShort(context, R.string.register_fail_prompt_30027);
                break;
            }
            case 1024:
                ToastUtils.showShort(context, R.string.register_fail_prompt_1024);
                break;
            case 1025: {
                ToastUtils.showShort(context, R.string.register_fail_prompt_1025);
                break;
            }
            default:
                ToastUtils.showShort(context, R.string.register_fail);
                break;
        }
    }

    /**
     * 开启倒计时
     */
    public final void startCountdown() {
        // Reuses a live Timer after cancelling its old task, or creates a new Timer. A fresh
        // CountdownTask is needed each time because a TimerTask cannot be scheduled twice. The
        // first tick fires at once, then one every 1000 ms. countdownSeconds is not reset here, so
        // a restart continues from the current value.
        if (countdownTimer != null) {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
        } else {
            countdownTimer = new Timer();
        }
        countdownTask = new CountdownTask();
        countdownTimer.scheduleAtFixedRate(countdownTask, 0L, 1000L);
    }

    /**
     * 校验两次输入的密码
     */
    public final void validateConfirmPassword() {
        // Checks in order: fewer than 8 characters, a length different from the password's, then
        // equality. Example: password abcdefgh1 with confirmation abcdefgh gives the
        // length-mismatch message, not the not-match one.
        password = passwordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();
        if (confirmPassword.length() < 8) {
            confirmPasswordValid = false;
            confirmPasswordEdit.setError(isLogin ? getString(R.string.password_format_dl) : getString(R.string.password_format));
        } else if (confirmPassword.length() != password.length()) {
            confirmPasswordValid = false;
            confirmPasswordEdit.setError(getString(R.string.twice_password_length_inconsistent));
        } else if (confirmPassword.equals(password)) {
            confirmPasswordValid = true;
            confirmPasswordEdit.setError(null);
        } else {
            confirmPasswordValid = false;
            confirmPasswordEdit.setError(getString(R.string.register_password_not_match));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps a second call from unregistering again.
        RegistReceiver receiver = this.closeReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.closeReceiver = null;
        }
    }

    /**
     * 失败接口回调
     */
    @Override
    public final void onFailure(int tag, int failCode, Object result) {
        // Runs the base handling first. REQUEST_REGISTER and REQUEST_CHECK_PICTURE_CODE dismiss
        // the dialog and return. REQUEST_GET_COUNTRIES only restores the placeholder adapter. The
        // verify-code, captcha, user-check and brand cases fall through to the dismiss at the end,
        // and unknown tags return untouched.
        if (rootView == null) {
            return;
        }
        super.onFailure(tag, failCode, result);
        switch (tag) {
            case REQUEST_GET_VERIFY_CODE:
                ToastUtils.showShort(context, R.string.common_network_error);
                break;
            case REQUEST_REGISTER:
                setResult(RESULT_CANCELED);
                LoadingDialog.dismissLoading(context);
                AnalyticsReporter.reportSignUp(false, "\u7f51\u7edc\u5f02\u5e38");
                // A failed register request also sets RESULT_CANCELED and reports the failure to
                // analytics before returning.
                return;
            case REQUEST_GET_PICTURE_CODE:
            case REQUEST_CHECK_USER_EXISTS:
            case REQUEST_CHECK_VERIFY_CODE:
                break;
            case REQUEST_GET_COUNTRIES:
                messageHandler.sendEmptyMessage(DEFAULT_STATE);
                return;
            case REQUEST_CHECK_PICTURE_CODE:
                LoadingDialog.dismissLoading(context);
                pictureCodeValid = false;
                return;
            case REQUEST_FOR_REGIST_SUCCESS://新能源注册失败
                ToastUtils.showLong(context, R.string.chery_vds_register_new_failed_tips);
                break;
            default:
                return;
        }
        LoadingDialog.dismissLoading(context);
    }

    /**
     * 回退事件
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back broadcasts LoginActivityKeyBack, removes the cached country file when the zip code
        // is disabled, finishes, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendBroadcast(new Intent("LoginActivityKeyBack"));
            if (!AppUtils.isZipCodeEnabled(context)) {
                FileUtils2.deleteFile(StorageUtils.getDataDir() + countryInfoFileName);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks the tips to show on the next onResume when the existing activity is brought back
        // with a new intent.
        PreferenceStore.getInstance(context).putBoolean("REGIST_SHOWTIPS", true);
        CoreUtils.logInfo("tag", "regist: onNewIntent");
    }

    /**
     * 暂存当前获得焦点输入框的错误提示，恢复时重新显示
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Only the first focused field with an error, in the order below, is saved. Its error is
        // cleared so the popup is not left over the paused screen.
        if (usernameEdit.getError() != null && usernameEdit.isFocused()) {
            errorEdit = usernameEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (confirmPasswordEdit.getError() != null && confirmPasswordEdit.isFocused()) {
            errorEdit = confirmPasswordEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (passwordEdit.getError() != null && passwordEdit.isFocused()) {
            errorEdit = passwordEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (emailEdit.getError() != null && emailEdit.isFocused()) {
            errorEdit = emailEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (pictureCodeEdit.getError() != null && pictureCodeEdit.isFocused()) {
            errorEdit = pictureCodeEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (phoneCodeEdit.getError() != null && phoneCodeEdit.isFocused()) {
            errorEdit = phoneCodeEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (phoneEdit.getError() != null && phoneEdit.isFocused()) {
            errorEdit = phoneEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (zipCodeEdit.getError() != null && zipCodeEdit.isFocused()) {
            errorEdit = zipCodeEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else if (snEdit.getError() != null && snEdit.isFocused()) {
            errorEdit = snEdit;
            pendingErrorMessage = errorEdit.getError().toString();
            errorEdit.setError(null);
        } else {
            // Clearing both means onResume puts nothing back.
            pendingErrorMessage = null;
            errorEdit = null;
        }
    }

    /**
     * 系统按键及登录完成广播
     */
    public final class RegistReceiver extends BroadcastReceiver {
        /**
         * CLOSE_SYSTEM_DIALOGS with reason recentapps cancels a visible tips dialog and sets
         * REGIST_SHOWTIPS again so the dialog reappears on resume; the home-key reason is received
         * but does nothing. action_login_finish carries login_result: 0 completes registration,
         * and any other value, including the -1 default, goes to showRegisterError.
         */
        @Override
        public final void onReceive(Context arg0, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, arg0, intent);
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                CoreUtils.logInfo("devtag", "\u70b9\u51fb\u4e86\u591a\u4efb\u52a1\u6309\u952e....");
                String reason = intent.getStringExtra("reason");
                CoreUtils.logInfo("devtag", android.os.StringConcatHelper.concat("reason ------>", reason));

                if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 多任务按键
                    if (!tipsDismissed && tipsDialog != null
                            && tipsDialog.isShowing()) {
                        CoreUtils.logInfo("devtag", "\u63d0\u793a\u6846\u6d88\u5931....");
                        tipsDialog.cancel();
                        tipsDialog = null;
                        tipsDismissed = true;
                        PreferenceStore.getInstance(context).putBoolean("REGIST_SHOWTIPS", true);
                    }

                } else if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                }
            } else if (action.equalsIgnoreCase("action_login_finish")) {
                // The -1 default means a broadcast without login_result is treated as a failure
                // and shows the generic register_fail toast.
                int result = intent.getIntExtra("login_result", -1);
                CoreUtils.logDebugDefault(android.os.LogTextHelper.concatInt("\u6ce8\u518c\u754c\u9762 - mReceiver - ACTION_LOGIN_FINESH ", result));
                if (result == 0) {
                    onRegisterSuccess();
                } else {
                    showRegisterError(result);
                }
            }
        }
    }

    /**
     * 计时器任务
     */
    public final class CountdownTask extends TimerTask {
        @Override
        public final void run() {
            // Runs on the Timer's own thread, so it only posts a message; messageHandler does the
            // view updates.
            messageHandler.sendEmptyMessage(LAYOUT_REFRESH_COUNT_DOWN);
        }
    }
}
