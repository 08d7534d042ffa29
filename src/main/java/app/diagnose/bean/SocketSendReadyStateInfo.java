/*
 * Message carrying a list of AbbreviationBean2 entries on top of the shared SocketBaseMessage
 * fields.
 */
package app.diagnose.bean;

import java.util.List;

//就绪状态数据
public final class SocketSendReadyStateInfo extends SocketBaseMessage {

    private List<AbbreviationBean2> readyStateInfo;

    public List<AbbreviationBean2> getReadyStateInfo() {
        return readyStateInfo;
    }

    public void setReadyStateInfo(List<AbbreviationBean2> readyStateInfo) {
        this.readyStateInfo = readyStateInfo;
    }

    @Override
    public String toString() {
        // Prints the list through each AbbreviationBean2's own toString and leaves out the base
        // fields.
        return "SocketSendReadyStateInfo{" +
                "readyStateInfo=" + readyStateInfo +
                '}';
    }
}
