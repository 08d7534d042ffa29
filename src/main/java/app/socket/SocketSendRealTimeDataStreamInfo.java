/*
 * Socket message that carries a list of EP_DataStreamBean real-time data-stream entries on top of
 * the inherited base fields.
 */
package app.socket;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;

import java.util.List;

public final class SocketSendRealTimeDataStreamInfo extends SocketBaseMessage {
    private List<EP_DataStreamBean> datastreamInfo;

    public SocketSendRealTimeDataStreamInfo() {
    }

    public List<EP_DataStreamBean> getDatastreamInfo() {
        return datastreamInfo;
    }

    public void setDatastreamInfo(List<EP_DataStreamBean> datastreamInfo) {
        this.datastreamInfo = datastreamInfo;
    }

    @Override
    public String toString() {
        // Prints only datastreamInfo; the inherited type, serial number, location and other base
        // fields do not appear in this string.
        return "SocketSendRealTimeDataStreamInfo{" +
                "datastreamInfo=" + datastreamInfo +
                '}';
    }
}
