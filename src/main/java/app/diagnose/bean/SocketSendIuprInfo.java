/*
 * Message carrying a list of IuprBean rows plus two int counts, obd_Count and fireCount, on top of
 * the shared SocketBaseMessage fields.
 */
package app.diagnose.bean;

import java.util.List;

//iupr信息
public final class SocketSendIuprInfo extends SocketBaseMessage {

    /**
     * Both counts default to 0 and are set apart from iupr_data; nothing here checks them against
     * the list size.
     */
    private int obd_Count;
    private int fireCount;
    private List<IuprBean> iupr_data;

    public int getFireCount() {
        return fireCount;
    }

    public List<IuprBean> getIupr_data() {
        return iupr_data;
    }

    public int getObd_Count() {
        return obd_Count;
    }

    public void setFireCount(int fireCount) {
        this.fireCount = fireCount;
    }

    public void setIupr_data(List<IuprBean> iupr_data) {
        this.iupr_data = iupr_data;
    }

    public void setObd_Count(int obd_Count) {
        this.obd_Count = obd_Count;
    }

    @Override
    public String toString() {
        return "SocketSendIUPRInfo_wanguo{" +
                "obd_Count=" + obd_Count +
                ", fireCount=" + fireCount +
                ", iupr_data=" + iupr_data +
                '}';
    }
}
