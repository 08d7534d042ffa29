package app.model.software;

import java.util.ArrayList;
import java.util.List;

import app.model.NamedValue;

/**
 * A vehicle-software package of the diagnostic software lists; the same record as SoftItem, plus
 * its upgrade notes and system-function details.
 */
public class X431PadSoft extends SoftItem {

    private ArrayList<NamedValue> dsUpgInfo;
    private ArrayList<Object> dsSysFuncVnDetailDTOS;
    private boolean hasCorrectIncreSoft;
    private List<IncrementSoft> incrementList;

    public ArrayList<NamedValue> getDsUpgInfo() {
        return dsUpgInfo;
    }

    public void setDsUpgInfo(ArrayList<NamedValue> dsUpgInfo) {
        this.dsUpgInfo = dsUpgInfo;
    }

    public ArrayList<Object> getDsSysFuncVnDetailDTOS() {
        return dsSysFuncVnDetailDTOS;
    }

    public void setDsSysFuncVnDetailDTOS(ArrayList<Object> dsSysFuncVnDetailDTOS) {
        this.dsSysFuncVnDetailDTOS = dsSysFuncVnDetailDTOS;
    }

    public void setHasCorrectIncreSoft(boolean hasCorrectIncreSoft) {
        this.hasCorrectIncreSoft = hasCorrectIncreSoft;
    }

    public List<IncrementSoft> getIncrementList() {
        return incrementList;
    }
}
