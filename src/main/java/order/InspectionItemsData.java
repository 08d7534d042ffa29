/*
 * Holds two lists of inspection items, custom and standard, as plain settable fields on a
 * BaseModel. The getters return the stored lists themselves, and either list may be null until it
 * is set.
 */
package order;

import app.inspection.InspectionItem;
import app.net.BaseModel;

import java.util.List;

public final class InspectionItemsData extends BaseModel {
    private List<InspectionItem> custom;
    private List<InspectionItem> standard;

    public List<InspectionItem> getCustom() {
        return this.custom;
    }

    public List<InspectionItem> getStandard() {
        return this.standard;
    }

    public void setCustom(List<InspectionItem> list) {
        this.custom = list;
    }

    public void setStandard(List<InspectionItem> list) {
        this.standard = list;
    }
}
