/*
 * Socket message that adds a list of AbbreviationBean ready-state entries to the inherited base
 * fields.
 */
package app.socket;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;

import java.util.List;

public final class SocketSendReadyStateInfo extends SocketBaseMessage {

    private List<AbbreviationBean> readyStateInfo;

    public SocketSendReadyStateInfo() {
    }

    public List<AbbreviationBean> getReadyStateInfo() {
        return readyStateInfo;
    }

    public void setReadyStateInfo(List<AbbreviationBean> readyStateInfo) {
        this.readyStateInfo = readyStateInfo;
    }

    @Override
    public String toString() {
        // Prints only readyStateInfo; none of the inherited base-message fields such as type or
        // serial number appear in this string.
        return "SocketSendReadyStateInfo{" +
                "readyStateInfo=" + readyStateInfo +
                '}';
    }
}
