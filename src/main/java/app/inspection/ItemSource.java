package app.inspection;

import app.net.BaseModel;

import java.util.List;

/**
 * The inspection catalogs built by CheckItemLoader, in display order.
 */
public final class ItemSource extends BaseModel {
    private List<SystemItemGroup> data;

    public void setData(List<SystemItemGroup> list) {
        data = list;
    }
}
