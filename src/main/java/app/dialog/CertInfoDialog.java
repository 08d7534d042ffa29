/*
 * Collects a contact account (phone in phone mode, email otherwise), a verification code and an
 * area locale in a dialog that can't be cancelled, then submits them. The constructor inflates two
 * pages into a FlexViewPager with swiping turned off. Page 0 holds the form and page 1 a
 * description, and only the detail and confirm buttons switch between them. Saved values from
 * CertDataUtils.loadCertInfo prefill the fields, and the locale is replaced whenever
 * onEventReceived gets event 10066329. onClick handles every button: the get-code button checks
 * the account with validateAccount(true) before calling OnlineCertManager, and save checks each
 * visible field before it starts an Observable request.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.CountryLocalActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.FlexViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.cert.CertDataUtils;
import app.cert.OnlineCertManager;
import app.zalreren.ZalreRenData;
import app.diagnose.report.ViewPagerAdapter;
import io.reactivex.Observable;
import net.renvotor.ApiResponse;
import common.EventBus;
import common.EventListener;
import location.LocationManager;
import location.LocationInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The instance is passed as the click listener for every button wired in the constructor, and it
 * registers itself on the ApiResponse event bus so onEventReceived can update the area.
 */
public final class CertInfoDialog extends BaseDialog implements EventListener {

    public View contentView = null;

    public FlexViewPager viewPager;
    public ArrayList<View> pages;

    // 联系方式输入页面
    public TextView phoneTitle;
    public ClearEditText phoneEdit;
    public TextView emailTitle;
    public ClearEditText emailEdit;
    public TextView areaText;
    public EditText verifyCodeEdit;
    public TextView getCodeButton;

    /**
     * Current area: it is seeded from the saved data and replaced by onEventReceived. Its country
     * code goes to the area picker, and on save its country and language go into the model.
     */
    public Locale locale;
    public Context context;
    /**
     * Set by validateAccount before each request. On save it is read with isForToast false, so it
     * holds the visible field's raw text.
     */
    public String account;
    /**
     * Built around getCodeButton in the constructor so it can act on that button.
     */
    public VerifyCodeCounter countdown;
    /**
     * Captured from the code field on save; no request is sent while it is empty.
     */
    public String verifyCode;

    /**
     * Counts rapid consecutive taps on the header; any tap that isn't rapid resets it to 0.
     */
    public int clickCount = 0;
    /**
     * Last location delivered by LocationManager; it stays null until onLocationReceived runs.
     */
    public LocationInfo locationInfo;

    public View locationLayout;
    public TextView locationText;

    public CertInfoDialog(final Context context) {
        super(context);
        this.context = context;
        setTitle(R.string.complete_user_info_title);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.layout_dialog_device_cert, null);
        viewPager = (FlexViewPager) contentView.findViewById(R.id.viewPager);
        // With swiping disabled, pages change only through the setCurrentItem calls in onClick.
        viewPager.setScrollable(false);
        pages = new ArrayList<>();
        // 添加两个ViewPager项
        View inputView = inflater.inflate(R.layout.layout_input_cert_info, viewPager, false);
        pages.add(inputView);
        View desView = inflater.inflate(R.layout.layout_device_cert_des, viewPager, false);
        pages.add(desView);

        // 创建ViewPager适配器并设置给ViewPager
        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        phoneTitle = inputView.findViewById(R.id.tv_phone_title);
        phoneEdit = (ClearEditText) inputView.findViewById(R.id.et_phone);
        emailTitle = inputView.findViewById(R.id.tv_email_title);
        emailEdit = (ClearEditText) inputView.findViewById(R.id.et_email);
        areaText = (TextView) inputView.findViewById(R.id.tv_area);
        // The stored model prefills phone and email; empty stored values leave the fields as the
        // layout inflated them.
        ZalreRenData certInfoModel = CertDataUtils.loadCertInfo();
        if (!TextUtils.isEmpty(certInfoModel.getPhone())) {
            phoneEdit.setText(certInfoModel.getPhone());
        }
        if (!TextUtils.isEmpty(certInfoModel.getEmail())) {
            emailEdit.setText(certInfoModel.getEmail());
        }

