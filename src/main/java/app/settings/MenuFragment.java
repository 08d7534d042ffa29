/*
 * Left-hand menu for the about section, with items from SettingsMenuProvider. Items 29 and 30 open
 * the version-info and disclaimer pages and log a page view. Item 86 starts an app upgrade after
 * checks for network, an ongoing download and a newer version. The Handler built in the
 * constructor is installed into the MessageDispatcher singleton in onActivityCreated. Each message
 * it receives is passed back to MessageDispatcher.dispatch with this fragment's context. hasNewApk
 * is read once in onActivityCreated and reused on every upgrade click.
 */
package app.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftAdapter;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftBaseAdapter;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.MessageDispatcher;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.List;

import app.ui2.DisclaimerMatcoFragment;
import app.ui2.ToastHelper;

import app.diagnose.ui.BaseMenuFragment;

import app.menu.SettingsMenuProvider;
import app.model.software.DownloadSoftDto;
import app.model.software.SoftwareInfo;
import app.model3.MutiItemViewBean;
import app.orderpay.Analytics;
import app.softupdate.SoftVersionChecker;
import app.upgrade.DownloadFragment;
import prefs.PreferenceStore;
import toast.ToastUtils;

public class MenuFragment extends BaseMenuFragment {

    public Handler messageHandler;
    public MessageDispatcher upgradeManager;
    public boolean hasNewApk;

    public MenuFragment() {
        // The no-argument Handler binds to the Looper of the thread constructing the fragment, so
        // messages are handled on that thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                MessageDispatcher.dispatch(mContext, msg.what);
            }
        };
    }

    @Override
    public MutiLeftBaseAdapter createAdapter() {
        // The Maxlite 2023 test comes first, so a device that matches both checks gets the Maxlite
        // layout.
        int layout = R.layout.item_muti_left_view;
        if (NetworkUtils.isMaxlite2023Device()) {
            layout = R.layout.item_muti_left_view_for_maxlite2023;
        } else if (GDApplication.isMaximus) {
            layout = R.layout.item_muti_left_view_for_maximus2023;
        }
        return new MutiLeftAdapter(layout, getMenuItems());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        upgradeManager = MessageDispatcher.getInstance(mContext);
        // This replaces whatever handler the singleton held, so the most recently created menu
        // fragment receives its messages.
        upgradeManager.handler = messageHandler;

        // This is a snapshot: a later change to has_new_apk_version is not seen until
        // onActivityCreated runs again.
        hasNewApk = PreferenceStore.getInstance(mContext).getBoolean("has_new_apk_version", false);
    }

    @Override
    public void onMenuItemSelected(MutiItemViewBean menuItem) {
        super.onMenuItemSelected(menuItem);

        switch (menuItem.getItemId()) {
            // 版本信息
            case 29:
                replaceFragment(ToastHelper.class.getName(), 0);
                Analytics.AnalyticsHolder.analytics.trackPage(AppUtils.getDeviceName(mContext), "版本信息");
                break;
            // 免责声明
            case 30:
                replaceFragment(DisclaimerMatcoFragment.class.getName(), 0);
                Analytics.AnalyticsHolder.analytics.trackPage(AppUtils.getDeviceName(mContext), "免责声明");
                break;
            // 升级
            case 86:
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    // The download check only runs if UpgradeActivity is alive in the local
                    // activity manager and its DownloadFragment reports a download in progress.
                    Activity activity = mainActivity.getLocalActivityManager().getActivity("UpgradeActivity");
                    if (activity != null) {
                        FragmentManager fm = ((UpgradeActivity) activity).getSupportFragmentManager();
                        DownloadFragment downloadFragment = (DownloadFragment) fm.findFragmentByTag(DownloadFragment.class.getName());
                        // Only a task whose softName equals the stored apk_soft_name blocks the
                        // upgrade. Downloads of other software do not stop it.
                        if (downloadFragment != null && downloadFragment.isDownloading()) {
                            String softName = PreferenceStore.getInstance(mContext).getString("apk_soft_name");
                            boolean isDownloading = false; // 判断是否是系统软件的下载
                            if (downloadFragment.taskList != null && softName != null) {
                                for (int i = 0; i < downloadFragment.taskList.size(); i++) {
                                    if (softName.equals(downloadFragment.taskList.get(i).softName)) {
                                        isDownloading = true;
                                        break;
                                    }
                                }
                            }
                            if (isDownloading) {
                                Toast.makeText(getActivity(), R.string.main_apk_downloading, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    // With no newer version recorded, the user is told the app is already current
                    // and nothing starts.
                    if (hasNewApk) {
                        boolean apkDownloading = false;
                        String apkSoftInfo = PreferenceStore.getInstance(mContext).getString("apk_soft_info");
                        if (!TextUtils.isEmpty(apkSoftInfo)) {
                            // If the stored JSON fails to parse or has no version number,
                            // apkDownloading stays false and a download is started.
                            SoftwareInfo softInfo = (SoftwareInfo) android.os.JsonHelper.fromJson(apkSoftInfo, SoftwareInfo.class);
                            if (softInfo != null && !TextUtils.isEmpty(softInfo.getVersionNo())) {
                                SoftVersionChecker checker = SoftVersionChecker.getInstance(mContext);
                                apkDownloading = checker.isDownloading(softInfo.getVersionDetailId());
                            }
                        }
                        if (!apkDownloading) {
                            // Reached only when the recorded version is not already being
                            // downloaded by SoftVersionChecker.
                            upgradeManager.startDownload(true);
                        } else {
                            ToastUtils.showToast(mContext, R.string.downloading_the_apk);
                        }
                    } else {
                        ToastUtils.showToast(mContext, R.string.is_the_latest_apk);
                    }
                } else {
                    // Without a network, none of the upgrade checks run.
                    ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                }
                break;
            default:
                break;
        }
    }

    public SettingsMenuProvider menuSource;

    @Override
    public List<MutiItemViewBean> getMenuItems() {
        // The provider is created on the first call and reused afterwards, so every call returns
        // its about items.
        if (menuSource == null) {
            menuSource = new SettingsMenuProvider();
        }
        if (menuSource != null) {
            return menuSource.getAboutItems();
        }
        return null;
    }
}
