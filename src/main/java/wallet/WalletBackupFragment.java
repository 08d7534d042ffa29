/*
 * Shows seven wallet backup steps as a list and, when request 1020 runs, fetches the wallet app's
 * download info and installs the app. The APK path is the download directory plus the URL's last
 * segment. An existing file is installed at once; otherwise a progress dialog opens and
 * FileDownloader reports through DownloadCallbackImpl into downloadHandler. That handler updates
 * the dialog and, on success, finishes the activity and installs the file, while
 * InstallKeyListener lets Back close the dialog and cancel the download.
 */
package wallet;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;

import adapter.PointItemAdapter;
import app.dialog.DialogHelper;
import app.http.RequestException;
import model.PointItem;
import service.WalletService;
import toast.ToastUtils;
import com.renvenix.x431pro.utils.AppUtils;
import upgrade.UpgradeResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * 钱包备份介绍
 */
public class WalletBackupFragment extends BaseFragment {
    public ListView listView;
    public ArrayList<PointItem> items;
    public WalletService walletService;
    /**
     * Created with the fragment, so it processes messages on the looper of the thread that builds
     * the fragment; the download callback reaches the views only through these messages.
     */
    public Handler downloadHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:
                    // For arg1 = 42 the label reads "42%" and the bar is set to 42.
                    ratioText.setText(msg.arg1 + "%");
                    progressBar.setProgress(msg.arg1);
                    break;
                case 1004: // 下载失败
                    progressDialog.dismiss();
                    ToastUtils.showToast(mContext, R.string.down_state_3);
                    break;
                case 1005: // 下载成功
                    progressDialog.dismiss();
                    // The activity may already be gone when this message arrives; finishing is
                    // then skipped, but installation still runs with the filePath set in
                    // onSuccess.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    NetworkUtils.installApk(mContext, filePath, new Bundle());
                    break;
                default:
                    break;
            }
        }

    };
    public ProgressDialog progressDialog;
    public FileDownloader downloader;
    /**
     * Download target, set in onSuccess before the download starts and read again when the success
     * message arrives.
     */
    public String filePath;
    public TextView ratioText;
    public ProgressBar progressBar;
    public String url;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilt on every onActivityCreated; each entry pairs a description with an empty second
        // text and its step image, in order one to seven.
        items = new ArrayList<PointItem>();
        PointItem item = new PointItem(getString(R.string.wallet_backup_des_1), "", R.drawable.wallet_backup_1);
        items.add(item);
        item = new PointItem(getString(R.string.wallet_backup_des_2), "", R.drawable.wallet_backup_2);
        items.add(item);
        item = new PointItem(getString(R.string.wallet_backup_des_3), "", R.drawable.wallet_backup_3);
        items.add(item);
        item = new PointItem(getString(R.string.wallet_backup_des_4), "", R.drawable.wallet_backup_4);
        items.add(item);
        item = new PointItem(getString(R.string.wallet_backup_des_5), "", R.drawable.wallet_backup_5);
        items.add(item);
        item = new PointItem(getString(R.string.wallet_backup_des_6), "", R.drawable.wallet_backup_6);
        items.add(item);
        item = new PointItem(getString(R.string.wallet_backup_des_7), "", R.drawable.wallet_backup_7);
        items.add(item);

        listView = (ListView) mContentView.findViewById(R.id.lv_point_instructions);
        PointItemAdapter itemAdapter = new PointItemAdapter(mContext, items);
        // The adapter receives a reference to this fragment so list items can call back into it.
        itemAdapter.fragment = this;
        listView.setAdapter(itemAdapter);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!AppUtils.isTitleHidden(mContext)) {
            setTitle(R.string.wallet_backup);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_instructions, container, false);
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        switch (id) {
            case 1020:
                // The service is created on first use and reused for later requests.
                if (walletService == null) {
                    walletService = new WalletService(mContext);
                }
                return walletService.queryWalletApp();
        }
        return super.doInBackground(id);
    }

    @Override
    public final void onFailure(int what, int httpCode, Object result) {
        super.onFailure(what, httpCode, result);
        // Once the content view is gone the method returns before the loading dialog is dismissed.
        if (mContentView == null) {
            return;
        }
        DialogHelper.dismissLoading(mContext);
    }

    @Override
    public final void onSuccess(int what, Object result) {
        // fragment已经销毁
        if (mContentView == null) {
            return;
        }
        switch (what) {
            case 1020:
                DialogHelper.dismissLoading(mContext);
                // A null result closes the loading dialog and shows no message.
                if (result == null) {
                    return;
                }
                UpgradeResponse response = (UpgradeResponse) result;
                // A non-zero code or missing data shows the same message as a failed download.
                if (response.getCode() != 0
                        || response.getData() == null) {
                    ToastUtils.showToast(mContext, R.string.down_state_3);
                    return;
                }
                url = response.getData().getUrl();
                // For a URL ending in "/files/app.apk" the name is "app.apk"; with no slash
                // lastIndexOf gives -1, so the whole URL becomes the name.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                File file = new File(AppPaths.getDownloadDir(), fileName);
                filePath = file.getPath();
                // A file already in the download directory is installed straight away, without
                // downloading again.
                if (file.exists()) {
                    getActivity().finish();
                    NetworkUtils.installApk(mContext, filePath, new Bundle());
                    return;
                }
                View contentView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_sellerapp_install, null);
                progressDialog = new ProgressDialog(mContext,
                        R.style.DiagnoseProgressDialogTheme);
                progressDialog.show();
                // The content is set after show so the install layout replaces the dialog's own
                // layout.
                progressDialog.setContentView(contentView);
                // Not cancelable, so Back is left to the key listener, which also cancels the
                // download.
                progressDialog.setCancelable(false);
                progressDialog.setOnKeyListener(new InstallKeyListener(this));
                TextView textView = (TextView) contentView
                        .findViewById(R.id.tv_install);
                textView.setText(R.string.wallet_app_install_title);
                ratioText = (TextView) contentView
                        .findViewById(R.id.tv_downlaod_sellerapp_ratio);
                progressBar = (ProgressBar) contentView
                        .findViewById(R.id.downlaod_sellerapp_progress);
                // One downloader is kept per fragment, so InstallKeyListener reaches the same
                // instance to cancel it.
                if (downloader == null) {
                    downloader = new FileDownloader();
                }
                downloader.download(url, filePath, new DownloadCallbackImpl(this));
                break;
            default:
                break;
        }
    }
}
