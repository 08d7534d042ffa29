/*
 * Adds a list of GwmConfigInfoPzz entries to the pzz status fields it inherits.
 */
package app.model4;

import java.util.ArrayList;

public final class GwmConfigInfoPzzResponse extends GwmBasePzzResponse {

    /**
     * Null until set; the inherited toString prints only the status fields, not this list.
     */
    private ArrayList<GwmConfigInfoPzz> pzzconfigInfo;

    public ArrayList<GwmConfigInfoPzz> getPzzconfigInfo() {
        return pzzconfigInfo;
    }

    public void setPzzconfigInfo(ArrayList<GwmConfigInfoPzz> pzzconfigInfo) {
        this.pzzconfigInfo = pzzconfigInfo;
    }
}
