/*
 * Coordinates the online certificate flows from one lazily created shared instance. It decides
 * whether the feature is on, prompts for missing contact details, requests software certificates
 * through ZalreRenIssueTask, authorizes basic certificates through BasicCertSubscriber and reports
 * authorization results to the diagnose module. Each network step runs on RxJava's computation
 * scheduler and delivers its result on the Android main thread. The public dialog and handler
 * fields are shared state that other classes, such as SoftDownloadClickListener, fill in.
 */
package app.cert;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicCertBean;
import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.x431.diag.R;
import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.CertInfoDialog;
import app.net.ApiResponse;
import app.net.ResultCallback;
import app.user.UserService;
import app.locale.LocaleUtils;
import app.zalreren.CertSignBean;
import app.zalreren.ZalreRenData;
import app.zalreren.SoftworeCertificateResponse;
import location.LocationInfo;
import app.util2.CoreUtils;
import prefs.ActivityStack;
import prefs.PreferenceStore;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineCertManager {
    public DownloadDialog downloadDialog;
    /**
     * Assigned only in promptMissingCertInfo's main-thread callback; once it is non-null, later
     * prompts neither create nor show another dialog.
     */
    public CertInfoDialog certDialog;
    public DownloadHandler downloadHandler;
    public boolean pending;
    public static OnlineCertManager instance;

    public static boolean isOnlineCertEnabled() {
        CoreUtils.logDebugDefault("在线证书开关----：" + AppUtils.isSwitchEnabled(GDApplication.appContext, "", "Online_key"));
        // All three must hold: the device is online, it is not certificate-exempt and the
        // Online_key switch is enabled. Any one failing turns the feature off.
        return !NetworkUtils.isOffline() && !AppUtils.isCertExempt() && AppUtils.isSwitchEnabled(GDApplication.appContext, "", "Online_key");
    }

    public final void promptMissingCertInfo() {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (!isOnlineCertEnabled()) {
            return;
        }
        ZalreRenData data = AppState.getCertData();
        ZalreRenBean bean = data.getZalreRenBean();
        // A stored ZalreRenBean ends the check with no prompt, whatever contact fields are empty.
        if (bean != null) {
            return;
        }
        // && binds tighter than ||, so this reads: phone empty on a phone account, or email empty
        // on an email account, or area code empty. For example a phone account with phone set,
        // email empty and area code 86 gives false and no dialog; the same data with an empty area
        // code prompts.
        if (TextUtils.isEmpty(data.getPhone()) && AppUtils.usePhoneAccount() || TextUtils.isEmpty(data.getEmail()) && !AppUtils.usePhoneAccount() || TextUtils.isEmpty(data.getAreaCode())) {
            // The item only moves the dialog work onto the main thread; its value is ignored.
            io.reactivex.Observable.just("1")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if(certDialog==null){
                                certDialog=new CertInfoDialog(activity);
                                certDialog.show();
                            }
                        }
                    }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        }
    }

    /**
     * 判断用户地区是否可用：网络地区或定位地区与系统语言地区一致，或都属于中国大陆、港澳台
     *
     * @param userLocal       手机语言地区
     * @param netCountryLocal 网络获取地区
     * @param locationInfo    手机定位地区
     */
    public static boolean isUserLocalAvailable(Locale userLocal, String netCountryLocal, LocationInfo locationInfo) {
        // Missing locale or location data counts as available rather than blocking the user; an
        // empty located country below does the same.
        if (locationInfo == null || userLocal == null) {
            return true;
        }
        CoreUtils.logErrorTag("isUserLocalAvailable", "country:" + userLocal.getCountry() + "  " + userLocal.getDisplayCountry() + " " + userLocal.getDisplayCountry(Locale.ENGLISH));
        CoreUtils.logErrorTag("isUserLocalAvailable", "netCountryLocal:" + netCountryLocal + "  locationCountry:" + locationInfo.getCountry());
        if (!StringUtils.isEmpty(netCountryLocal)) {
            //地区信息存在,
            if (netCountryLocal.equalsIgnoreCase(userLocal.getCountry())) {
                //语言地区和网络地区相同
                return true;
            }
        }
        // Without a matching network country, the decision moves to the located country. That
        // value is a display name rather than a code, so it is compared with the locale's display
        // country in the default language and in English.
        String countryLocal = locationInfo.getCountry();
        if (StringUtils.isEmpty(countryLocal)) {
            return true;
        }
        if (countryLocal.equalsIgnoreCase(userLocal.getDisplayCountry()) || countryLocal.equalsIgnoreCase(userLocal.getDisplayCountry(Locale.ENGLISH))) {
            //定位信息和 系统语言地区相同
            return true;
        }
        // A network code and a locale country that both lie in CN, HK, TW or MO pass even when
        // they differ. For example locale country CN, network HK and location Hong Kong fail the
        // checks above but return true here. This list lookup is case-sensitive, unlike the
        // equalsIgnoreCase checks.
        if ((Arrays.asList("CN", "HK", "TW", "MO")).contains(netCountryLocal)) {
            if ((Arrays.asList("CN", "HK", "TW", "MO")).contains(userLocal.getCountry())) {
                //系统语言和网络地区都在中国大陆或者港澳台
                return true;
            }
        }
        // The last check passes a located country named in Chinese, simplified or traditional, for
        // one of these regions together with a locale country in the group; anything else returns
        // false.
        return (Arrays.asList("中国", "香港", "台湾", "澳门", "中國", "香港", "台灣", "澳門")).contains(countryLocal) && (Arrays.asList("CN", "HK", "TW", "MO")).contains(userLocal.getCountry());
    }

    /**
     * Runs ZalreRenIssueTask and hands the result to callback through OnlineCertCallback, which
     * passes null on error.
     */
    public final void requestIssuedCert(String serialNum, final ZalreRenData data, int reqType, final ResultCallback<SoftworeCertificateResponse> callback) {
        // reqType goes unchanged into the request form, and the callback runs on the main thread.
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new ZalreRenIssueTask(data, serialNum, reqType)).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OnlineCertCallback(callback));

    }

    /**
     * The vehicle software's online authorization (type 0x99): its start (0x01) sends the connector's request data to
     * the certificate service with the serial number (BasicCertSubscriber); the signed answer goes back to the
     * software, a refusal shows its reason (CertResultAction: confirm opens the certificate page, cancel answers the
     * software with the refusal's code). No answer at all answers -1.
     */
    public final void authorizeCertificate(final Context context, final String subMode, final BasicCertBean cert) {
        // Any other sub-mode returns without a request and without reporting anything back.
        if (!GraphDSUtl.CERT_STR_TYPE.equalsIgnoreCase(subMode)) {
            return;
        }
        final String serialNum = PreferenceStore.getInstance(context).getString("serialNo");
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new BasicCertSubscriber(this, serialNum, cert))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CertSignBean data = response.getData();
                    // Success needs both the response's own success flag and a data block; only
                    // then are cip1, cip2 and sign passed on with code 0. A non-2xx HTTP reply
                    // arrives here as a normal response with code -1, so this check handles it
                    // rather than the error handler.
                    if (response.isSuccess() && data != null) {
                        reportOnlineCertResult(subMode, 0, response.getMsg(), data.getCip1(), data.getCip2(), data.getSign());
                    } else {
                        // CertResultAction receives this manager so that a cancel can still report
                        // the refusal through reportOnlineCertResult.
                        new CertResultAction(new SoftDownloadParams(context, serialNum, this, cert), response)
                                .show(context, context.getText(R.string.common_title_tips),
                                        CertDataUtils.getErrorMessage(context, response), false);
                    }
                }, e -> reportOnlineCertResult(subMode, -1, e.toString(), "", "", ""));
    }

    /**
     * Calls UserService.requestSendCode off the main thread for the account, with the language
     * from LocaleUtils.getLanguage2 and the argument "3". It hands the ApiResponse, or null on
     * error, to the callback on the main thread.
     */
    public static void fetchOnlineCertificate(final String account, final ResultCallback<ApiResponse> callback) {
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new io.reactivex.ObservableOnSubscribe<ApiResponse>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<ApiResponse> emitter) throws Exception {
                UserService service = new UserService(GDApplication.appContext);
                emitter.onNext(service.requestSendCode(account, LocaleUtils.getLanguage2(), "3"));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ApiResponse t = (ApiResponse) o;
                        if(callback!=null)callback.onResult(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CoreUtils.logErrorTag("OnlineCertificateLogic", Log.getStackTraceString(e));
                        if (callback != null) {
                            callback.onResult(null);

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The lock is taken only while the instance is still null, and the null check is repeated
     * inside it before one is created.
     */
    public static OnlineCertManager getInstance() {
        if (instance == null) {
            synchronized (OnlineCertManager.class) {
                if (instance == null) {
                    instance = new OnlineCertManager();
                }
            }
        }
        return instance;
    }

    /**
     * The success and error paths of authorizeCertificate and a dialog cancel all end here. Nulls
     * become empty strings, so the JSON carries all five keys. For example a refusal with code 2
     * and a null message sends code 2 with empty code_msg, cip1, cip2 and sign.
     */
    public final void reportOnlineCertResult(String subMode, int code, String codeMsg, String cip1, String cip2, String sign) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("code_msg", codeMsg == null ? "" : codeMsg);
            jsonObject.put("cip1", cip1 == null ? "" : cip1);
            jsonObject.put("cip2", cip2 == null ? "" : cip2);
            jsonObject.put("sign", sign == null ? "" : sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GraphDSUtl.getInstance().retJson2DiagnoseForOnLineCert(subMode, code, jsonObject);
    }
}
