/*
 * Socket message that adds a list of EP_FreezeBean freeze-frame entries to the inherited base
 * fields.
 */
package app.socket;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;

import java.util.List;

public final class SocketSendFreezeInfo extends SocketBaseMessage {


    private List<EP_FreezeBean> freeze_frame_data;

    public SocketSendFreezeInfo() {
    }

    public List<EP_FreezeBean> getFreeze_frame_data() {
        return freeze_frame_data;
    }

    public void setFreeze_frame_data(List<EP_FreezeBean> freeze_frame_data) {
        this.freeze_frame_data = freeze_frame_data;
    }

    @Override
    public String toString() {
        // Prints only the freeze-frame list, so the inherited type, serial number and other base
        // fields are absent from this text.
        return "SocketSendFreezeInfo{" +
                "freeze_frame_data=" + freeze_frame_data +
                '}';
    }
}
