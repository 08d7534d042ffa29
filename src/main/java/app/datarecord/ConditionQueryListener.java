/*
 * Receives the outcome of a ProgramDownloader condition query and moves its Eu13WifiController
 * host on. An error code goes to handleError. The first record's command file is downloaded and
 * its local path used, or its data_info text is used as is. No network, no reply or no records
 * ends in onNoData. The loading dialog is dismissed before any branch.
 */
package app.datarecord;

import android.text.TextUtils;

import app.dialog.LoadingDialog;

public final class ConditionQueryListener implements ProgramDownloader.ConditionsCallback {
    public final Eu13WifiController host;

        public ConditionQueryListener(Eu13WifiController host) {
            this.host = host;
        }

        @Override
        public final void onConditionsLoaded(ConditionResponse response) {
            LoadingDialog.dismissLoading(host.context);
            // Only a non-null response with a non-zero code is an error; null falls to onNoData.
            if (response != null && response.getCode() != 0) {
                host.handleError(response.getCode());
                return;
            }
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                ConditionData data0 = response.getData().get(0);
                // The file branch needs both the command-file flag and a non-empty URL; a command
                // file without a URL uses its data_info text instead.
                if (data0.isCmdFile() && !TextUtils.isEmpty(data0.getDown_load_url())) {
                    host.programDownloader.downloadFile(data0.getDown_load_url(),
                            data0.getData_info(), new ProgramDownloader.DownloadListener2() {
                                @Override
                                public final void onDownloaded(String path) {
                                    // An empty path is how FailureRunnable and FinishRunnable
                                    // signal that the download did not complete.
                                    if(!TextUtils.isEmpty(path)) {
                                        host.useDataInfo(path);
                                    }else{
                                        host.onNoData();
                                    }
                                }
                            });
                } else {
                    host.useDataInfo(response.getData().get(0).getData_info());
                }
            } else {
                host.onNoData();
            }
        }
    }
