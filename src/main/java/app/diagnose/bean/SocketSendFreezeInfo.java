/*
 * Message carrying a list of EP_FreezeBean freeze frame entries on top of the shared
 * SocketBaseMessage fields.
 */
package app.diagnose.bean;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;

import java.util.List;

//凍结帧
public final class SocketSendFreezeInfo extends SocketBaseMessage {

    /**
     * This list is null until set, and the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<EP_FreezeBean> freeze_frame_data;

    public List<EP_FreezeBean> getFreeze_frame_data() {
        return freeze_frame_data;
    }

    public void setFreeze_frame_data(List<EP_FreezeBean> freeze_frame_data) {
        this.freeze_frame_data = freeze_frame_data;
    }

    @Override
    public String toString() {
        return "SocketSendFreezeInfo{" +
                "freeze_frame_data=" + freeze_frame_data +
                '}';
    }
}
