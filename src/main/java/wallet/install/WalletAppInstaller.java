/*
 * Opens the wallet app if it is installed. Otherwise, after a login check, it fetches the app's
 * download information and either installs an APK already on disk or downloads one behind a
 * progress dialog. Tag 1000 links the load call in openWallet, the service call in doInBackground
 * and the handling in onSuccess. Download events come back from InstallDownloadCallback as handler
 * messages, which update the progress views, close the dialog and launch installation.
 */
package wallet.install;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.net.BaseCallbackManager;
import app.http.RequestException;
import upgrade.UpgradeResponse;
import app.common.StringUtils;
import toast.ToastUtils;

import service.WalletService;

import java.io.File;

/**
 * 钱包应用的打开、下载与安装
 */
public final class WalletAppInstaller extends BaseCallbackManager {
	/**
	 * Created on the first download and reused afterwards; InstallDialogKeyListener sets its
	 * cancelled flag.
	 */
	public FileDownloader downloader;
	/**
	 * Built anew for each download in onSuccess. The handler dismisses it on failure or
	 * completion, and the key listener dismisses it on key code 4.
	 */
	public ProgressDialog progressDialog;
	public ProgressBar progressBar;
	public TextView progressText;
	public WalletService walletApi;
	
	/** 打开钱包 */
	public final void openWallet() {
		AppUtils.prepareDownload(context);
		if(AppUtils.isAppInstalled(context, "com.zenmeno.wallet")){
			StringUtils.openWalletApp(context);
		} else {
			// The fetch starts only when requireLogin returns true. The loading indicator shown
			// afterwards is dismissed in onSuccess or onFailure.
			if(LoginHelper.requireLogin(context, 1)) {
				//获取钱包APP信息并安装
				load(1000, true);
				LoadingDialog.showLoading(context);
			}
		}
	}
		
	@Override
	public final Object doInBackground(int tag) throws RequestException {
		// Only tag 1000 does any work; every other tag yields null.
		switch (tag) {
			case 1000:
				return walletApi.getWalletAppInfo();
			default:
				return null;
			}
	}

	@Override
	public final void onSuccess(int tag, Object result) {
		switch (tag) {
			case 1000:
				LoadingDialog.dismissLoading(context);
				// A null result does nothing beyond closing the loader. A nonzero code or missing
				// data shows the same string the handler uses for a failed download.
				if (result != null) {
					UpgradeResponse response = (UpgradeResponse)result;
					if (response.getCode() != 0 || response.getData() == null) {
						ToastUtils.show(context, R.string.down_state_3);
						return ;
					}
					String downloadurl = response.getData().getUrl();
					// The local name is the URL text after its last slash, so a URL ending in
					// "/a/app.apk" gives "app.apk" in the download directory. With no slash,
					// lastIndexOf returns −1 and the whole URL becomes the name.
					File file = new File(StorageUtils.getDownloadDir(), downloadurl.substring(downloadurl.lastIndexOf("/")+1));
					String dstFile = file.getPath();
					// A file already at that path goes straight to installApk, with no new
					// download.
					if (file.exists()) {
						Bundle bundle = new Bundle();
						NetworkUtils.installApk(context, dstFile, bundle);
					} else {
						LayoutInflater inflater = LayoutInflater.from(context);
						View v = inflater.inflate(R.layout.layout_sellerapp_install, null);
						progressDialog = new ProgressDialog(context, R.style.DiagnoseProgressDialogTheme);
						progressDialog.show();
						progressDialog.setContentView(v);
						// Because the dialog is not cancelable, the key listener is what closes it
						// when key code 4 is pressed.
						progressDialog.setCancelable(false);
						progressDialog.setOnKeyListener(new InstallDialogKeyListener(this));
						TextView textView = (TextView) v.findViewById(R.id.tv_install);
						textView.setText(R.string.wallet_app_install_title);
						progressText = (TextView) v.findViewById(R.id.tv_downlaod_sellerapp_ratio);
						progressBar = (ProgressBar) v.findViewById(R.id.downlaod_sellerapp_progress);
						if (downloader == null) {
							downloader = new FileDownloader();
						}
						downloader.download(downloadurl, dstFile, new InstallDownloadCallback(this));					
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onFailure(int tag, int errorCode, Object result) {
		// The loader is dismissed for every failure, whatever the tag. Only codes −400, −999 and
		// −200 show a toast; other codes are silent.
		LoadingDialog.dismissLoading(context);
		switch (errorCode) {
		case -400:
			if(context == null) {
				return;
			} 
			if(!AppUtils.isNetworkToastDisabled()) {
				ToastUtils.show(context, R.string.common_network_unavailable);
			}
			break;
		case -999:
		case -200:
			if(context == null) {
				return;
			}
			ToastUtils.show(context, R.string.common_network_error);
			break;

		}
	}

	public WalletAppInstaller(Context context) {
		super(context);
		walletApi = new WalletService(context);
		// 1003: 下载进度, 1004: 下载失败, 1005: 下载完成
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each case uses progressDialog and the progress views, which onSuccess creates
				// before it starts the only download that sends these messages.
				switch (msg.what) {
					case 1003:
						TextView textView = progressText;
						// Passes arg1 and "%" to the helper for the ratio label, then sets the bar
						// to the same arg1.
						android.os.StringBuilderHelper.appendAndSetText(new StringBuilder(), msg.arg1, "%", textView);
						progressBar.setProgress(msg.arg1);
						break;
					case 1004:
						progressDialog.dismiss();
						ToastUtils.show(context, R.string.down_state_3);
						break;
					case 1005:
						progressDialog.dismiss();
						// obj holds the destination path passed to
						// InstallDownloadCallback.onSuccess.
						String dstFile = (String) msg.obj;
						Bundle bundle = new Bundle();
						NetworkUtils.installApk(WalletAppInstaller.this.context, dstFile, bundle);
						break;
				}
			}
		};
	}
}
