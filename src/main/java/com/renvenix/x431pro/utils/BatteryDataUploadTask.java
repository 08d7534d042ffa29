/*
 * Uploads one battery test record to the cloud in the background and reports the result with a
 * toast. doInBackground serializes the record to JSON into the shared static
 * ThirdPartyDataUtil.thirdPartyData. It then writes that JSON into launch_data.properties and
 * sends it with CloudClient. onPostExecute receives that result, dismisses the loading dialog and
 * shows a success or failure message.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.battery.BatteryTestRecord;
import app.battery.CloudClient;
import app.battery.RemoteCallResult;
import app.dialog.LoadingDialog;
import json.JsonParser;
import app.util2.CoreUtils;
import paths.PathBuilder;
import files.FileUtils2;
import task.AsyncTaskBase;
import toast.ToastUtils;

public final class BatteryDataUploadTask extends AsyncTaskBase {
    public final Context context;
    public final BatteryTestRecord request;

    @Override
    public final void onPostExecute(Object obj) {
        Context toastContext;
        int i;
        RemoteCallResult remoteCallResult = (RemoteCallResult) obj;
        LoadingDialog.dismissLoading(this.context);
        // Success means a non-null result whose code is exactly 1. A non-null failure shows the
        // failure text with the server message after a colon and returns early. A null result
        // shows only the failure string resource.
        if (remoteCallResult == null || remoteCallResult.getCode() != 1) {
            i = R.string.cyp_test_data_upload_failed_no;
            if (remoteCallResult != null) {
                ToastUtils.showText(this.context, this.context.getString(R.string.cyp_test_data_upload_failed_no) + ":" + remoteCallResult.getMessage());
                return;
            }
            toastContext = this.context;
        } else {
            toastContext = this.context;
            i = R.string.cyp_test_data_upload_successfully;
        }
        ToastUtils.showTextRes(toastContext, i);
    }

    public BatteryDataUploadTask(BatteryTestRecord batteryTestRecord, Context context2) {
        this.request = batteryTestRecord;
        this.context = context2;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        try {
            // If toJson throws, the static field keeps whatever value it held before, and that
            // earlier value is what the next lines store and upload.
            ThirdPartyDataUtil.thirdPartyData = JsonParser.getInstance().toJson(this.request);
            CoreUtils.logDebug("HZS", "setLsqsBatteryTestData=" + ThirdPartyDataUtil.thirdPartyData);
        } catch (Exception e) {
            CoreUtils.logDebug("HZS", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("setLsqsBatteryTestData ex=")));
        }
        // The property key is the record's start time, and the value is the JSON prefixed with
        // "B".
        FileUtils2.writeProperty(PathBuilder.buildPath(new StringBuilder(), "/launch_data.properties"), this.request.getStartRecordTime(), android.os.StringBuilderHelper.newBuilder("B").append(ThirdPartyDataUtil.thirdPartyData).toString());
        // onPostExecute casts this return value to RemoteCallResult.
        return new CloudClient(this.context).detectBatteryPack(ThirdPartyDataUtil.thirdPartyData);
    }
}