        // Exactly one account field stays visible. validateAccount and the save branch test this
        // visibility to decide which field counts.
        if (AppUtils.isPhoneMode()) {
            emailTitle.setVisibility(View.GONE);
            emailEdit.setVisibility(View.GONE);
        } else {
            phoneTitle.setVisibility(View.GONE);
            phoneEdit.setVisibility(View.GONE);
        }

        // The saved locale seeds the area label. If the display country is empty, the label keeps
        // its layout text.
        locale = certInfoModel.getLocale();
        if (!TextUtils.isEmpty(locale.getDisplayCountry())) {
            areaText.setText(locale.getDisplayCountry());
        }
        areaText.setOnClickListener(this);

        // 查看证书详情按钮
        TextView certDetailButton = (TextView) inputView.findViewById(R.id.btn_cert_detail);
        certDetailButton.setOnClickListener(this);

        // 添加保存按钮点击事件
        TextView saveButton = (TextView) inputView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        locationLayout = inputView.findViewById(R.id.layout_location);
        locationText = inputView.findViewById(R.id.tv_location);

        // 确认按钮点击事件
        TextView verifyButton = (TextView) desView.findViewById(R.id.btn_confirm);
        verifyButton.setOnClickListener(this);

        verifyCodeEdit = (EditText) inputView.findViewById(R.id.edit_identifycode);
        getCodeButton = (TextView) inputView.findViewById(R.id.btn_getidentifycode);
        getCodeButton.setOnClickListener(this);
        countdown = new VerifyCodeCounter(this, getCodeButton);

        // Neither the back key nor an outside tap closes the dialog. The header tap sequence below
        // is the way out this class provides.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Subscribes to ApiResponse events with id 10066329, the same id onEventReceived handles.
        EventBus.of(ApiResponse.class).register(this, new int[]{10066329});

