/*
 * Settings screen that lets the user hide or remove software, open backup, restore a backup from
 * USB storage, clear the cache or the diagnostic logs, and open a sample data source entry. A
 * restore starts in onClick, which either asks the system for access to the USB volume or reuses a
 * persisted tree grant. onEventReceived takes a tree Uri from the event bus, persists it and calls
 * restoreBackup. restoreBackup confirms with the user, then a pool thread checks, sizes and copies
 * the backup, sending numbered messages to messageHandler, which updates the shared
 * CopyProgressDialog on the thread that created it. The media receiver and bus subscription are
 * set up in onActivityCreated, and the receiver is unregistered in onDestroy.
 */
package app.settings;

import android.annotation.TargetApi;

import androidx.documentfile.provider.DocumentFile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageVolume;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.BackupFolderActivity;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.speech.AiuiUtil;
import net.renvotor.ApiResponse;
import app.http.CommonUtils;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.IntListener;
import app.diagnose.ui.DiagSelectFragment;
import app.dialog.ClearCacheDialogCallback;
import app.dialog.MessageDialog;
import dialog.UpanDialog;
import common.EventBus;
import common.EventListener;
import files.FileUtils2;
import history.HistoryFlags;
import prefs.PreferenceStore;
import diag.menu.DiagSpeechCmdResult;
import app.rename.BackupTask;
import util.ThreadPool;
import toast.ToastUtils;

import java.io.File;

