/*
 * Shows the user's wallet. After login it reads the stored address (1008) and, from the reply,
 * shows the create form, asks for an upgrade, checks the address again by phone or email (1011,
 * 1012), or shows the activated address and fetches its balance (1010). The form checks a phone or
 * email and a six-digit password before creating an address (1009). Each request id has a case in
 * doInBackground, built on one lazily created WalletService, and a case in onSuccess. The resumed
 * flag limits loading to once per resume and gates the upgrade dialog.
 */
package wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device2.LoginHelper;
import adapter.CountryCodeAdapter;
import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import wallet.install.WalletAppInstaller;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import model.AddressResponse;
import model.BalanceResponse;
import model.CountryCode;
import service.WalletService;
import toast.ToastUtils;
import app.diagnose.ui.PageTracker;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;

/**
 * 爱车钱包
 */
public class WalletFragment extends BaseFragment implements
        View.OnClickListener {
    public LinearLayout walletInfoLayout;
    public LinearLayout checkAddressLayout;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public TextView passwordErrorText;
    public TextView addressText;
    /**
     * Six-digit password from the form, sent with create request 1009.
     */
    public String walletPassword;
    public WalletService walletService;
    public TextView balanceText;
    /**
     * Current wallet address, filled by replies to 1008 and 1009 and used by the balance query,
     * the point detail page and the match check on 1011 and 1012 replies.
     */
    public String walletAddress;
    public TextView checkAddressButton;
    public WalletAppInstaller walletStarter;
    /**
     * Reloads the page when a broadcast with action "login" arrives; registered in
     * onActivityCreated and unregistered in onDetach.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("login".equals(intent.getAction())) {
                checkLoginAndLoad();
            }
        }
    };

    public EditText emailEdit;
    public String emailAddress;
    /**
     * Kept so that a second upgrade dialog is not opened while one is showing.
     */
    public MessageDialog confirmDialog;
    public LinearLayout walletAppDesLayout;
    public TextView createWalletButton;
    public EditText phoneEdit;
    public Spinner countryCodeSpinner;
    public EditText phoneCodeEdit;
    /**
     * Country code text followed by the entered number, or the phone from a version "2" address
     * reply.
     */
    public String phoneNumber;
    public ArrayList<CountryCode> countries;
    public CountryCodeAdapter countryCodeAdapter;
    /**
     * 是否已执行过onResume
     */
    public boolean resumed;

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // 1008 reads the wallet address, 1009 creates one, 1010 queries the balance, and 1011 and
        // 1012 look up an address by phone or by email; other ids go to the base class.
        switch (id) {
            case 1008:
                if (walletService == null) {
                    walletService = new WalletService(mContext);
                }
                return walletService.queryWalletAddress();
            case 1009:
                if (walletService == null) {
                    walletService = new WalletService(mContext);
                }

                // Phone accounts send only phone and password; other accounts also send the email.
                if (DeviceUtils.usePhoneAccount(mContext))
                    return walletService.createAddressByPhone(phoneNumber, walletPassword);
                return walletService.createAddressByEmail(emailAddress, phoneNumber, walletPassword);
            case 1010: {
                if (walletService == null) {
                    walletService = new WalletService(mContext);
                }
                // A URL configured under the key is used when present, otherwise the built-in
                // default.
                String url = walletService.getUrlByKey("queryBalance");
                if (StringUtils.isEmpty(url)) {
                    url = "https://wallet-api.example/Home/Block/queryBalance";
                }
                // Fresh parameters replace the service's previous ones and pass through
                // prepareParams before the post.
                walletService.params = new RequestParams(null);
                walletService.params.put("address", walletAddress);
                HttpClient2 client = walletService.httpClient;
                RequestParams params = walletService.params;
                walletService.prepareParams(params);
                // 余额为空数组时按0处理
                String json = client.post(url, params).replace("[]", "0");
                CoreUtils.log("msp", "json: " + json);
                // An empty body yields null, which onSuccess ignores. Every "[]" in the body has
                // already become "0", so {"data":[]} parses as {"data":0}.
                return !TextUtils.isEmpty(json) ? (BalanceResponse) walletService.parseJson(json, BalanceResponse.class) : null;
            }
            case 1011: {
                if (walletService == null) {
                    walletService = new WalletService(mContext);
                }
                // Same request pattern as the balance call, keyed by phone number instead of
                // address.
                String url = walletService.getUrlByKey("getAddressByPhone");
                if (StringUtils.isEmpty(url)) {
                    url = "https://wallet-api.example/Home/Block/getAddressByPhone";
                }
                walletService.params = new RequestParams(null);
                walletService.params.put("phone", phoneNumber);
                HttpClient2 client = walletService.httpClient;
                RequestParams params = walletService.params;
                walletService.prepareParams(params);
                String json = client.post(url, params);
                return !TextUtils.isEmpty(json) ? (AddressResponse) walletService.parseJson(json, AddressResponse.class) : null;
            }
            case 1012: {
                if (walletService == null) {
                    walletService = new WalletService(mContext);
                }
                // Same request pattern again, keyed by email address.
                String url = walletService.getUrlByKey("getAddressByEmail");
                if (StringUtils.isEmpty(url)) {
                    url = "https://wallet-api.example/Home/Block/getAddressByEmail";
                }
                walletService.params = new RequestParams(null);
                walletService.params.put("email", emailAddress);
                HttpClient2 client = walletService.httpClient;
                RequestParams params = walletService.params;
                walletService.prepareParams(params);
                String json = client.post(url, params);
                return !TextUtils.isEmpty(json) ? (AddressResponse) walletService.parseJson(json, AddressResponse.class) : null;
            }
        }
        return super.doInBackground(id);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!AppUtils.isTitleHidden(mContext)) {
            setTitle(R.string.cars_wallet);
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        walletInfoLayout = (LinearLayout) mContentView.findViewById(R.id.ll_wallet_info);
        checkAddressLayout = (LinearLayout) mContentView.findViewById(R.id.ll_check_wallet_addr);
        passwordEdit = (EditText) mContentView.findViewById(R.id.et_wallet_password);
        confirmPasswordEdit = (EditText) mContentView.findViewById(R.id.et_wallet_corfim_password);
        passwordErrorText = (TextView) mContentView.findViewById(R.id.tv_wallet_password_error);
        checkAddressButton = (TextView) mContentView.findViewById(R.id.tv_check_wallet_address);
        checkAddressButton.setOnClickListener(this);
        TextView startWalletButton = (TextView) mContentView.findViewById(R.id.tv_start_wallet);
        startWalletButton.setOnClickListener(this);
        TextView queryBalanceButton = (TextView) mContentView.findViewById(R.id.tv_query_balance);
        queryBalanceButton.setOnClickListener(this);
        balanceText = (TextView) mContentView.findViewById(R.id.tv_wallet_balance);
        addressText = (TextView) mContentView.findViewById(R.id.tv_wallet_address);
        // One watcher serves both password fields, so editing either field clears the error label.
        AddressTextWatcher watcher = new AddressTextWatcher(this);
        passwordEdit.addTextChangedListener(watcher);
        confirmPasswordEdit.addTextChangedListener(watcher);
        TextView pointDetailButton = (TextView) mContentView
                .findViewById(R.id.tv_point_detail);
        pointDetailButton.setOnClickListener(this);
        TextView pointGuideButton = (TextView) mContentView
                .findViewById(R.id.tv_how_get_point);
        pointGuideButton.setOnClickListener(this);
        walletAppDesLayout = (LinearLayout) mContentView.findViewById(R.id.ll_wallet_app_des);
        // Everything stays hidden until the address query decides: the form is hidden, and the
        // info panel is made INVISIBLE so it keeps its space.
        setWalletViewsVisible(false);
        walletInfoLayout.setVisibility(View.INVISIBLE);

        phoneEdit = (EditText) mContentView.findViewById(R.id.et_wallet_phone);
        createWalletButton = (TextView) mContentView
                .findViewById(R.id.tv_create_wallet_address);
        countryCodeSpinner = (Spinner) mContentView.findViewById(R.id.sp_country_phone_code);
        countries = CountryCode.getAll(mContext);
        countryCodeAdapter = new CountryCodeAdapter(mContext, countries);
        countryCodeSpinner.setAdapter(countryCodeAdapter);
        countryCodeSpinner.setOnItemSelectedListener(new SensorFragment(this));
        phoneCodeEdit = (EditText) mContentView.findViewById(R.id.et_phone_code);

        // Selects the first country whose locale equals the device country code; with no match the
        // spinner keeps its default selection.
        String locale = LocaleUtils.getCountryCode();
        for (int i = 0; i < countries.size(); i++) {
            if (locale.equals(countries.get(i).getLocale())) {
                countryCodeSpinner.setSelection(i);
                break;
            }
        }

        emailEdit = (EditText) mContentView.findViewById(R.id.et_wallet_email);
        TextView walletTip = (TextView) mContentView.findViewById(R.id.tv_wallet_tip);
        if (GDApplication.whiteTheme) {
            android.os.TokenNameMapper.setTextColorRes(mContext, R.color.padx_white_bg_hint_text, walletTip);
        }
        IntentFilter filter = new IntentFilter("login");
        // This registration pairs with unregisterReceiver in onDetach.
        mContext.registerReceiver(loginReceiver, filter);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (loginReceiver != null) {
            mContext.unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().setState(37);
        // Loads only on the first resume after a pause, because onPause clears the flag;
        // confirmWalletUpdate also needs the flag set before it shows its dialog.
        if (!resumed) {
            resumed = true;
            checkLoginAndLoad();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!AppUtils.isTitleHidden(mContext)) {
            setTitle(R.string.cars_wallet);
        }
    }

    /**
     * Clicks in quick succession are still tracked but otherwise ignored.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_check_wallet_address:
                // Without a login nothing is validated or sent.
                if (!LoginHelper.requireLogin(mContext, 1)) {
                    break;
                }
                // Phone accounts need a phone number and clear the email; other accounts need a
                // well-formed email and treat the phone as optional. Each error shows in the
                // shared label and stops the click.
                if (DeviceUtils.usePhoneAccount(mContext)) {
                    phoneNumber = phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        passwordErrorText.setText(R.string.factoryphone_null);
                        passwordErrorText.setVisibility(View.VISIBLE);
                        break;
                    }
                    // The country code text is prefixed, e.g. "44" and "12345" give "4412345".
                    phoneNumber = phoneCodeEdit.getText() + phoneNumber;
                    emailAddress = "";
                } else {
                    phoneNumber = phoneEdit.getText().toString();
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        phoneNumber = phoneCodeEdit.getText() + phoneNumber;
                    }

                    emailAddress = emailEdit.getText().toString();
                    if (TextUtils.isEmpty(emailAddress)) {
                        passwordErrorText.setText(mContext.getString(R.string.register_hint_email)
                                + mContext.getString(R.string.content_can_not_null));
                        passwordErrorText.setVisibility(View.VISIBLE);
                        break;
                    }
                    if (!StringUtils.isEmail(emailAddress)) {
                        passwordErrorText.setText(R.string.register_email_format);
                        passwordErrorText.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                walletPassword = passwordEdit.getText().toString();
                // Exactly six digits: "12345a" fails the digit check, "12345" fails the length,
                // and an empty field passes isDigitsOnly but fails the length.
                if (!TextUtils.isDigitsOnly(walletPassword) || walletPassword.length() != 6) {
                    passwordErrorText.setText(R.string.input_6_number_password);
                    passwordErrorText.setVisibility(View.VISIBLE);
                    break;
                }
                String confirmPassword = confirmPasswordEdit.getText().toString();
                // 密码确认错误
                if (!walletPassword.equals(confirmPassword)) {
                    passwordErrorText.setText(R.string.mine_twopwds_not_same);
                    passwordErrorText.setVisibility(View.VISIBLE);
                    break;
                }
                // The loading dialog opens after the request is queued and is closed in onSuccess
                // or onFailure.
                request(1009);
                DialogHelper.showLoading(mContext);
                break;
            case R.id.tv_start_wallet:
                // The installer is created once and reused for later taps.
                if (walletStarter == null) {
                    walletStarter = new WalletAppInstaller(mContext);
                }
                walletStarter.openWallet();
                break;
            case R.id.tv_query_balance:
                DialogHelper.showLoading(mContext);
                request(1010);
                break;
            case R.id.tv_point_detail: {
                Bundle bundle = new Bundle();
                // The detail page gets the current address, or null when none has been loaded yet.
                bundle.putString("walletAddress", walletAddress);
                replaceFragment(PointDetailFragment.class.getName(), bundle);
                break;
            }
            case R.id.tv_how_get_point:
                replaceFragment(PointGuideFragment.class.getName());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onFailure(int what, int httpCode, Object result) {
        super.onFailure(what, httpCode, result);
        if (mContentView == null) {
            return;
        }
        DialogHelper.dismissLoading(mContext);
        // A failed address query leaves the user at the create form and clears the saved address.
        if (what == 1008) {
            setWalletViewsVisible(true);
            DeviceUtils.saveWalletAddress(mContext, "");
        }
    }

    @Override
    public final void onSuccess(int what, Object result) {
        if (mContentView == null) {
            return;
        }
        switch (what) {
            case 1008: {
                DialogHelper.dismissLoading(mContext);
                // With no result the form is shown, but the saved address is kept, unlike in the
                // code-error branch below.
                if (result == null) {
                    setWalletViewsVisible(true);
                    return;
                }
                AddressResponse response = (AddressResponse) result;
                // A non-zero code, missing data or empty address means there is no wallet, so the
                // form is shown and the saved address is cleared.
                if (response.getCode() != 0
                        || response.getData() == null
                        || TextUtils.isEmpty(response.getData().getPurse_addr())) {
                    setWalletViewsVisible(true);
                    DeviceUtils.saveWalletAddress(mContext, "");
                } else {
                    walletAddress = response.getData().getPurse_addr();
                    String version = response.getData().getVersion();
                    // An empty version or "1" asks for an upgrade. Version "2" checks again by
                    // phone or email, depending on account type, and falls back to the upgrade
                    // prompt when that value is empty. Any other version is shown as activated.
                    // walletAddress is set first so the lookup replies can be compared with it.
                    if (TextUtils.isEmpty(version) || "1".equals(version)) {
                        confirmWalletUpdate();
                        return;
                    } else if ("2".equals(version)) {
                        phoneNumber = response.getData().getPhone();
                        emailAddress = response.getData().getEmail();
                        if (DeviceUtils.usePhoneAccount(mContext)) {
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                request(1011);
                                return;
                            }
                        } else if (!TextUtils.isEmpty(emailAddress)) {
                            request(1012);
                            return;
                        }
                        confirmWalletUpdate();
                    } else {
                        showActivatedWallet();
                    }
                }
                break;
            }
            case 1009:
                DialogHelper.dismissLoading(mContext);
                if (result == null) {
                    ToastUtils.showToast(mContext, R.string.check_wallet_address_failure);
                    return;
                }
                AddressResponse response = (AddressResponse) result;
                // When isSuccess accepts the code and data exists, the new address is shown and
                // saved. Otherwise the code picks a message, and unknown codes show the server's
                // own text when there is any.
                if (isSuccess(response.getCode()) && response.getData() != null) {
                    walletAddress = response.getData().getPurse_addr();
                    showActivatedWallet();
                    break;
                }
                String msg = response.getMsg();
                switch (response.getCode()) {
                    case 1:
                    case 4001:
                        ToastUtils.showToast(mContext, R.string.cy_error_code_tips_402);
                        break;
                    case 4002:
                        ToastUtils.showToast(mContext, R.string.mine_bind_phone_error);
                        break;
                    case 5000:
                        ToastUtils.showToast(mContext, R.string.server_error);
                        break;
                    case 3001:
                        ToastUtils.showToast(mContext, R.string.wallet_error_3001);
                        break;
                    case 4008:
                        ToastUtils.showToast(mContext, R.string.wallet_error_4008);
                        break;
                    case 4010:
                        ToastUtils.showToast(mContext, R.string.wallet_error_4010);
                        break;
                    case 4011:
                        ToastUtils.showToast(mContext, R.string.wallet_error_4011);
                        break;
                    case 4012:
                        ToastUtils.showToast(mContext, R.string.wallet_error_4012);
                        break;
                    default:
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showText(mContext, msg);
                        }
                        break;
                }
                break;
            case 1010:
                DialogHelper.dismissLoading(mContext);
                if (result == null) {
                    return;
                }
                BalanceResponse response1 = (BalanceResponse) result;
                // Code 0 puts the data text into the balance label and keeps the info panel in
                // view; other codes only show a toast.
                if (response1.getCode() == 0) {
                    balanceText.setText(response1.getData());
                    setWalletViewsVisible(false);
                } else {
                    ToastUtils.showToast(mContext, R.string.query_balance_inquiries_failure);
                }
                break;
            case 1011:
            case 1012:
                // Both lookups return an AddressResponse and share this handling.
                if (result == null) {
                    ToastUtils.showToast(mContext, R.string.check_wallet_address_failure);
                    return;
                }
                AddressResponse response2 = (AddressResponse) result;
                // The wallet counts as confirmed when the looked-up address contains the known
                // one, e.g. "abc" inside "xabcx". The create request is then sent again and the
                // wallet is shown without waiting for that reply. Any other reply leads to the
                // upgrade prompt.
                if (isSuccess(response2.getCode()) && response2.getData() != null
                        && !TextUtils.isEmpty(response2.getData().getPurse_addr())
                        && response2.getData().getPurse_addr().contains(walletAddress)) {
                    walletPassword = "123456";
                    request(1009);
                    showActivatedWallet();
                    return;
                }
                confirmWalletUpdate();
                break;
        }
    }

    /**
     * Shows the address, switches to the info panel, saves the address and starts balance query
     * 1010; walletAddress must already be set.
     */
    public final void showActivatedWallet() {
        addressText.setText(getString(R.string.wallet_address_activated)
                + walletAddress);
        setWalletViewsVisible(false);
        DeviceUtils.saveWalletAddress(mContext, walletAddress);
        request(1010);
    }

    /**
     * true shows the address form and app description and hides the info panel, showing the email
     * field only for non-phone accounts; false does the reverse.
     */
    public final void setWalletViewsVisible(boolean visible) {
        if (visible) {
            checkAddressLayout.setVisibility(View.VISIBLE);
            walletAppDesLayout.setVisibility(View.VISIBLE);
            walletInfoLayout.setVisibility(View.GONE);
            if (DeviceUtils.usePhoneAccount(mContext)) {
                emailEdit.setVisibility(View.GONE);
            } else {
                emailEdit.setVisibility(View.VISIBLE);
            }

        } else {
            checkAddressLayout.setVisibility(View.GONE);
            walletAppDesLayout.setVisibility(View.GONE);
            walletInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 钱包升级确认
     */
    public final void confirmWalletUpdate() {
        // The dialog opens only while resumed and when none is already showing. Otherwise the
        // changes its button would make apply at once: both buttons are relabelled for upgrade,
        // the form is shown and the saved address is cleared.
        if (resumed && (confirmDialog == null || !confirmDialog.isShowing())) {
            confirmDialog = new MessageDialog(mContext);
            confirmDialog.setConfirmButton(
                    com.renvenix.location.R.string.confirm,
                    true, new View.OnClickListener() {

                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            // Confirming applies the same changes as the else branch below.
                            checkAddressButton.setText(R.string.update_wallet_btn);
                            createWalletButton.setText(R.string.update_wallet_btn);
                            setWalletViewsVisible(true);
                            DeviceUtils.saveWalletAddress(mContext, "");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            confirmDialog.setMessageText(R.string.wallet_upgrade_message);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else {
            checkAddressButton.setText(R.string.update_wallet_btn);
            createWalletButton.setText(R.string.update_wallet_btn);
            setWalletViewsVisible(true);
            DeviceUtils.saveWalletAddress(mContext, "");
        }
    }

    /**
     * 检查 用户是否登录,已经登录则显示用户钱包地址和余额
     */
    public final void checkLoginAndLoad() {
        // Loading starts only while the view exists. A logged-out user gets the login dialog and
        // the form, and a later "login" broadcast runs this method again.
        if (LoginHelper.isLoggedIn(mContext)) {
            if (mContentView != null) {
                DialogHelper.showLoading(mContext);
                request(1008);
            }
        } else {
            LoginDialog loginDialog = new LoginDialog(mContext);
            loginDialog.show();
            setWalletViewsVisible(true);
        }
    }
}
