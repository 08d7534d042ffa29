/*
 * Connects a JSON data request to the diagnose host. requestData asks the shared
 * SysListTopViewUtils singleton to build JSON for mode 4 with the sub-codes "0x9B" and "0x10".
 * sendResult later reads that singleton's 9B10 data and passes it to the host in a Bundle.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;

public final class DiagnoseCommandCallback implements DiagnoseActivity.JsonDataCallback {
    public final DiagnoseReporter diagnoseReporterActivity;

    public DiagnoseCommandCallback(DiagnoseReporter diagnoseReporterActivity) {
        this.diagnoseReporterActivity = diagnoseReporterActivity;
    }

    @Override
    public final void sendResult() {
        Bundle respond = new Bundle();
        respond.putInt("RequestCode", 600052);
        // The singleton's current 9B10 data is read at send time, so it matches the request only
        // when requestData ran first.
        respond.putSerializable("data", SysListTopViewUtils.getInstance().getJsondata9B10());
        // Request code 600052 lets the host match this response to its request.
        this.diagnoseReporterActivity.diagnoseHost.sendResponse(respond);
    }

    @Override
    public final void requestData() {
        SysListTopViewUtils.getInstance().retJsonWithCodeModeSubType(4, "0x9B", "0x10");
    }
}
