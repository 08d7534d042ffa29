/*
 * Handles the outcome of an upload attempt. It closes the loading dialog, records success or
 * failure on the host's conditionData and saves that record through ConditionDataStore. It then
 * calls the host's uploadFile with the record's data-info file path, whatever the result.
 */
package app.datarecord;

import app.dialog.LoadingDialog;

public final class UploadResultListener implements ProgramDownloader.UploadCallback {
    public final Eu13WifiController host;

        public UploadResultListener(Eu13WifiController host) {
            this.host = host;
        }

        @Override
        public final void onUploaded(boolean success) {
            LoadingDialog.dismissLoading(host.context);
            // Save the upload state locally
            host.conditionData.setUpload(success);
            ConditionDataStore.getInstance(host.context).saveCondition(
                    host.conditionData);
            host.uploadFile(host.conditionData.getDataInfoFilePath(true));
        }
    }
