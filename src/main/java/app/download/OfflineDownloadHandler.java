/*
 * Reacts to download events for offline ECU packages by finding the DownloadItem in the fragment's
 * pendingDownloads whose package name equals the reported file name, updating its progress and
 * state, and refreshing ecuAdapter. A finished zip goes to an UnzipTask on the fragment's
 * executor, which unzips it under ecuRefreshDirName and reports through a DownloadCallback that
 * posts messages to uiHandler. Failures are sorted by error-message text and a "code" header;
 * depending on the case they clear the download manager token, cancel all downloads, requeue the
 * task or mark items. Items are always matched by exact name comparison.
 */
package app.download;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.utils.DorneNoScheduler;

import java.util.ArrayList;

import org.apache.http.Header;

import app.util2.CoreUtils;
import ecu.DownloadItem;
import downloader.AsyncResponseHandler;
import downloader.DownloadManager2;
import downloader.DownloadTask;
import files.FileUtils2;
import unzip.UnzipListener;

/**
 * Shares the fragment's pendingDownloads, ecuAdapter, downloadManager and uiHandler with its two
 * inner classes, so all state changes land on the fragment's objects.
 */
public final class OfflineDownloadHandler extends AsyncResponseHandler {

	public final EcuRefreshFragment manager;

	public OfflineDownloadHandler(EcuRefreshFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onSaveDownLoadLog() {
		Log.i("sky", "onSaveDownLoadLog");
	}

	/**
	 * Marks the first item whose package name equals fileName as state 2; a name ending in "zip"
	 * is then unzipped on the executor, anything else is flagged downloaded at once; an unmatched
	 * name changes nothing.
	 */
	@Override
	public void onSuccess(String fileName, String filePath, Header[] headers, DownloadTask downloadTask) {
		Log.i("sky", "onSuccess");
		DownloadItem uiItem = null;
		for (int j = 0; j < manager.pendingDownloads.size(); j++) {
			DownloadItem item = manager.pendingDownloads.get(j);
			if (fileName.equals(item.getOfflineEcuPackage().getName())) {
				uiItem = item;
				break;
			}

		}

		if(uiItem != null){
			uiItem.setState(2);
			manager.ecuAdapter.notifyDataSetChanged();
			if (uiItem.getOfflineEcuPackage().getName().endsWith("zip")) {
				manager.executor.submit(new UnzipTask(fileName, filePath));
			} else {
				uiItem.setDownload(true);
			}
		}
	}

	@Override
	public void onProgress(String fileName, int progress, int count) {

		for(DownloadItem item : manager.pendingDownloads){
			if(fileName.equals(item.getOfflineEcuPackage().getName())){
				// Rounds up to a whole percent, e.g. progress 3 of count 7 gives 42.857, ceil 43;
				// the item also moves to state 1.
				item.setProgress((int) Math.round(Math.ceil((float) progress / count * 100)));
				item.setState(1);
				break;
			}
		}

        manager.ecuAdapter.notifyDataSetChanged();

	}

	/**
	 * Classifies the failure in order: "TooMuchFailure", "ENOSPC", timeout or unknown host, then
	 * header code 645. The first, third and fourth cases mark the item state 3 and return only
	 * when mContext is non-null, otherwise they fall through to the general handling below.
	 */
	@Override
	public void onFailure(String fileName, String errorMsg, DownloadTask downloadTask, Header[] headers) {
		Log.i("sky", "onFailure");
		int errorCode = -1;
		if(headers != null && headers.length>0) {
			for(int i=0;i<headers.length;i++) {
				// The last header named "code" wins; a non-numeric value makes parseInt throw
				// NumberFormatException and ends the method.
				if("code".equals(headers[i].getName())) {
					errorCode = Integer.parseInt(headers[i].getValue());
				}
			}
		}
		boolean enospcError = false;
		if(null!=errorMsg && errorMsg.contains("TooMuchFailure")) {
			DorneNoScheduler.scheduleDorneNo(4, null);
			if(null != manager.mContext) {
				for (DownloadItem item : manager.pendingDownloads) {
					if (fileName.equals(item.getOfflineEcuPackage().getName())) {
						item.setProgress(0);
						item.setState(3);
						manager.ecuAdapter.notifyDataSetChanged();
						break;
					}
				}
				EcuRefreshFragment.incrementVerified(manager);
				return;
			}
		}else if(null!=errorMsg &&errorMsg.contains("ENOSPC")) {
			DorneNoScheduler.scheduleDorneNo(2, null);
			// Remembered instead of returning, so the loop below marks every item and the token is
			// cleared at the end.
			enospcError = true;
		}else if(null!=errorMsg && (errorMsg.contains("ETIMEDOUT") || errorMsg.contains("UnknownHostException"))) { // network error
			DorneNoScheduler.scheduleDorneNo(4, null);
			manager.downloadManager.token = null;
			if(null != manager.mContext) {
				if(manager.downloadManager.isActive()) {
					manager.downloadManager.cancelAll();
				}
				// Message 12 is posted after cancelAll so uiHandler sees the cancelled state.
				Message vmsg = this.manager.uiHandler.obtainMessage(12, 0, 0);
				manager.uiHandler.sendMessage(vmsg);
				for (DownloadItem item : manager.pendingDownloads) {
					if (fileName.equals(item.getOfflineEcuPackage().getName())) {
						item.setProgress(0);
						item.setState(3);
						manager.ecuAdapter.notifyDataSetChanged();
						break;
					}
				}
				return;
			}
		} else if (645 == errorCode) {
			DorneNoScheduler.scheduleDorneNo(3, null);
			DownloadManager2 downloadManager = this.manager.downloadManager;
			downloadManager.token = null;
			if(null != manager.mContext) {
				downloadManager.cancelAll();
				for (DownloadItem item : manager.pendingDownloads) {
					if (fileName.equals(item.getOfflineEcuPackage().getName())) {
						item.setProgress(0);
						item.setState(3);
						manager.ecuAdapter.notifyDataSetChanged();
						break;
					}
				}
				return;
			}
		}
		// 更新失败的表

		for (int i = 0; i < manager.pendingDownloads.size(); i++) {
			DownloadItem item = manager.pendingDownloads.get(i);
			// With no space left, every item loses its progress and those in state 0 or 1 become
			// state 7; the loop visits all items because continue skips the break.
			if (enospcError) {
				item.setProgress(0);
				if(item.getState() == 0 || item.getState() == 1){
					item.setState(7);
				}
				continue;
			}

			if (!fileName.equals(item.getOfflineEcuPackage().getName())) {
				continue;
			}
			item.setProgress(0);
			// Only reached for timeouts or unknown hosts when mContext was null, since that branch
			// otherwise returned above.
			if(null!=errorMsg && (errorMsg.contains("ETIMEDOUT") || errorMsg.contains("UnknownHostException"))) { // network error
				item.setState(3);
			} else {
				item.setState(0);
				// An invalid token leaves the item at state 0 without requeuing; the token
				// handling after the loop cancels everything instead.
				if (!"Token is invalid!".equals(errorMsg)) {

					ArrayList<DownloadItem> liast = manager.pendingDownloads; // 获取最后一个元素
					DownloadItem dbItem3 = (DownloadItem) android.os.TokenNameMapper.elementFromEnd(liast, 1);
					String fileName1 = dbItem3.getOfflineEcuPackage().getName();
					String fileName2 = item.getOfflineEcuPackage().getName();
					boolean sameFileName = fileName1.equals(fileName2);
					// Appending before remove(i) keeps index i pointing at the original item, so
					// the item ends up moved to the end of the list, unless its name matches the
					// element taken by elementFromEnd.
					if (!sameFileName) {
						manager.pendingDownloads.add(item);
						manager.pendingDownloads.remove(i);
					}

					DownloadManager2 downloadManager = manager.downloadManager;
					DownloadManager2.Callback callback = downloadManager.callback;
					if (callback != null && downloadTask !=null){
						callback.addTask(downloadTask);
						// Thread.start throws IllegalThreadStateException for a thread started
						// before, in which case running is put back to false so the flag matches
						// the thread.
						if(!downloadManager.isAlive()){
							downloadManager.running = true;
							try {
								downloadManager.start();
							} catch (IllegalThreadStateException e) {
								e.printStackTrace();
								downloadManager.running = false;
							}
						}
					}
				}
			}
			// Only the first matching item is handled outside the ENOSPC case.
			break;
		}

        manager.ecuAdapter.notifyDataSetChanged();

		if(null != errorMsg && errorMsg.equals("Token is invalid!")) { // token过期
			DorneNoScheduler.scheduleDorneNo(4, null);
			DownloadManager2 downloadManager = this.manager.downloadManager;
			downloadManager.token = null;
			if(downloadManager.isActive()) {
				this.manager.downloadManager.cancelAll();
			}
		} else if(enospcError) {
			DownloadManager2 downloadManager = this.manager.downloadManager;
			downloadManager.token = null;
		} else {
			DorneNoScheduler.scheduleDorneNo(1, null);
		}
		// Reached by every path that did not return early, so each such failure is counted once.
		EcuRefreshFragment.incrementVerified(this.manager);
	}

	@Override
	public void onSuccessNotice(String fileName, String fileSize) {
		Log.i("sky", "onSuccess  11");
	}

	// 启动线程解压缩的线程
	public final class UnzipTask implements Runnable {

		public String packageName;
		public String zipPath;

		public UnzipTask(String packageName, String zipPath) {
			this.packageName = packageName;
			this.zipPath = zipPath;
		}

		@Override
		public void run() {

			// The lowest priority keeps unzipping from competing with the UI thread.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
			// Iterates a copy, so onFailure adding and removing entries on the live list cannot
			// disturb this loop.
			for (DownloadItem item : new ArrayList<DownloadItem>(manager.pendingDownloads)) {
				if(!TextUtils.isEmpty(packageName) && packageName.equals(item.getOfflineEcuPackage().getName())) {
					CoreUtils.logDebug("sky", android.os.StringBuilderHelper.newBuilder("filePath: ").append(zipPath).append("  fileName:").append(packageName).toString());
					CoreUtils.logDebug("sky", android.os.StringBuilderHelper.newBuilder("解压路径: ").append(EcuRefreshFragment.ecuRefreshDirName).append(EcuRefreshFragment.stripExtension(packageName)).toString());
					// Unzips into ecuRefreshDirName plus the stripped package name plus "/"; only
					// the exact string "success" counts as success, any other result marks the
					// item state 5.
					String message = FileUtils2.unzip(zipPath, EcuRefreshFragment.ecuRefreshDirName + EcuRefreshFragment.stripExtension(packageName) + "/", true, new DownloadCallback(item));
					CoreUtils.logDebug("sky", android.os.TokenNameMapper.appendThree(android.os.StringBuilderHelper.newBuilder("filePath: "), zipPath, " message: ", message));
					if ("success".equals(message)) {
						item.setDownload(true);
						item.setState(4);
						final EcuRefreshFragment manager2 = manager;
						// Locks the fragment so countDownloaded calls from UnzipTasks running at
						// once on the executor do not overlap.
						synchronized (manager2) {
							item.setState(4);
							manager2.countDownloaded();
						}
					} else {

						item.setState(5);
						EcuRefreshFragment.incrementVerified(manager);
					}
				}
			}
		}
	}

	/**
	 * 接收解压方法的回调
	 *
	 */
	public final class DownloadCallback implements UnzipListener {

		public DownloadItem downloadItem;

		public DownloadCallback(DownloadItem item) {
			downloadItem = item;
		}

		/**
		 * 解压失败的情况
		 */
		@Override
		public void onError(int errorCode, Throwable ex) {
			boolean fullMem = false;
			CoreUtils.logErrorTag("sky", android.os.LogTextHelper.concatInt("Error code: ", errorCode));
			if(null != ex) {
				String strMsg = ex.getMessage();
				CoreUtils.logErrorTag("sky", android.os.ComposeModifierHelpers.concatFour("Error code: ", errorCode, " strMsg: ", strMsg));
				if(strMsg != null && strMsg.contains("ENOSPC")) {
					fullMem = true;
				}
			}
			if (downloadItem != null) {
				downloadItem.setProgress(0);
				Message vmsg;
				if(fullMem){
					downloadItem.setState(7);
					manager.downloadManager.token = null;
					vmsg = manager.uiHandler.obtainMessage(9, 0, 0);
					manager.uiHandler.sendMessage(vmsg);
					vmsg = manager.uiHandler.obtainMessage(11, 0, 0);
				}else {
					downloadItem.setState(5);
					vmsg = manager.uiHandler.obtainMessage(9, 0, 0);
				}
				manager.uiHandler.sendMessage(vmsg);
			}
		}

		/**
		 * 显示解压进度
		 */
		@Override
		public void onProgress(int percentDone, int totalFiles) {
			if (downloadItem != null) {
				downloadItem.setProgress(percentDone * 100 / totalFiles);
				Message vmsg = manager.uiHandler.obtainMessage(9, 0, 0);
				manager.uiHandler.sendMessage(vmsg);
			}
		}

		/**
		 * 文件已解压完毕
		 */
		@Override
		public void onFinish() {
			// Forces progress to 100 here; the final state 4 is set by UnzipTask once unzip
			// returns "success".
			if (downloadItem != null) {
				downloadItem.setProgress(100);
				Message vmsg = manager.uiHandler.obtainMessage(9, 0, 0);
				manager.uiHandler.sendMessage(vmsg);
			}
		}

		/**
		 * 开始解压文件
		 */
		@Override
		public void start() {
			if (downloadItem != null) {
				downloadItem.setProgress(0);
				downloadItem.setState(6);
				Message vmsg = manager.uiHandler.obtainMessage(9, 0, 0);
				manager.uiHandler.sendMessage(vmsg);
			}
		}

	}
}
