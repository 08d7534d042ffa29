/*
 * Runs ADAS activation and data download on top of AsyncRequestTask. The request code passed to
 * execute selects one branch in doInBackground, onSuccess and onFailure. doInBackground posts the
 * serial number with a token-based signature and parses the reply. onSuccess and onFailure turn
 * the outcome into a call on the single callback field. A successful data reply is saved as a
 * per-serial file and cached JSON, and startAdas and getCachedAdasData read these back. Callers
 * must set callback and serialNo, and for 600019 also cardPassword, before execute. The static
 * vehicleType and isFromMenu are shared by every instance.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.module.mine.model.ADASFileDataResponse;
import com.google.gson.Gson;

import account.AccountManager;
import ui.adas2.AdasFragment;
import app.adas2.AdasDataApi;
import app.net.BaseResponse;
import common.SignUtil;
import toast.ToastUtils;
import config.ConfigStore;
import app.util2.CoreUtils;
import diag.db.DatabaseManager;
import app.diag.DiagnoseFlowManager;
import app.dialog.ActionClickListener;
import app.dialog.ConfirmDialog;
import app.dialog.ForwardingClickListener;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.ResetClickListener;
import app.bean.SerialInfo;
import files.FileUtils2;
import license.LicenseChecker;
import app.locale.LocaleUtils;
import app.device2.LoginHelper;
import app.manual.ManualHelper;
import app.http.RequestException;
import app.http.RequestParams;
import prefs.PreferenceStore;
import app.iot.ShareDeviceManager;
import app.rentebex.SoftDatabase;
import task.AsyncRequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ADAS 激活与数据下载管理
 */
public final class AdasManager extends AsyncRequestTask {
    /**
     * Built in the constructor, this client supplies the URL lookup, the isTestServer switch,
     * posting and JSON parsing for every request branch.
     */
    public AdasDataApi apiClient;
    /**
     * 车辆类型。0:乘用车, 1:商用车
     */
    public static int vehicleType = 0;
    /**
     * Static, so the value from the latest startAdas call is seen by every instance; this class
     * only writes it.
     */
    public static boolean isFromMenu = false;
    /**
     * This is the serial that doInBackground sends and that onSuccess reuses for the file path and
     * the preference keys. downloadAdasData sets it, so it must not change between execute and the
     * result arriving.
     */
    public String serialNo;
    /**
     * 标记是否校验权限, 避免多次校验
     */
    public boolean permissionCheckDone = false;
    /**
     * Only the 600019 branch reads this, sending it as cardPasw. Nothing in this class assigns it,
     * so callers set it before that request.
     */
    public String cardPassword;
    public Activity activity;
    /**
     * A single listener for every result. Each startAdas or checkAdasPermission call replaces it,
     * so only the most recent flow hears about a response.
     */
    public AdasCallback callback;
    /**
     * true 不显示错误信息
     */
    public boolean suppressTip;

    /**
     * onFailure2 gets one of three codes: the server's code from a non-success reply; -200 when no
     * reply was parsed or the request failed; or -501 when a data reply reports a lock.
     */
    public interface AdasCallback {
        void onSuccess2(int requestCode);

        void onFailure2(int requestCode, int code);
    }

    /**
     * The same context goes to the parent and to the API client.
     */
    public AdasManager(Context context) {
        super(context);
        apiClient = new AdasDataApi(context);
    }