public class ManageSoftwareDataFragment extends BaseFragment implements View.OnClickListener, EventListener {
	public static final int DEFAULT_CODE = 0;
	public LinearLayout hideRemoveSoftwareLayout, backupLayout, restoreLayout, clearDataLayout, sampleDsLayout;
	public TextView hideRemoveSoftText, backupText, restoreText, clearCacheText, sampleText;
	public String backupPath;
	public MessageDialog confirmDialog;
	public CopyProgressDialog copyProgressDialog;
	public Handler messageHandler;
	/**
	 * Last percentage reported by progressListener. It is written on the copy thread and read when
	 * the copy ends: below 100 the run is reported as discontinued (message 8), otherwise as
	 * finished (message 5).
	 */
	public int progress;

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ET9150 devices get their own layout, which is the one carrying the diagnostic-log row
		// wired further down.
		return inflater.inflate(DeviceModelUtils.isEt9150() ? R.layout.fragment_manage_software_data_et9150 : R.layout.fragment_manage_software_data, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		hideRemoveSoftwareLayout = (LinearLayout) mContentView.findViewById(R.id.ll_hide_remove_software);
		hideRemoveSoftwareLayout.setOnClickListener(this);
		backupLayout = (LinearLayout) mContentView.findViewById(R.id.ll_backup);
		backupLayout.setOnClickListener(this);
		restoreLayout = (LinearLayout) mContentView.findViewById(R.id.ll_restore);
		// Backup and restore rows are hidden together, but their click listeners are still
		// attached.
		if (DeviceModelUtils.isBackupHidden()) {
			backupLayout.setVisibility(View.GONE);
			restoreLayout.setVisibility(View.GONE);
		}
		restoreLayout.setOnClickListener(this);
		clearDataLayout = (LinearLayout) mContentView.findViewById(R.id.ll_clear_data);
		clearDataLayout.setOnClickListener(this);
		sampleDsLayout = (LinearLayout) mContentView.findViewById(R.id.ll_sample_ds);
		sampleDsLayout.setOnClickListener(this);
		//sample data source在开关打开时才开放此功能入口，开关默认关闭
		sampleDsLayout.setVisibility(PreferenceStore.getInstance(getActivity()).getBoolean("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);
		// The diagnostic-log row id is looked up only under the same check that chose the ET9150
		// layout.
		if (DeviceModelUtils.isEt9150()) {
			((LinearLayout) mContentView.findViewById(R.id.ll_clear_diagnostic_log)).setOnClickListener(this);
		}
		if (DeviceUtils.isClearDataHidden()) {
			clearDataLayout.setVisibility(View.GONE);
		}
		hideRemoveSoftText = (TextView) mContentView.findViewById(R.id.tv_hide_remove_soft);
		backupText = (TextView) mContentView.findViewById(R.id.tv_backup);
		restoreText = (TextView) mContentView.findViewById(R.id.tv_restore);
		clearCacheText = (TextView) mContentView.findViewById(R.id.tv_clear_cache);
		sampleText=(TextView) mContentView.findViewById(R.id.tv_sample);
		// Restore target, e.g. root + "/renvenix/X431Pro" when productName is "X431Pro"; the same
		// renvenix/productName layout is looked up on the source tree.
		backupPath = AppPaths.getStorageRoot() + "/renvenix/" + AppPaths.productName;
		// Created in onActivityCreated, so it is bound to that thread's looper, and every dialog
		// change from the copy thread goes through it. Codes: 2 sets the file name and count, 3
		// and 6 set titles, 4 sets the percent, 7 shows a toast, and 5 and 8 end a run.
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 2:
						copyProgressDialog.nameText.setText(String.valueOf(msg.obj));
						copyProgressDialog.countText.setText(msg.arg1 + "/" + msg.arg2);
						break;
					case 3:
						if (null != copyProgressDialog) {
							copyProgressDialog.titleText.setText(R.string.copying_file);
						}
						break;
					case 4:
						copyProgressDialog.progressBar.setProgress(msg.arg1);
						copyProgressDialog.getProgressText().setText(msg.arg1 + "%");
						break;
					case 5:
						restoreLayout.setKeepScreenOn(false);
						copyProgressDialog.closeButton.setVisibility(View.VISIBLE);
						copyProgressDialog.titleText.setText(R.string.copy_file_end);
						break;
					case 6:
						// A dialog already on screen is not shown again. Each new run resets the
						// title and hides the close button until message 5 or 8 shows it again.
						if (null != copyProgressDialog && !copyProgressDialog.isShowing()) {
							copyProgressDialog.show();
							copyProgressDialog.titleText.setText(R.string.calculating_file_size);
							copyProgressDialog.closeButton.setVisibility(View.GONE);
						}
						break;
					case 7:
						restoreLayout.setKeepScreenOn(false);
						Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
						break;
					case 8:
						restoreLayout.setKeepScreenOn(false);
						copyProgressDialog.closeButton.setVisibility(View.VISIBLE);
						copyProgressDialog.titleText.setText(R.string.copy_discontinue);
						// Cleared here so the next restore does not start in the cancelled state
						// set by cancelListener.
						AreaUpdater.isCancelled = false;
						break;
				}
			}
		};
		IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		// Paired with the unregister in onDestroy.
		getActivity().registerReceiver(mediaReceiver, mediaFilter);
		// Subscribes only to event id 2452, which onEventReceived handles.
		EventBus.of(ApiResponse.class).register(this, new int[]{2452});
	}

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.manage_software_data);
	}

	@Override
	public final DiagSpeechCmdResult speechCMD(String cmd) {
		// Rows are tried in screen order, and only a visible row whose label matches the command
		// is clicked. If none matches, the command goes to the base class and its result is
		// returned instead.
		DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);
		View view = null;
		if (AiuiUtil.isViewShown(hideRemoveSoftwareLayout) && AiuiUtil.matchText(cmd, hideRemoveSoftText)) {
			view = hideRemoveSoftwareLayout;
		} else if (AiuiUtil.isViewShown(backupLayout) && AiuiUtil.matchText(cmd, backupText)) {
			view = backupLayout;
		} else if (AiuiUtil.isViewShown(restoreLayout) && AiuiUtil.matchText(cmd, restoreText)) {
			view = restoreLayout;
		} else if (AiuiUtil.isViewShown(clearDataLayout) && AiuiUtil.matchText(cmd, clearCacheText)) {
			view = clearDataLayout;
		}else if(AiuiUtil.isViewShown(sampleDsLayout) && AiuiUtil.matchText(cmd,sampleText)){
			view = sampleDsLayout;
		}
		if(view != null)
			view.performClick();
		else
			result = super.speechCMD(cmd);
		return result;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_hide_remove_software:
				NetworkUtils.launchPage(getActivity(), true);
				break;
			case R.id.ll_backup:
				DeviceUtils.startActivity(getActivity(), BackupFolderActivity.class, new Intent(getActivity(), BackupFolderActivity.class));
				break;
			case R.id.ll_restore:
				// From API 24 on, the USB volume itself is asked for access: a document-tree
				// picker on 29+, or whole-volume access (null directory) on 24–28. The result goes
				// to the activity under request code 10001, not to this fragment.
				if (Build.VERSION.SDK_INT >= 24) {
					StorageVolume storageVolume = AreaUpdater.getUsbStorageVolume(mContext);
					if (storageVolume == null) {
						showNoUpanDialog();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						return;
					}
					Intent intent;
					if (Build.VERSION.SDK_INT >= 29) {
						intent = storageVolume.createOpenDocumentTreeIntent();
					} else {
						intent = storageVolume.createAccessIntent(null);
					}
					getActivity().startActivityForResult(intent, 10001);
				} else {
					// Below API 24, an empty USB path means no drive is present.
					if ("".equals(AreaUpdater.getUsbPath(mContext))) {
						showNoUpanDialog();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						return;
					} else {
						// Without an activity or resolver, the click ends with no dialog and no
						// restore.
						if (getActivity() == null || getActivity().getContentResolver() == null) break;
						boolean hasPermission = false;
						Uri uri = null;
						// the last persisted read/write tree that still exists as a directory is used
						for (UriPermission uriPermission : getActivity().getContentResolver().getPersistedUriPermissions()) {
							if (uriPermission.isReadPermission() && uriPermission.isWritePermission()) {
								DocumentFile directory = DocumentFile.fromTreeUri(getActivity(), uriPermission.getUri());
								if (directory.exists() && directory.isDirectory()) {
									hasPermission = true;
									uri = uriPermission.getUri();
								}
							}
						}
						// Without a usable grant, the user picks the tree in the system picker.
						if (hasPermission) {
							restoreBackup(uri);
						} else {
							Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
							getActivity().startActivityForResult(intent, 10001);
						}
					}
				}
				break;
			case R.id.ll_clear_data:
				// Clearing runs only on confirm, and cancel does nothing.
				new ClearCacheDialogCallback() {
					@Override
					public void onConfirm() {
						CommonUtils.cleanInternalCache(mContext);
						app.device2.DeviceModelUtils.clearCache();
					}

					@Override
					public void onCancel() {
					}
				}.show(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
				break;
			case R.id.ll_clear_diagnostic_log:
				final MessageDialog deleteDialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.confirm_clear_diagnostic_log_history);
				deleteDialog.setMessageGravity(2);
				deleteDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// X431Pro keeps its logs under the pro path, and every other product under
						// the default path.
						String logPath = AppPaths.productName.equalsIgnoreCase("X431Pro") ? AppPaths.getChildPath(AppPaths.getProPath(), "Log") : AppPaths.getChildPath(AppPaths.getDefaultPath(), "Log");
						FileUtils2.deleteDir(logPath);
						File f = new File(AppPaths.getLogDirPath());
						if (f.isDirectory() && f.exists()) {
							FileUtils2.deleteFiles(f.getPath());
						}
						// The history database is removed as well. The static flag then marks
						// history data as changed for code that reads it.
						FileUtils2.deleteFile(AppPaths.getDataPath() + "/historydata" + File.separator + "history.db");
						HistoryFlags.needRefresh = true;
						ToastUtils.show(mContext, R.string.delete_sucess);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				deleteDialog.setNegativeButton(R.string.btn_canlce, true, null);
				if (!deleteDialog.isShowing()) {
					deleteDialog.show();
				}
				break;
			case R.id.ll_sample_ds:
				replaceFragment(DiagSelectFragment.class.getName(), 0);
				break;
		}
		// Each branch that does not return reaches this tracking call. The early returns record
		// the click themselves before leaving.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
				StorageVolume storageVolume = intent.getParcelableExtra("android.os.storage.extra.STORAGE_VOLUME");
			}
		}
	};

	/**
	 * Cancelling the dialog before the bar reaches 100 sets AreaUpdater.isCancelled. At 100 a
	 * cancel is just a close.
	 */
	public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (copyProgressDialog.progressBar.getProgress() != 100) {
				AreaUpdater.isCancelled = true;
			}
		}
	};

	public ProgressListener progressListener = new ProgressListener();

	/**
	 * Called from the copy thread. It only stores the value and posts messages, so no view is
	 * touched off the handler's thread.
	 */
	class ProgressListener implements IntListener {

		@Override
		public void onValue(int value) {
			progress = value;
			messageHandler.obtainMessage(4, value, 0).sendToTarget();
		}

		/**
		 * Routes every abort path of the copy (size failure, copyDirectory returning true) to the
		 * same message 8 screen.
		 */
		public void onCopyDiscontinued() {
			messageHandler.sendEmptyMessage(8);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (mediaReceiver != null)
			getActivity().unregisterReceiver(mediaReceiver);
		// Clears the screen-on flag in case the fragment goes away while a restore is still
		// running.
		if (restoreLayout != null) {
			restoreLayout.setKeepScreenOn(false);
		}
	}

	@TargetApi(19)
	@Override
	public final void onEventReceived(Object sender, int id, Object... param) {
		// Acts only on event 2452 with at least one argument and only while the fragment is
		// attached to an activity.
		if (id == 2452 && param != null && param.length > 0 && isAdded() && getActivity() != null && getActivity().getContentResolver() != null) {
			Uri treeUri = (Uri) param[0];
			// Persisting the read/write grant lets the pre-API-24 path in onClick find this tree
			// again with no picker.
			getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			restoreBackup(treeUri);
		}
	}

	@Override
	public final int getSelectItem() {
		return 80;
	}

	public final void restoreBackup(Uri uri) {
		// If the picked tree no longer exists or is not a directory, the no-drive dialog is shown
		// instead.
		DocumentFile dir = DocumentFile.fromTreeUri(getActivity(), uri);
		if (dir.exists() && dir.isDirectory()) {
			confirmDialog = new MessageDialog(getActivity(), R.string.restore_file_warnning, false, false);
			if (GDApplication.isThrottle) {
				confirmDialog.applyThrottleStyle();
			}
			confirmDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The shared byte counter is reset before each run, so totals do not carry
					// over from an earlier restore.
					AreaUpdater.copiedSize = 0;
					// One progress dialog is created lazily and reused for every later restore.
					if (copyProgressDialog == null) {
						copyProgressDialog = new CopyProgressDialog(mContext, false);
						copyProgressDialog.setOnCancelListener(cancelListener);
					}
					// Stays on until message 5, 7 or 8 arrives or the fragment is destroyed.
					restoreLayout.setKeepScreenOn(true);
					// The copy runs on the pool executor named after BackupTask, and all UI work
					// goes back through messageHandler.
					ThreadPool.getExecutor(BackupTask.class.getName()).execute(new Runnable() {

						@Override
						public void run() {
							DocumentFile backupDir = DocumentFile.fromTreeUri(getActivity(), uri);
							//1、检查是否在U盘下有cnlaunch备份记录
							boolean hasRecord = false;
							try {
								// DocumentFile.findFile returns null for a missing child. The
								// resulting exception is caught and leaves hasRecord false, which
								// sends message 7 with the no-record toast.
								hasRecord = backupDir.findFile("renvenix").exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!hasRecord) {
								messageHandler.obtainMessage(7, DEFAULT_CODE, DEFAULT_CODE, getString(R.string.no_backup_record)).sendToTarget();
								return;
							}
							//2、cnlaunch备份记录下是否有X431Pro
							DocumentFile renvenixFolder = backupDir.findFile("renvenix");
							boolean hasBackup = false;
							try {
								hasBackup = renvenixFolder.findFile(AppPaths.productName).exists();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!hasBackup) {
								messageHandler.obtainMessage(7, DEFAULT_CODE, DEFAULT_CODE, getString(R.string.no_backup_record)).sendToTarget();
								return;
							}
							DocumentFile sourceDir = renvenixFolder.findFile(AppPaths.productName);
							// The dialog is shown first (6) and then the bar is reset to 0 (4).
							// The messages are queued in that order.
							messageHandler.sendEmptyMessage(6);
							messageHandler.obtainMessage(4, DEFAULT_CODE, DEFAULT_CODE).sendToTarget();
							long totalBytes = 0L;
							//3、计算X431Pro下文件总大小
							long recordBytes = AreaUpdater.calculateSize(sourceDir);
							totalBytes += recordBytes;
							if(recordBytes == -1L) {
								progressListener.onCopyDiscontinued();
								return;
							}
							// If the backup folder holds no bytes, the run stops. The dismiss is
							// posted after messages 6 and 4, so it runs after the dialog was
							// shown.
							if (totalBytes == 0) {
								messageHandler.obtainMessage(7, DEFAULT_CODE, DEFAULT_CODE, getString(R.string.no_backup_record)).sendToTarget();
								messageHandler.post(new Runnable() {
									@Override
									public void run() {
										if (copyProgressDialog != null && copyProgressDialog.isShowing()) {
											copyProgressDialog.dismiss();
										}
									}
								});
								return;
							}
							messageHandler.sendEmptyMessage(3);
							//5、开始逐个备份
							boolean isCodeFile = AreaUpdater.copyDirectory(getActivity(), sourceDir, backupPath, totalBytes, progressListener);
							if (isCodeFile) {
								progressListener.onCopyDiscontinued();
							} else {
								// Example: a copy that returns false with the last reported value
								// at 97 sends 8 (discontinued), while one that ended at 100 sends
								// 5 (finished).
								messageHandler.sendEmptyMessage(progress < 100 ? 8 : 5);
							}
						}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			confirmDialog.setNegativeButton(R.string.cancel, true, new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					confirmDialog.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			confirmDialog.show();
		} else {
			showNoUpanDialog();
		}
	}

	public final void showNoUpanDialog() {
		// ET9150 devices get UpanDialog and other devices a MessageDialog. The throttle style is
		// applied only to the latter. The dialog replaces whatever confirmDialog held before.
		confirmDialog = DeviceModelUtils.isEt9150() ? new UpanDialog(mContext) : new MessageDialog(mContext, R.string.no_upan, false, false);
		if (GDApplication.isThrottle && !DeviceModelUtils.isEt9150()) {
			confirmDialog.applyThrottleStyle();
		}
		confirmDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				confirmDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		confirmDialog.show();
	}
}