        LocationManager.getInstance().requestLocation(context, new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(LocationInfo location) {
                locationInfo = location;
                // The location row is revealed only when a non-empty country arrives. A failed
                // lookup leaves the row as inflated.
                if (!StringUtils.isEmpty(location.getCountry())) {
                    locationLayout.setVisibility(View.VISIBLE);
                    locationText.setText(location.getLocationAddress());
                }
            }

            @Override
            public void onLocationFailed() {

            }
        });

        // 快速连续点击4次关闭弹窗
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // clickCount rises only on taps that isRapidClick(1000L) reports as rapid and
                // falls back to 0 otherwise. Once it reaches 4, every further rapid tap calls
                // dismiss again.
                if (AppUtils.isRapidClick(1000L)) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                if (clickCount >= 4) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that isFastClick rejects is still tracked but runs no branch.
        if (AppUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_getidentifycode:
                // Get verification code
                account = validateAccount(true);
                if (TextUtils.isEmpty(account)) {
                    break;
                }
                // The loading indicator is shown before the fetch, and CertCallback receives this
                // dialog so it can act on it when the result arrives.
                LoadingDialog.showLoading(context);
                OnlineCertManager.fetchOnlineCertificate(account, new CertCallback(this));
                break;

            case R.id.btn_save:
                // 保存按钮点击事件
                ZalreRenData certInfoModel = CertDataUtils.loadCertInfo();
                if (phoneEdit.getVisibility() == View.VISIBLE) {
                    String phone = phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToastById(context, R.string.mine_et_mobile_phone_Prompt);
                        break;
                    } else if (!StringUtils.isValidPhone(phone)) {
                        ToastUtils.showToastById(context, R.string.mine_bind_phone_error);
                        break;
                    } else {
                        certInfoModel.setPhone(phone);
                    }
                }

                if (emailEdit.getVisibility() == View.VISIBLE) {
                    String email = emailEdit.getText().toString();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showToastById(context, R.string.mine_et_email_prompt);
                        break;
                    } else if (!StringUtils.isValidEmail(email)) {
                        ToastUtils.showToastById(context, R.string.mine_bind_email_error);
                        break;
                    } else {
                        certInfoModel.setEmail(email);
                    }
                }

                // The code is checked only for being non-empty; its format is not validated here.
                verifyCode = verifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.verify_code_empty));
                    break;
                }
                // The locale supplies both codes; for example, Locale("de", "DE") stores area code
                // DE and language code de.
                if (locale != null) {
                    certInfoModel.setAreaCode(locale.getCountry());
                    certInfoModel.setLanCode(locale.getLanguage());
                }
                // Without a network, only a toast is shown and nothing is sent.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // isForToast false skips the toasts. The visible field was already validated
                    // above, so this returns the value just checked.
                    account = validateAccount(false);

                    // The loading indicator is shown before subscribing. CertRequestSource gets
                    // this dialog and RegisterResultObserver gets the filled model.
                    LoadingDialog.showLoading(context);
                    // The request runs on IoScheduler, and RegisterResultObserver receives the result on the
                    // main scheduler.
                    Observable.create(new CertRequestSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterResultObserver(this, certInfoModel));
                } else {
                    ToastUtils.showToastById(context, R.string.network);
                }
                break;

            case R.id.btn_cert_detail:
                // Shows the description page; its confirm button returns to page 0.
                viewPager.setCurrentItem(1);
                break;

            case R.id.btn_confirm:
                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_area:

                // Opens the country picker with the current country code under "area_code". The
                // result isn't read here; the label changes only through onEventReceived.
                Intent intent = new Intent(context, CountryLocalActivity.class);
                intent.putExtra("area_code", locale.getCountry());
                context.startActivity(intent);
                break;

            default:
                break;
        }
        // Every branch, including the early breaks, reaches this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View getView() {
        return contentView;
    }

    /**
     * Returns the visible account field's text: email when its field is visible, phone otherwise.
     * With isForToast true, an empty or invalid value shows a matching toast and returns "". With
     * false, the raw text is returned unchecked, even when it is empty.
     */
    public final String validateAccount(boolean isForToast) {
        String ret = "";
        if (emailEdit.getVisibility() == View.VISIBLE) {
            ret = emailEdit.getText().toString();
            if (TextUtils.isEmpty(ret) && isForToast) {
                String notEmpty = context.getResources().getString(R.string.not_empty, context.getResources().getString(R.string.mine_tv_email));
                ToastUtils.showText(context, notEmpty);
                return "";
            } else if (!StringUtils.isValidEmail(ret) && isForToast) {
                ToastUtils.showText(context, context.getResources().getString(R.string.mine_bind_email_error));
                return "";
            }
        } else {
            ret = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(ret) && isForToast) {
                String notEmpty = context.getResources().getString(R.string.not_empty, context.getResources().getString(R.string.mine_tv_phone));
                ToastUtils.showText(context, notEmpty);
                return "";
            } else if (!StringUtils.isValidPhone(ret) && isForToast) {
                ToastUtils.showText(context, context.getResources().getString(R.string.mine_bind_phone_error));
                return "";
            }
        }
        return ret;
    }

    /**
     * Handles only event 10066329. args[0] is cast to Locale and replaces locale, and the area
     * label updates only when that locale's display country is non-empty.
     */
    @Override
    public final void onEventReceived(Object sender, int event, Object... args) {
        switch (event) {
            case 10066329:
                if (args != null) {
                    locale = (Locale) args[0];
                    if (!TextUtils.isEmpty(locale.getDisplayCountry())) {
                        areaText.setText(locale.getDisplayCountry());
                    }
                }
                break;

            default:
                break;
        }
    }
}