    /**
     * Builds and posts the one request chosen by requestCode and returns the parsed response. It
     * returns null for an unknown code or an empty body. A RequestException from post is printed,
     * not thrown, and also yields null; onSuccess reports that null as -200.
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        BaseResponse object = null;
        switch (requestCode) {
            // Posts flag 1, the card password and the serial, plus isHD for the commercial type,
            // and parses the reply as a plain BaseResponse.
            case 600019: {
                AdasDataApi api = apiClient;
                String serial = serialNo;
                String password = cardPassword;
                // A URL configured under the key wins over the built-in default, but the
                // test-server flag overrides both.
                String url = api.getUrlByKey("adas_register_url");
                if (url.isEmpty()) {
                    url = "https://api.example/rest/syscode/adasCardReg.json";
                }
                if (api.isTestServer) {
                    url = "http://test.api.example:8000/rest/syscode/adasCardReg.json?";
                }
                String userId = PreferenceStore.getInstance(api.context).getString("user_id");
                String token = LoginHelper.getToken();
                RequestParams params = new RequestParams(null);
                params.put("flag", "1");
                params.put("cardPasw", password);
                params.put("serialNo", serial);
                // isHD depends on the static vehicleType, not on the serial being sent.
                if (vehicleType == 1) {
                    params.put("isHD", "1");
                }
                // The signature covers only the parameters put so far, so any parameter that must
                // be signed has to be added before this line; cc is added afterwards.
                params.put("sign", SignUtil.getSign(token, params.urlParams));
                params.put("cc", userId);
                try {
                    String json = api.post(url, params);
                    if (!TextUtils.isEmpty(json)) {
                        object = api.parseJson(json, BaseResponse.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                return object;
            }
            // Passenger data request. It signs the same way as 600019 but sends the account type
            // instead of a card password and parses an ADASFileDataResponse.
            case 600020: {
                AdasDataApi api = apiClient;
                String serial = serialNo;
                String url = api.getUrlByKey("adas_get_data_url");
                if (url.isEmpty()) {
                    url = "https://api.example/rest/syscode/getAdasKeyBySn.json";
                }
                if (api.isTestServer) {
                    url = "http://test.api.example:8000/rest/syscode/getAdasKeyBySn.json?";
                }
                RequestParams params = new RequestParams(null);
                String userId = PreferenceStore.getInstance(api.context).getString("user_id");
                String token = LoginHelper.getToken();
                params.put("serialNo", serial);
                params.put("accountType", AccountManager.getInstance().getAccountType());
                params.put("sign", SignUtil.getSign(token, params.urlParams));
                params.put("cc", userId);
                try {
                    String json = api.post(url, params);
                    if (!TextUtils.isEmpty(json)) {
                        object = api.parseJson(json, ADASFileDataResponse.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                return object;
            }
            // Commercial counterpart of 600020; only the configured URL key and the default
            // endpoint differ.
            case 600038: {
                AdasDataApi api = apiClient;
                String serial = serialNo;
                String url = api.getUrlByKey("adas_get_data_hd_url");
                if (url.isEmpty()) {
                    url = "https://api.example/rest/syscode/getHdAdasKeyBySn.json";
                }
                if (api.isTestServer) {
                    url = "http://test.api.example:8000/rest/syscode/getHdAdasKeyBySn.json?";
                }
                RequestParams params = new RequestParams(null);
                String userId = PreferenceStore.getInstance(api.context).getString("user_id");
                String token = LoginHelper.getToken();
                params.put("serialNo", serial);
                params.put("accountType", AccountManager.getInstance().getAccountType());
                params.put("sign", SignUtil.getSign(token, params.urlParams));
                params.put("cc", userId);
                try {
                    String json = api.post(url, params);
                    if (!TextUtils.isEmpty(json)) {
                        object = api.parseJson(json, ADASFileDataResponse.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                return object;
            }
            default:
                return null;
        }
    }

    /**
     * All three codes share one path. A null result is reported as -200, and a non-success reply
     * forwards the server's code. On success onSuccess2 is called after any data has been saved
     * and any installment tips shown.
     */
    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 600019:
            case 600020:
            case 600038:
                if (null == result) {
                    if (null != callback) {
                        callback.onFailure2(requestCode, -200);
                    }
                    break;
                }

