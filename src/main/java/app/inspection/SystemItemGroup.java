/*
 * Top-level catalog entry that pairs a section title with its item groups; CheckItemLoader builds
 * one per inspection area and sets the engine area's data to null when it is skipped.
 */
package app.inspection;

import app.net.BaseModel;

import java.util.List;

public final class SystemItemGroup extends BaseModel {
    private String system_title;
    private List<InspectionItemGroup> data;

    public List<InspectionItemGroup> getData() {
        return data;
    }

    public void setData(List<InspectionItemGroup> list) {
        data = list;
    }

    public String getSystem_title() {
        return system_title;
    }

    public void setSystem_title(String str) {
        system_title = str;
    }
}
