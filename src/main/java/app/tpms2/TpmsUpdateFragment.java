/*
 * Shows the TPMS tool's device details and installed TPMS version, asks the server for the latest
 * TPMS package, and starts its download. onActivityCreated binds the views, reads the stored
 * serial, version and device-info JSON, then calls checkLatestVersion. The check's callback stores
 * latestVersion and hasNewVersion and posts a message to updateHandler, which updates the text and
 * opens the update dialog or a toast. Downloads, started from that dialog or the update button,
 * report back through TpmsDownloadCallback to the same handler, so every result shown on screen
 * passes through updateHandler.
 */
package app.tpms2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.model.software.SoftItem;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import app.device2.DeviceModelUtils;

import app.rentebex.SoftDatabase;

import prefs.PreferenceStore;
import json.JsonUtils2;

import toast.ToastUtils;

import app.softupdate.BinDownloader;

import callback.ResultCallback;

import android.os.LogTextHelper;

import app.diag.DiagnoseFlowManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TpmsUpdateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Serial read from preferences and used as the key for the stored TPMS version and the update
     * check. It is separate from serialNumber, which comes from the device-info JSON and is only
     * displayed.
     */
    public String serialNo;

    public TextView serialView;
    public TextView bootVersionView;
    public TextView appVersionView;
    public TextView hardwareVersionView;
    public TextView databaseVersionView;
    public TextView tpmsVersionView;
    public TextView tpmsAvailableVersionView;
    public TextView tpmsCurrentVersionView;
    public Button checkUpdateButton;
    public Button updateButton;
    public String serialNumber;
    public String bootVersion;
    public String appVersion;
    public String hardwareVersion;
    public String databaseVersion;
    public String tpmsVersion;
    /**
     * Version number of the first item the server returned. It stays null until a check succeeds,
     * and the update button tests it before downloading.
     */
    public String latestVersion;

    /**
     * Set true by a check whose item is newer than its max old version, and cleared only after a
     * successful download. A later check that finds nothing newer leaves it as it was.
     */
    public boolean hasNewVersion = false;

    /**
     * The three small codes come from the version check, and the two large ones come from
     * TpmsDownloadCallback.
     */
    public static final int MSG_GET_TPMS_LATEST_VERSION = 1;
    public static final int MSG_GET_TPMS_LATEST_VERSION_FAILED = 2;
    public static final int MSG_GET_TPMS_LATEST_VERSION_NETWORK_UNAVAILABLE = 3;
    public static final int MSG_TPMS_DOWNLOAD_FILE_DOWNLOAD_FAIL = 8449;

    public static final int MSG_TPMS_DOWNLOAD_FILE_DOWNLOAD_SUCCESSFUL = 8450;

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the fragment.
     * The server and download callbacks post here instead of touching views themselves.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // A result that arrives after the screen was left is dropped: getString and the dialogs
            // need an attached fragment.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case MSG_GET_TPMS_LATEST_VERSION:
                    // The latest version is shown whether or not it is newer. hasNewVersion then
                    // picks between the dialog and the already-latest toast.
                    LogTextHelper.appendAndSetText(new StringBuilder(getString(R.string.tsap_update_available)), latestVersion, tpmsAvailableVersionView);
                    if (hasNewVersion) {
                        BaseDialog dialog = new TpmsUpdateDialog(TpmsUpdateFragment.this, mContext);
                        dialog.setTitle(R.string.remind_update_title);
                        dialog.setMessage(getString(R.string.tpms_update_tips, SoftDatabase.getInstance(mContext).querySoftInfo(mContext, "TPMS")));
                        dialog.setLeftButton(R.string.remind_update_button_later, true, null);
                        dialog.setRightButton(R.string.remind_update_button_now, true, null);
                        dialog.setStyle(2);
                        dialog.show();
                    } else {
                        ToastUtils.showById(mContext, R.string.is_the_latest_apk);
                    }
                    break;
                case MSG_GET_TPMS_LATEST_VERSION_FAILED:
                    ToastUtils.showText(mContext, mContext.getString(R.string.sytevex_not_support));
                    break;
                case MSG_GET_TPMS_LATEST_VERSION_NETWORK_UNAVAILABLE:
                    ToastUtils.showText(mContext, mContext.getString(R.string.mine_check_error));
                    break;
                case MSG_TPMS_DOWNLOAD_FILE_DOWNLOAD_FAIL:
                    MessageDialog dialog = new MessageDialog(mContext);
                    // -200 signals that there is not enough storage space
                    if (msg.obj == null || -200 != (int) msg.obj) {
                        dialog.showMessage(getString(R.string.dialog_title_default),
                                mContext.getString(R.string.soft_download_tip, "TPMS"));
                    } else {
                        dialog.showMessage(getString(R.string.dialog_title_default), getString(R.string.txt_less_storage_space));
                    }
                    break;
                case MSG_TPMS_DOWNLOAD_FILE_DOWNLOAD_SUCCESSFUL:
                    // Clearing the flag makes a second press of the update button show the
                    // already-latest toast instead of downloading again. The current-version line
                    // shows latestVersion, while tpmsVersion keeps its old value.
                    hasNewVersion = false;
                    tpmsCurrentVersionView.setText(getString(R.string.tsap_current_version) + latestVersion);
                    MessageDialog dialog1 = new MessageDialog(mContext);
                    dialog1.showMessage(getString(R.string.dialog_title_default), getString(R.string.down_state_2));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final String getFragmentTitle() {
        // The ET3550 model check wins over the Matco flag. With neither, the default TPMS title is
        // used.
        int resId = R.string.tsap6_tpms;
        if (DeviceModelUtils.isEt3550()) {
            resId = R.string.et3550;
        } else if (GDApplication.isMatco) {
            resId = R.string.tsap_tpms_matco;
        }
        return getString(resId);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_update_tsap, viewGroup, false);
    }

    @Override
    public final int getSelectItem() {
        return 117;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serialView = mContentView.findViewById(R.id.tv_serial);
        bootVersionView = mContentView.findViewById(R.id.tv_boot_version);
        tpmsVersionView = mContentView.findViewById(R.id.tv_tpms_version);
        appVersionView = mContentView.findViewById(R.id.tv_app_version);
        hardwareVersionView = mContentView.findViewById(R.id.tv_hardware_version);
        databaseVersionView = mContentView.findViewById(R.id.tv_database_version);
        tpmsAvailableVersionView = mContentView.findViewById(R.id.tv_tpms_available_version);
        tpmsCurrentVersionView = mContentView.findViewById(R.id.tv_tpms_current_version);
        checkUpdateButton = mContentView.findViewById(R.id.bt_check_update);
        updateButton = mContentView.findViewById(R.id.bt_update);
        checkUpdateButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // serialNo must be loaded before the checkLatestVersion call at the end, which sends it to
        // the server.
        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        tpmsVersion = SoftDatabase.getInstance(mContext).getVersionBySerial(serialNo, "TPMS");
        // With no stored version, both version lines keep their layout text, and the update button
        // reruns the check instead of downloading.
        if (!JsonUtils2.isEmpty(tpmsVersion)) {
            LogTextHelper.appendAndSetText(new StringBuilder(getString(R.string.tsap_tpms_version)), tpmsVersion, tpmsVersionView);
            // set current version
            LogTextHelper.appendAndSetText(new StringBuilder(getString(R.string.tsap_current_version)), tpmsVersion, tpmsCurrentVersionView);
        }
        String info = PreferenceStore.getInstance(mContext).getString("tpms_tsap_device_info");
        try {
            // Device info is optional. optString gives empty strings for missing keys, and
            // malformed JSON only prints its trace, leaving every label unchanged.
            if (!JsonUtils2.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                hardwareVersion = jsonObject.optString("HWV");
                bootVersion = jsonObject.optString("BTV");
                appVersion = jsonObject.optString("APV");
                databaseVersion = jsonObject.optString("DBV");
                serialNumber = jsonObject.optString("SN");
                serialView.setText(getString(R.string.serialnumber_txt) + serialNumber);
                bootVersionView.setText(getString(R.string.mine_boot_version) + bootVersion);
                appVersionView.setText(getString(R.string.tsap_app_version) + appVersion);
                hardwareVersionView.setText(getString(R.string.sky_ecu_hard_version) + hardwareVersion);
                databaseVersionView.setText(getString(R.string.tsap_database_version) + databaseVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        checkLatestVersion();
    }

    /**
     * When offline it returns with a toast and posts no message. Otherwise it shows the loading
     * dialog, which the callback dismisses first, whatever the result.
     */
    public final void checkLatestVersion() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showById(mContext, R.string.common_network_unavailable);
            return;
        }
        LoadingDialog.showLoading(mContext);
        BinDownloader.getInstance(mContext).checkUpdate(serialNo, "TPMS", new ResultCallback() {
            @Override
            public final void onResult(int result, Object obj) {
                LoadingDialog.dismissLoading(mContext);
                // Zero means the request went through, and a null or empty list is then reported
                // as unsupported. Any nonzero result is reported as a network error.
                if (result == 0) {
                    if (obj == null) {
                        updateHandler.sendEmptyMessage(MSG_GET_TPMS_LATEST_VERSION_FAILED);
                        return;
                    }
                    List<SoftItem> list = (List<SoftItem>) obj;
                    if (list.size() <= 0) {
                        updateHandler.sendEmptyMessage(MSG_GET_TPMS_LATEST_VERSION_FAILED);
                        return;
                    }
                    SoftItem softItem = list.get(0);
                    latestVersion = softItem.getVersionNo();
                    // The comparison uses the item's own max old version, not the installed
                    // tpmsVersion. latestVersion is stored before the message is posted so the
                    // handler can display it.
                    if (StringUtils.isNewerVersion(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                        hasNewVersion = true;
                    }
                    updateHandler.sendEmptyMessage(MSG_GET_TPMS_LATEST_VERSION);
                } else {
                    updateHandler.sendEmptyMessage(MSG_GET_TPMS_LATEST_VERSION_NETWORK_UNAVAILABLE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped, so one press cannot start two checks or two downloads.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_check_update:
                checkLatestVersion();
                break;
            // Checks run in order: network, then installed version, then fetched latest version,
            // then the flag. The download starts directly, without the confirmation dialog.
            case R.id.bt_update:
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showById(mContext, R.string.common_network_unavailable);
                    return;
                }
                if (JsonUtils2.isEmpty(tpmsVersion)) {
                    checkLatestVersion();
                    return;
                }
                if (JsonUtils2.isEmpty(latestVersion)) {
                    ToastUtils.showText(mContext, mContext.getString(R.string.sytevex_not_support));
                    return;
                }
                if (hasNewVersion) {
                    DiagnoseFlowManager.getInstance().downloadSoftware(mContext, "TPMS", new TpmsDownloadCallback(this),true);
                } else {
                    ToastUtils.showById(mContext, R.string.is_the_latest_apk);
                }
                break;
        }
    }
}