                // The cast holds because every branch of doInBackground parses into BaseResponse
                // or its ADASFileDataResponse subtype.
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.isSuccess()) {
                    // The file slot and the preference suffix are 0 for 600020 and 1 for 600038,
                    // matching what startAdas and getCachedAdasData read. Example: serial S
                    // answered under 600038 is written to slot 1 and cached under adas_data + S +
                    // 1.
                    if (requestCode == 600020 || requestCode == 600038) {
                        ADASFileDataResponse response = (ADASFileDataResponse) baseResponse;
                        // Hex decoding, file write and cache failures are only printed; the flow
                        // still goes on to the installment check and onSuccess2.
                        try {
                            // 保存到本地文件
                            FileUtils2.writeBytes(ByteHexHelper.hexStringToBytes(response.getData()), StorageUtils.getFilePath(context, serialNo, requestCode == 600020 ? 0 : 1));
                            // 保存结果到SharedPreferences
                            PreferenceStore.getInstance(context).putString("adas_data" + serialNo + (requestCode == 600020 ? "0" : "1"), response.toBaseJson());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 提示分期费用到期
                        if (response.getIsinstalments() == 1) {
                            // Only replies flagged as installments get here; days is compared with
                            // 1, 3 and 7 below, and endTime is placed in the tip text.
                            int days = response.getDays();
                            String endTime = response.getEndTime();
                            MessageDialog messageDialog = new MessageDialog(context);

                            // 当前 activity 已结束时不再弹窗
                            if (context instanceof Activity) {
                                // For a finishing activity the method returns at once, before the
                                // lock check and before any callback is called.
                                Activity activity = (Activity) context;
                                if (activity.isFinishing()) {
                                    return;
                                }
                            }

                            // 已锁死
                            if (response.getIsLock() == 1) {
                                // A locked reply shows the lock tip unless tips are suppressed,
                                // then reports -501.
                                if (!suppressTip) {
                                    messageDialog.showMessage(context.getString(R.string.dialog_title_default), context.getString(R.string.adas_locked_tip));
                                }
                                if (null != callback) {
                                    callback.onFailure2(requestCode, -501);
                                    return;
                                }
                            }

                            try {
                                // Days 1 and 3 show the tip on every reply, unless tips are
                                // suppressed.
                                if (days == 1 || days == 3) {
                                    if (!suppressTip) {
                                        messageDialog.showMessage(context.getString(R.string.dialog_title_default), context.getString(R.string.adas_installment_tip, endTime));
                                    }
                                }
                                // 到期提示3次
                                int times = PreferenceStore.getInstance(context).getInt("adas_tip_times" + serialNo, 3);
                                if (days == 7) {
                                    if (times > 0) {
                                        if (!suppressTip) {
                                            messageDialog.showMessage(context.getString(R.string.dialog_title_default), context.getString(R.string.adas_installment_tip, endTime));
                                        }
                                        PreferenceStore.getInstance(context).putInt("adas_tip_times" + serialNo, times - 1);
                                    }
                                } else {
                                    PreferenceStore.getInstance(context).putInt("adas_tip_times" + serialNo, 3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Registration replies and data replies both reach onSuccess2 here once the
                    // save attempt and tips are done.
                    if (null != callback) {
                        callback.onSuccess2(requestCode);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(requestCode, baseResponse.getCode());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every transport failure for these codes becomes -200, the same code as an empty or unparsed
     * reply, so callbacks cannot tell them apart.
     */
    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        switch (requestCode) {
            case 600019:
            case 600020:
            case 600038:
                if (null != callback) {
                    callback.onFailure2(requestCode, -200);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when no check has finished on this instance and the stored time is over 24 hours old.
     * Nothing stored reads as 0, so that case is always due. Example: a check 25 h ago gives
     * 90,000,000 > 86,400,000 ms, so it is due.
     */
    public final boolean isPermissionCheckDue() {
        return !permissionCheckDone && System.currentTimeMillis() - PreferenceStore.getInstance(context).getLong("check_adas_permission_time", 0) > 24 * 60 * 60 * 1000;
    }

    /**
     * Does nothing offline, when logged out or when no check is due. Otherwise it gathers every
     * serial marked isMine in the local serial table and hands them to checkAdasPermission in
     * table order.
     */
    public final void checkPermissionPeriodically() {
        // 判断一段时间内是否请求过一次ADAS权限
        if (isPermissionCheckDue() && NetworkUtils.isNetworkAvailable(context)) {
            if (LoginHelper.isLoggedIn(context)) {
                SerialDbHelper dbHelper = SerialDbHelper.getInstance(context);
                ArrayList<String> list = new ArrayList<>();
                List<SerialInfo> serialInfos = DatabaseManager.getInstance(dbHelper.context).daoSession.serialInfoDao.loadAll();
                if (serialInfos != null && !serialInfos.isEmpty()) {
                    for (SerialInfo info : serialInfos) {
                        if (info.isMine) {
                            list.add(info.serialNo);
                        }
                    }
                }
                checkAdasPermission(list);
            }
        }
    }

    /**
     * 检查adas权限
     */
    public final void checkAdasPermission(List<String> serialNoList) {
        // Walks the list head-first and consumes it, so it must be mutable. Each call removes one
        // serial. The next call comes at once for a skipped serial, or from the callback after
        // that serial's request. Only an exhausted list saves the timestamp and sets
        // permissionCheckDone. Tips are turned off for the walk, and the flag stays on for later
        // requests on this instance.
        suppressTip = true;

        if (serialNoList == null || serialNoList.isEmpty()) {
            permissionCheckDone = true;
            PreferenceStore.getInstance(context).putLong("check_adas_permission_time", System.currentTimeMillis());
            return;
        }
        // Holds 0 or 1, which downloadAdasData takes as passenger or commercial data; it is not
        // one of the request codes.
        int requestCode = 0;
        String serialNo = serialNoList.remove(0);
        CoreUtils.logErrorTag("msp", "checkAdasPermission: " + serialNo);

        // Empty entries are skipped by recursing on the rest of the list.
        if (TextUtils.isEmpty(serialNo)) {
            checkAdasPermission(serialNoList);
            return;
        }
        // 乘用车文件
        File adasFile = new File(StorageUtils.getFilePath(context, serialNo, 0));
        // Only serials that already have a local file are re-checked, so permission is
        // re-confirmed just for data downloaded before.
        File hdAdasFile = new File(StorageUtils.getFilePath(context, serialNo, 1));

        // An HD serial stays at 0 when its slot 0 file exists, uses 1 when only slot 1 exists, and
        // is skipped when neither does. Other non-passenger serials need slot 1, and passenger
        // serials need slot 0.
        if (AppUtils.isHdSerial(serialNo, context)) {
            if (!adasFile.exists()) {
                if (!hdAdasFile.exists()) {
                    checkAdasPermission(serialNoList);
                    return;
                } else {
                    requestCode = 1;
                }
            }
        } else if (!AppUtils.isPassengerSerial(serialNo, context)) {
            if (!hdAdasFile.exists()) {
                checkAdasPermission(serialNoList);
                return;
            } else {
                requestCode = 1;
            }
        } else {
            if (!adasFile.exists()) {
                checkAdasPermission(serialNoList);
                return;
            }
        }
        // The callback captures this serial, its two files and the remaining list, so each
        // response resumes the walk where it left off.
        callback = new AdasCallback() {
            @Override
            public void onSuccess2(int requestCode) {
                // 商用车需要判断普通ADAS和重卡ADAS文件是否齐全
                if (AppUtils.isHdSerial(serialNo, context) && requestCode == 600020) {
                    if (hdAdasFile.exists() && hdAdasFile.getPath().contains("adasinfo_hd")) {
                        downloadAdasData(serialNo, 1);
                        return;
                    }
                }
                checkAdasPermission(serialNoList);
            }

            @Override
            public void onFailure2(int requestCode, int code) {
                // A refusal, meaning any code but -200, deletes the local file of the refused
                // type: slot 0 for 600020, slot 1 otherwise. An HD serial refused on 600020 then
                // requests type 1 data under the same adasinfo_hd condition as on success.
                if (-200 != code) {
                    if (requestCode == 600020) {
                        FileUtils2.deleteFile(adasFile);
                        if (AppUtils.isHdSerial(serialNo, context)) {
                            if (hdAdasFile.exists() && hdAdasFile.getPath().contains("adasinfo_hd")) {
                                downloadAdasData(serialNo, 1);
                            }
                            return;
                        }
                    } else {
                        FileUtils2.deleteFile(hdAdasFile);
                    }
                    checkAdasPermission(serialNoList);
                } else {
                    // A -200 ends the walk without saving the timestamp. isPermissionCheckDue
                    // turns false only on this instance, and a new instance would check again.
                    permissionCheckDone = true;
                }
            }
        };

        // The callback is already in place before the request starts, so the reply is routed to
        // it.
        downloadAdasData(serialNo, requestCode);
    }

    /**
     * 下载ADAS数据
     *
     * @param serialNo    序列号
     * @param vehicleType 类型 0:乘用车, 1:商用车
     */
    public final void downloadAdasData(String serialNo, int vehicleType) {
        // A passenger serial always gets 600020 and a commercial one 600038. The vehicleType
        // argument, which shadows the static field, decides only for serials of neither type, and
        // any value other than 0 or 1 sends nothing. The field is set first because doInBackground
        // and onSuccess read the field, not this argument.
        this.serialNo = serialNo;
        if (AppUtils.isPassengerSerial(serialNo, context)) {
            execute(600020);
        } else if (AppUtils.isCommercialSerial(serialNo, context)) {
            execute(600038);

        } else {
            switch (vehicleType) {
                case 0:

                    execute(600020);
                    break;
                case 1:

                    execute(600038);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开始执行ADAS激活逻辑流程
     *
     * @param activity   ui context
     * @param demo       是否demo
     * @param isFromMenu 是否从主菜单进入
     */
    public final void startAdas(Activity activity, boolean demo, boolean isFromMenu) {
        // Guards come first: a diagnosis already running on a tablet (skipped in demo),
        // discontinued use, blocked diagnosis, a shared device, a missing serial, and an
        // unsupported commercial device. Then the module opens directly or data is downloaded
        // first. isFromMenu is stored before the guards, so even a call that returns early updates
        // it.
        AdasManager.isFromMenu = isFromMenu;
        // 平板上诊断已启动时先提示退出
        if (!demo && AppUtils.isTabletDevice() && MainActivity.isDiagRunning) {
            ToastUtils.showToast(context, R.string.exit_current_diagnose_frist);
            return;
        }
        this.activity = activity;

        if (AppUtils.isDiscontinuedUse(context)) {
            new AdasDialog(context).showMessageRes(R.string.dialog_title_default, R.string.discontinue_use_diagnose);
            return;
        }
        if (AppUtils.isDiagnoseBlocked(context)) {
            return;
        }
        if (ShareDeviceManager.checkShareDevice(context)) {
            return;
        }

        String serialNo = AppUtils.getSerialNo(context);

        // 序列号为空
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.showToast(activity, R.string.setting_serialNo_is_null);
            return;
        }

        // When serial checks are skipped, or the serial is neither passenger nor commercial,
        // vehicleType keeps its earlier static value.
        if (!GDApplication.isSerialCheckSkipped) {
            if (AppUtils.isPassengerSerial(serialNo, context)) {
                vehicleType = 0;
            } else if (AppUtils.isCommercialSerial(serialNo, context)) {
                if (isAdasUnsupported(context)) {
                    ToastUtils.showToast(activity, R.string.serial_number_not_support);
                    return;
                }

                vehicleType = 1;
            }
        }

        // 根据文件存在和授权、缓存情况判断是否需要下载ADAS文件
        String adasFile = StorageUtils.getFilePath(context, AppUtils.getSerialNo(context), vehicleType);
        // The file slot is the vehicleType just settled, so passenger serials look at slot 0 and
        // commercial ones at slot 1.
        File file = new File(adasFile);
        // Opening without a download needs demo mode, or an existing file plus either a valid
        // license or cached data that is not an installment plan. A cached installment plan
        // therefore always leads to a new download, which is where the lock and due-date tips are
        // produced.
        ADASFileDataResponse adasData = getCachedAdasData();

        // 显示下载ADAS对话框的条件:(非demo) && (本地文件不存在 || (未授权 && (缓存无数据 || 分期付款))
        // 不显示下载对话框的条件:demo || (本地文件存在 && (已授权 || (缓存有数据 && 非分期付款))
        if (demo || (file.exists() && (LicenseChecker.getInstance().valid || (null != adasData && null != adasData.getData() && adasData.getIsinstalments() != 1)))) {
            // 本地文件存在
            openDemo(activity, demo);
        } else {
            // 条件满足下载ADAS
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.common_network_unavailable);
                return;
            }
            // When requireLogin returns false nothing more happens here.
            if (LoginHelper.requireLogin(context, 1)) {
                // Both callback methods dismiss this loading dialog before doing anything else.
                LoadingDialog.showLoading(context);
                callback = new AdasCallback() {

                    @Override
                    public void onSuccess2(int requestCode) {
                        LoadingDialog.dismissLoading(context);
                        openDemo(activity, demo);
                    }

                    @Override
                    public void onFailure2(int requestCode, int code) {
                        LoadingDialog.dismissLoading(context);
                        // -501 comes from a locked installment reply whose tip onSuccess has
                        // already shown, unless tips were suppressed.
                        if (code == -501) {
                            return;
                        }
                        // 其他错误
                        if (-200 != code) {
                            SerialDbHelper dbHelper = SerialDbHelper.getInstance(context);
                            List<String> serialList4Process = new ArrayList<>();
                            List<SerialInfo> serialInfos = DatabaseManager.getInstance(dbHelper.context).daoSession.serialInfoDao.loadAll();
                            if (serialInfos != null && !serialInfos.isEmpty()) {
                                for (SerialInfo info : serialInfos) {
                                    if (info.isMine && !TextUtils.isEmpty(info.serialNo) && !AppUtils.isCommercialSerial(info.serialNo, dbHelper.context)) {
                                        serialList4Process.add(info.serialNo);
                                    }
                                }
                            }
                            // 排除当前序列号
                            if (!serialList4Process.isEmpty()) {
                                // remove(Object) drops only the first matching entry, so a
                                // duplicate of the current serial in the table would stay in the
                                // list.
                                serialList4Process.remove(serialNo);
                            }
                            // Non-professional builds get activation dialog type 1 when there is
                            // no ADAS licence or isEuropro5 is set. Otherwise an empty alternative
                            // list opens ADASActiveActivity directly, and a non-empty one shows
                            // the serial chooser, type 0.
                            if (!AppUtils.isProfessionalVersion() && (!AppUtils.isAdasLicensed(context) || GDApplication.isEuropro5)) {
                                showActivationDialog(AdasManager.this, activity, serialList4Process, 1, demo);
                            } else {
                                if (serialList4Process.isEmpty()) {
                                    Intent intent = new Intent(context, ADASActiveActivity.class);
                                    context.startActivity(intent);
                                    return;
                                }
                                showActivationDialog(AdasManager.this, activity, serialList4Process, 0, demo);
                            }
                        } else {
                            // -200 means no parsed reply or a failed request and is shown as a
                            // network error.
                            ToastUtils.showToast(context, R.string.common_network_error);
                        }
                    }
                };
                // vehicleType from above is the fallback only for serials of neither type.
                downloadAdasData(AppUtils.getSerialNo(context), vehicleType);
            }
        }
    }

    /**
     * 显示激活对话框
     *
     * @param type 0:序列号选择对话框 1:激活对话框
     */
    public static void showActivationDialog(AdasManager manager, Activity activity, List<String> serialList4Process, int type, boolean demo) {
        // Type 0 uses SerialSelectTask with select and activate buttons. Any other type builds an
        // AdasActivationTask. For the red style or the listed app packages it shows a
        // MessageDialog whose buttons forward to that task, then returns; otherwise the task shows
        // an ignore-or-activate confirmation. msg, positive and negative are set on both paths
        // that reach showConfirm.
        ConfirmDialog dialog;
        int msg, positive, negative;
        if (type == 0) {
            dialog = new SerialSelectTask(manager, serialList4Process, demo, activity);
            msg = R.string.select_or_active_adas;
            positive = R.string.mine_tv_select_serialno;
            negative = R.string.activate;
        } else {
            dialog = new AdasActivationTask(manager, activity, demo);
            // In the red style the left and right buttons hand clicks to the same activation task
            // through two different listener types.
            if (AppUtils.isRedStyle(manager.context)) {
                MessageDialog messageDialog = new MessageDialog(activity, R.string.adas, R.string.ignore_or_active_adas_red, true);
                messageDialog.setLeftButton(R.string.structure, true, new ActionClickListener(dialog));
                messageDialog.setRightButton(R.string.scan_code, true, new ResetClickListener(dialog));
                messageDialog.setButtonStyle(1);
                // Common green background and white character color.

                int bgId = activity.getResources().getIdentifier(
                        "dialog_common_btn_green", "drawable", activity.getPackageName());
                // The green background is looked up by name at runtime. A missing drawable returns
                // 0 and leaves the default background and text colour in place.
                if (bgId != 0) {
                    messageDialog.confirmButton.setBackgroundResource(bgId);
                    messageDialog.setButtonTextColor(2, activity.getResources().getColor(com.calleza.cybersdk.R.color.white));
                }
                messageDialog.setCanceledOnTouchOutside(true);
                messageDialog.show();
                return;
            }

            // These packages get a calibration choice. The buttons are read only after
            // prepareLayout, and each visible one may wrap to two lines without an ellipsis.
            if (AppUtils.isAnyAppPackage("asTech_AIO_Audatex_APP", "asTech_AIO_Australia_APP", "asTech_AIO_EURO_APP")) {
                MessageDialog mDialog = new MessageDialog(activity, R.string.calibration_selection, R.string.ignore_or_active_adas_aio_audatex, true);
                mDialog.setLeftButton(R.string.adas_auth_dialog_btn_activate_static_aio_audatex, true, new ForwardingClickListener(dialog));
                mDialog.setRightButton(R.string.adas_auth_dialog_btn_dynamic_calibration_aio_audatex, true, new ResetClickListener(dialog));
                mDialog.setButtonStyle(2);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.prepareLayout();
                if (mDialog.cancelButton != null && mDialog.cancelButton.getVisibility() == View.VISIBLE) {
                    mDialog.cancelButton.setMaxWidth(Integer.MAX_VALUE);
                    mDialog.cancelButton.setSingleLine(false);
                    mDialog.cancelButton.setMaxLines(2);
                    mDialog.cancelButton.setEllipsize(null);
                }
                if (mDialog.confirmButton != null && mDialog.confirmButton.getVisibility() == View.VISIBLE) {
                    mDialog.confirmButton.setMaxWidth(Integer.MAX_VALUE);
                    mDialog.confirmButton.setSingleLine(false);
                    mDialog.confirmButton.setMaxLines(2);
                    mDialog.confirmButton.setEllipsize(null);
                }
                mDialog.show();
                return;
            }

            // These values reach the shared showConfirm call below, which also serves type 0;
            // positive is activate and negative is ignore.
            msg = R.string.ignore_or_active_adas;
            negative = R.string.ignore_it;
            positive = R.string.activate;
        }

        dialog.showConfirm(activity, R.string.tip_txt, msg, positive, negative, true, true);
    }

    /**
     * Both branches read the static vehicleType. In demo mode a demo package that is not installed
     * goes to openDemoApp, otherwise the ADAS_DEMO module opens. Outside demo, type 1 opens the
     * module named by tpmsFragmentName and type 0 goes through checkPermissionThenStart.
     */
    public final void openDemo(Activity activity, boolean demo) {
        if (demo) {
            // demo
            String demoItemId = vehicleType == 1 ? "HD_DEMO" : "DEMO";
            if (!SoftDatabase.getInstance(context).querySoft(demoItemId).installed) {
                AppUtils.openDemoApp(activity, demoItemId, null);
            } else {
                DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "ADAS_DEMO", 0);
            }
        } else {
            // 重卡
            if (vehicleType == 1) {
                DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, DiagnoseFlowManager.tpmsFragmentName, 0);
            } else {
                DiagnoseFlowManager.getInstance().checkPermissionThenStart(activity, 2, 0, 10);
            }
        }
    }

    /**
     * 读取缓存的ADAS授权数据
     */
    public static ADASFileDataResponse getCachedAdasData() {
        // Reads the JSON that onSuccess cached for the device's current serial and returns null
        // when nothing is stored. The suffix follows the serial's own type and falls back to the
        // static vehicleType. Example: commercial serial S reads adas_data + S + 1.
        Context context = GDApplication.appContext;
        String serialNo = AppUtils.getSerialNo(context);
        // This local shadows the static field, so the lookup never changes the shared value.
        int vehicleType = AdasManager.vehicleType;
        if (AppUtils.isPassengerSerial(serialNo, context)) {
            vehicleType = 0;
        } else if (AppUtils.isCommercialSerial(serialNo, context)) {
            vehicleType = 1;
        }

        String adasData = PreferenceStore.getInstance(GDApplication.appContext).getString("adas_data" + serialNo + vehicleType);
        ADASFileDataResponse adasFileDataResponse = null;
        if (!TextUtils.isEmpty(adasData)) {
            CoreUtils.logErrorTag("msp", "adasData length:" + adasData.length());
            Gson gson = new Gson();
            adasFileDataResponse = gson.fromJson(adasData, ADASFileDataResponse.class);
        }

        return adasFileDataResponse;
    }

    /**
     * 获取用户选定的厂家
     */
    public static String getManufacturer() {
        // A non-empty custom preference wins; otherwise the default is YZ or the one chosen by
        // isPartnerBrand.
        String defaultVal = "YZ";
        if (GDApplication.isPartnerBrand) {
            defaultVal = "MATCO";
        }
        String manufacturer = StringUtils.isNullOrEmpty(PreferenceStore.getInstance(GDApplication.appContext).getString("adas_manufacturer_custom")) ?
                defaultVal :
                PreferenceStore.getInstance(GDApplication.appContext).getString("adas_manufacturer_custom");
        return manufacturer;
    }

    /**
     * 构造ADAS试用请求信息
     */
    public static String buildInquiryUrl(Context context) {
        // Appends lang, then tool=mobile for tablet or phone devices, then theme parameters for
        // custom-theme projects. lang is appended with no separator, so the base URL must already
        // end in ? or &.
        String url = null;
        try {
            url = ConfigStore.getInstance(context).getString("adas_test_car_model");
        } catch (RequestException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(url)) {
            url = "https://inquiry.example/inquiry/adas.html?";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(url);

        String lang = LocaleUtils.getLanguage2();
        // Chinese with country CN uses the language id for CN; any other language uses its own id.
        if (lang.equalsIgnoreCase("zh") && "CN".equalsIgnoreCase(LocaleUtils.getCountryCode())) {
            lang = LocaleUtils.getLangId("CN");
        } else {
            lang = LocaleUtils.getLangId(lang);
        }

        builder.append("lang=" + lang); // 语言
        // Despite the name, this is true for phones as well as tablets.
        boolean isTablet = AppUtils.isTabletDevice() || AppUtils.isPhoneDevice();
        if (isTablet) {
            builder.append("&");
            builder.append("tool=mobile"); // 设备
        }

        // 主题
        if (GDApplication.isCustomThemeProject) {
            builder.append("&");
            builder.append("themeBGColor=1A3C7B");
            builder.append("&");
            builder.append("btype=3");
        }

        return builder.toString();

    }

    /**
     * 公版菜单时打开车型图标界面, 否则打开ADAS界面
     */
    public static void openAdasFragment(BaseFragment fragment) {
        // With the public menu on, it copies serialNo into CarViewSerialNo. It then clears the
        // back stack and shows the car icon screen filtered by the static vehicleType: tabs 2,3
        // for passenger and 1,3 for commercial. Otherwise it opens AdasFragment.
        if (GDApplication.isPublicMenuEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("typeMode", "adas");
            bundle.putString("activity_title", fragment.getString(R.string.adas));
            bundle.putString("publicmenu", "publicmenu");
            bundle.putString("functionCode", "traditional_diagnosis");
            bundle.putString("carTab", AdasManager.vehicleType == 0 ? "2,3" : "1,3");
            bundle.putString("adasType", AdasManager.vehicleType == 0 ? "passenger" : "commercial");
            PreferenceStore.getInstance(fragment.getContext()).putString("CarViewSerialNo", PreferenceStore.getInstance(fragment.getContext()).getString("serialNo"));
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the icon screen
            // becomes the root; this is skipped when the stack is already empty.
            if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
                fragment.getFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            fragment.replaceFragment(CarIconFragmentForPublicMenu.class.getName(), bundle, false);
        } else {
            fragment.deleteAndAddFragment(AdasFragment.class.getName(), new Bundle());
        }
    }

    /**
     * 打开ADAS帮助文档
     *
     * @param activity
     * @param path     文档名
     */
    public final void openAdasDocument(Activity activity, String path) {
        // The title comes from the first matching name prefix, and an unmatched name keeps an
        // empty title. A manual path for the lower-cased name opens in the preferred viewer;
        // otherwise the local document path is used, and with neither a toast is shown. Any
        // exception, including one from a null path, is printed and swallowed.
        try {
            String pathName = StorageUtils.getDocumentPath(context, path, true);

            String title = "";
            if (path.contains("ADAS_Description_")) {
                title = context.getString(R.string.adas_description);
            } else if (path.contains("ADAS_User_Manual_")) {
                title = context.getString(R.string.adas_instruction);
            } else if (path.contains("ADAS_Operate_Guide_")) {
                title = context.getString(AppUtils.isRedTheme(context) ? R.string.adas_operate_guide_red : R.string.adas_operate_guide);
            } else if (path.contains("adas_best_practices_")) {
                title = context.getString(R.string.adas_best_practices);
            }

            if (GDApplication.isUpperCaseUi) {
                title = title.toUpperCase();
            }

            if (!TextUtils.isEmpty(AppUtils.getManualPath(context, path.toLowerCase()))) {
                ManualHelper.openWithPreferredViewer(activity, path, title);
            } else if (!StringUtils.isNullOrEmpty(pathName)) {
                AppUtils.openDocument(context, pathName, title);

            } else {
                ToastUtils.showToast(context, R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否为不支持ADAS的设备
     */
    public static boolean isAdasUnsupported(Context context) {

        // Either condition alone is enough; startAdas consults this only for commercial serials.
        return AppUtils.isRestrictedDevice(context) || GDApplication.isRestrictedModel;
    }

}
