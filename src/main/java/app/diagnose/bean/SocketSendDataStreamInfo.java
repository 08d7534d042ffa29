/*
 * Message carrying a list of EP_DataStreamBean data stream entries on top of the shared
 * SocketBaseMessage fields.
 */
package app.diagnose.bean;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;

import java.util.List;

//实时数据流数据
public final class SocketSendDataStreamInfo extends SocketBaseMessage {

    /**
     * This list is null until setDatastreamInfo is called, and the setter keeps the caller's list
     * itself.
     */
    private List<EP_DataStreamBean> datastreamInfo;

    public List<EP_DataStreamBean> getDatastreamInfo() {
        return datastreamInfo;
    }

    public void setDatastreamInfo(List<EP_DataStreamBean> datastreamInfo) {
        this.datastreamInfo = datastreamInfo;
    }

    @Override
    public String toString() {
        return "SocketSendRealTimeDataStreamInfo{" +
                "datastreamInfo=" + datastreamInfo +
                '}';
    }
}
