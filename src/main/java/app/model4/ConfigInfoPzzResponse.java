package app.model4;

import java.util.List;

/**
 * The anti-theft platform's ECU configuration records.
 */
public class ConfigInfoPzzResponse extends BasePzzResponse {

    private List<ConfigInfoPzz> pzzconfigInfo;

    public void setPzzconfigInfo(List<ConfigInfoPzz> pzzconfigInfo) {
        this.pzzconfigInfo = pzzconfigInfo;
    }
}
