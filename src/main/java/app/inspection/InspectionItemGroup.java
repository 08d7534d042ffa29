/*
 * Holds one inspection item title and the items listed under it; SystemItemGroup keeps a list of
 * these as its data.
 */
package app.inspection;

import app.net.BaseModel;

import java.util.List;

/**
 * A titled group of inspection items.
 */
public final class InspectionItemGroup extends BaseModel {
    private List<InspectionItem> data;
    private String item_title;

    public List<InspectionItem> getData() {
        return data;
    }

    public void setData(List<InspectionItem> list) {
        data = list;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String str) {
        item_title = str;
    }
}
