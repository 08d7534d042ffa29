/*
 * Turns numbered messages into UI reactions for an AdasUpgradeFragment during a software upgrade.
 * These include enabling or disabling the bottom-right start and stop buttons, stopping the
 * download manager and executor, and showing result and error dialogs. It reads and writes the
 * fragment's public state directly (softFiles, upgradeIndex, upgradingCount, totalCount,
 * downloadManager, executor, expiredDialog, networkErrorShown), so that state must be set up
 * before messages arrive. Re-login chains through the fragment's handler: message 4 offers a
 * dialog that posts 5, and a successful login there posts 6, which restarts the upgrade. Every
 * message is dropped while the fragment is not added.
 */
package ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftFileBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import prefs.PreferenceStore;
import app.device2.LoginHelper;
import toast.ToastUtils;

import java.util.Iterator;

public final class UpgradeHandler extends Handler {
   /**
    * Held for the handler's lifetime; every case reads or changes this fragment's fields.
    */
   public final AdasUpgradeFragment fragment;

   public UpgradeHandler(AdasUpgradeFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Cases that break instead of returning reach the final step, which disables the all-stop
    * button. These are 1 (once past its checks), 7, 11, 12 and 13.
    */
   @Override
   public final void handleMessage(Message message) {
      if(this.fragment.isAdded()) {
         switch(message.what) {
         case 1:
            if(!this.fragment.isAdded()) {
               return;
            }
            // While files remain past upgradeIndex, all-start is re-enabled only if some are still
            // upgrading and the manager is running. For example, with 4 files, index 2,
            // upgradingCount 1 and a running manager, all-start is enabled and all-stop disabled.
            // With the index at or past the end, both buttons are disabled.
            if(this.fragment.upgradeIndex.intValue() < this.fragment.softFiles.size()) {
               if(this.fragment.upgradingCount.intValue() <= 0) {
                  return;
               }
               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), true);
               if(!this.fragment.downloadManager.isRunning()) {
                  return;
               }
            } else {
               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), false);
            }
            break;
         case 2:
            // Repeated requests within 300 ms are skipped when isFastClick reports true, so a
            // burst of messages starts only one download.
            if(!AppUtils.isFastClick(300L)) {
               this.fragment.startDownload();
            }
            return;
         case 3:
            // The listener is cleared before stop so the stopping manager cannot report back into
            // the fragment.
            this.fragment.downloadManager.listener = null;
            this.fragment.downloadManager.stop();
            // Three outcomes: upgradingCount at or below 0 gives the success dialog; a count at or
            // above totalCount compares the files in state 10 with totalCount; anything between
            // compares them with upgradingCount.
            if(this.fragment.upgradingCount.intValue() <= 0 || this.fragment.upgradingCount.intValue() >= this.fragment.totalCount.intValue()) {
               if(this.fragment.upgradingCount.intValue() <= 0) {
                  AdasUpgradeFragment.cleanUpUpgrade(this.fragment);
                  MessageDialog updateOkDialog = new MessageDialog(this.fragment.mContext) {
                     // After the dialog closes, the hosting activity is finished only when it is
                     // an AdasUpgradeActivity and finishOnDismiss is set.
                     @Override
                     public final void dismiss() {
                        super.dismiss();
                        if(UpgradeHandler.this.fragment.getActivity() instanceof AdasUpgradeActivity) {
                           AdasUpgradeFragment upgradeFragment = UpgradeHandler.this.fragment;
                           if(upgradeFragment.finishOnDismiss) {
                              upgradeFragment.getActivity().finish();
                           }
                        }
                     }
                  };
                  updateOkDialog.setTitleAndMessage(R.string.tab_menu_upgrade, R.string.txt_update_ok);
               } else {
                  int successCount = 0;

                  for(int index = 0; index < this.fragment.softFiles.size(); ++index) {
                     if(this.fragment.softFiles.get(index).getState().intValue() == 10) {
                        ++successCount;
                     }
                  }

                  // For example, with totalCount 5 and only 4 files in state 10, the upgrade is
                  // cleaned up and the failure is reported. That report is a toast if the fragment
                  // is hidden and a dialog if it is visible.
                  if(successCount != this.fragment.totalCount.intValue()) {
                     AdasUpgradeFragment.cleanUpUpgrade(this.fragment);
                     if(!this.fragment.isVisible()) {
                        ToastUtils.showToast(this.fragment.mContext, R.string.txt_update_failed);
                     } else {
                        new UpdateFailedDialog(this.fragment.mContext).setTitleAndMessage(R.string.tab_menu_upgrade, R.string.txt_update_failed);
                     }
                  }
               }
            } else {
               int successCount = 0;

               for(int index = 0; index < this.fragment.softFiles.size(); ++index) {
                  if(this.fragment.softFiles.get(index).getState().intValue() == 10) {
                     ++successCount;
                  }
               }

               // For example, with 3 files upgrading and 2 in state 10, the partial-failure
               // message is shown, as a toast or a dialog depending on visibility; equal counts
               // show nothing.
               if(successCount != this.fragment.upgradingCount.intValue()) {
                  AdasUpgradeFragment.cleanUpUpgrade(this.fragment);
                  if(!this.fragment.isVisible()) {
                     ToastUtils.showToast(this.fragment.mContext, R.string.txt_update_failed_partly);
                  } else {
                     new UpdateFailedPartlyDialog(this.fragment.mContext).setTitleAndMessage(R.string.tab_menu_upgrade, R.string.txt_update_failed_partly);
                  }
               }
            }
            return;
         case 4:
            if(this.fragment.isAdded()) {
               if(this.fragment.mContext != null) {
                  // The fragment's own logout receiver is unregistered while the logout broadcast
                  // is sent, then registered again with the same filter.
                  this.fragment.mContext.unregisterReceiver(this.fragment.logoutReceiver);
                  android.os.GeneralHelper.sendBroadcastAction("logout", this.fragment.mContext);
                  this.fragment.mContext.registerReceiver(this.fragment.logoutReceiver, this.fragment.receiverFilter);
                  // Records the conflict in preferences and clears the stored login before the
                  // user is asked to sign in again.
                  PreferenceStore.getInstance(this.fragment.mContext).putBoolean("isconflict", true);
                  LoginHelper.clearLoginInfo();
               }

               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), true);
               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_stop), false);
               BaseDialog conflictDialog = new MessageDialog(this.fragment.mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
               conflictDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                     // Confirming posts message 5 through the fragment's handler, which opens the
                     // login dialog; cancelling just closes this dialog.
                     Message loginMessage = UpgradeHandler.this.fragment.handler.obtainMessage(5, 0, 0);
                     UpgradeHandler.this.fragment.handler.sendMessage(loginMessage);
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  }
               });
               conflictDialog.setNegativeButton(R.string.btn_canlce, true, null);
               conflictDialog.show();
            }
            return;
         case 5:
            (new LoginDialog(this.fragment.mContext) {
               @Override
               public final void onSuccess(int requestCode, Object result) {
                  super.onSuccess(requestCode, result);
                  // Only request code 502 with a non-null result continues into message 6, which
                  // restarts the upgrade; any other success leaves the upgrade stopped.
                  if(requestCode == 502 && result != null) {
                     Message restartMessage = UpgradeHandler.this.fragment.handler.obtainMessage(6, 0, 0);
                     UpgradeHandler.this.fragment.handler.sendMessage(restartMessage);
                  }

               }
            }).show();
            return;
         case 6:
            if(this.fragment.isAdded()) {
               this.fragment.resetUpgradeState();
               // The counter is zeroed after resetUpgradeState and before restartUpgrade, so the
               // restart begins from no files in progress.
               this.fragment.upgradingCount = 0;
               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), false);
               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_stop), true);
               this.fragment.restartUpgrade();
            }
            return;
         case 7:
            if(!this.fragment.isAdded()) {
               return;
            }
            this.fragment.downloadManager.listener = null;
            this.fragment.downloadManager.stop();
            // shutdownNow interrupts running tasks as well as discarding queued ones, so every
            // pending download work item is dropped.
            this.fragment.executor.shutdownNow();
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), true);
            break;
         case 8:
            (new SignatureConflictDialog(this.fragment.mContext)).setTitleAndMessage(R.string.tab_menu_upgrade, R.string.txt_error_conflict_signature);
            return;
         case 11:
            if(!this.fragment.isAdded()) {
               return;
            }
            LowStorageDialog lowStorageDialog = new LowStorageDialog(this.fragment.mContext);
            lowStorageDialog.setTitle(R.string.tab_menu_upgrade);
            lowStorageDialog.setMessage(R.string.txt_less_storage_space);
            lowStorageDialog.setCancelable(true);
            lowStorageDialog.setPositiveButton(R.string.common_confirm, true, null);
            // Type 2 is passed through as given; the dialog is only confirmable and cancelable.
            lowStorageDialog.setType(2);
            lowStorageDialog.show();
            // Checked again after showing the dialog, before the button state is touched.
            if(!this.fragment.isAdded()) {
               return;
            }
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), true);
            break;
         case 12:
            if(!this.fragment.isAdded()) {
               return;
            }
            this.fragment.downloadManager.listener = null;
            this.fragment.downloadManager.stop();
            this.fragment.executor.shutdownNow();
            Iterator networkErrorIterator = this.fragment.softFiles.iterator();

            while(networkErrorIterator.hasNext()) {
               AdasSoftFileBean softFile = (AdasSoftFileBean)networkErrorIterator.next();
               // Files in state 0 or 1 are reset to progress 0 and state 3, and startDownload is
               // called once for each such file.
               if(1 == softFile.getState().intValue() || softFile.getState().intValue() == 0) {
                  softFile.setProgress(0);
                  softFile.setState(3);
                  this.fragment.startDownload();
               }
            }

            // The flag gates the dialog: it is cleared when shown, so further network errors show
            // no dialog until something sets it again.
            if(this.fragment.networkErrorShown) {
               this.fragment.networkErrorShown = false;
               (new MessageDialog(this.fragment.mContext)).setTitleAndMessage(R.string.tab_menu_upgrade, R.string.common_network_error);
            }

            if(!this.fragment.isAdded()) {
               return;
            }
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), true);
            break;
         case 13:
            if(!this.fragment.isAdded()) {
               return;
            }
            Iterator pendingIterator = this.fragment.softFiles.iterator();

            while(pendingIterator.hasNext()) {
               AdasSoftFileBean softFile = (AdasSoftFileBean)pendingIterator.next();
               // Same per-file reset as the network error case, but the download manager and
               // executor are left running.
               if(1 == softFile.getState().intValue() || softFile.getState().intValue() == 0) {
                  softFile.setProgress(0);
                  softFile.setState(3);
                  this.fragment.startDownload();
               }
            }

            this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), true);
            break;
         case 15:
            if(this.fragment.isAdded()) {
               // Stops everything like the network error case, then resets states 0 and 1 to 3
               // before reporting the out-of-area error.
               this.fragment.downloadManager.listener = null;
               this.fragment.downloadManager.stop();
               this.fragment.executor.shutdownNow();
               Iterator dealerAreaIterator = this.fragment.softFiles.iterator();

               while(dealerAreaIterator.hasNext()) {
                  AdasSoftFileBean softFile = (AdasSoftFileBean)dealerAreaIterator.next();
                  if(1 == softFile.getState().intValue() || softFile.getState().intValue() == 0) {
                     softFile.setProgress(0);
                     softFile.setState(3);
                     this.fragment.startDownload();
                  }
               }

               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_start), true);
               this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_stop), false);
               MessageDialog dealerAreaDialog = new MessageDialog(this.fragment.mContext);
               dealerAreaDialog.setTitleAndMessage(R.string.tab_menu_upgrade, R.string.out_dealer_area);
            }
            return;
         case 17:
            if(this.fragment.isAdded()) {
               // One dialog instance is created lazily and reused; its message is set only when it
               // is not already showing, so repeated expiry messages do not stack dialogs.
               if(this.fragment.expiredDialog == null) {
                  this.fragment.expiredDialog = new DownloadExpiredDialog(this.fragment.mContext);
               }

               if(this.fragment.expiredDialog != null && !this.fragment.expiredDialog.isShowing()) {
                  this.fragment.expiredDialog.setTitleAndMessage(R.string.tab_menu_upgrade, R.string.download_address_has_expired);
               }
            }
            return;
         case 18:
            // Unlike message 2, there is no fast-click check here and no isAdded check beyond the
            // outer one.
            this.fragment.startDownload();
            return;
         default:
            return;
         }

         this.fragment.resetBottomRightEnableByText(this.fragment.bottomRightButton, this.fragment.getString(R.string.all_stop), false);
      }

   }
}
