/*
 * When a row is tapped, sends the chosen history software version back through the owning
 * EcuUpgradeDialog2's diagnostic sender as command "82", logs the choice and closes the selection
 * dialog. The tapped SoftwareVersion is first turned into JSON text by ConnectivityUtils.buildJson
 * and then framed into a byte buffer.
 */
package app.ecu.update;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import chery.report.Logger2;
import chery.report.ConnectivityUtils;
import chery.report.SoftwareVersion;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final EcuUpgradeDialog2 owner;
    public final List list;

    public HistoryItemClickListener(EcuUpgradeDialog2 dialog, List list) {
        this.owner = dialog;
        this.list = list;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoftwareVersion bean = (SoftwareVersion)this.list.get(position);
        // An empty application or calibration version is sent as "/".
        String shell = ConnectivityUtils.buildJson("appSoftWareVer", TextUtils.isEmpty(bean.getAppSoftWareVer()) ? "/" : bean.getAppSoftWareVer(),
                "", !TextUtils.isEmpty(bean.getCalSoftWareVer()) ? bean.getCalSoftWareVer() : "/",
                "", bean.getEcu(), "code", bean.getTaskCode());
        // getBytes uses the default charset, UTF-8 on Android, so the length is counted in bytes,
        // not characters.
        byte[] data = shell.getBytes();
        // Frame: 0x00, two length bytes (payload + 2), 0x01, then 0x00 and the payload
        byte[] shellBuffer = new byte[4 + data.length+2];
        shellBuffer[0] = (byte)0x00;
        shellBuffer[1] = (byte)((data.length+2) >> 8 & 0xFF);
        shellBuffer[2] = (byte)((data.length+2) & 0xFF);
        shellBuffer[3] = (byte)0x01;

        byte[] dataBuffer = new byte[data.length + 1];
        dataBuffer[0] = (byte)0x00;
        System.arraycopy(data, 0, dataBuffer, 1, data.length);

        System.arraycopy(dataBuffer, 0, shellBuffer,4, dataBuffer.length);

        this.owner.diagSender.sendCommand("82", shellBuffer);
        Logger2.getInstance(this.owner.context).log(EcuUpgradeDialog2.LOG_TAG, "choose history version=" + shell, false);
        this.owner.ecuSelectDialog.dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
