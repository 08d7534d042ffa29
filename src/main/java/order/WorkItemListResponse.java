/*
 * A BaseResponse whose payload is a list of WorkItem objects, held in one field with a plain
 * getter and setter.
 */
package order;

import inspection.WorkItem;
import app.net.BaseResponse;

import java.util.List;

public final class WorkItemListResponse extends BaseResponse {
    private List<WorkItem> data;

    public List<WorkItem> getData() {
        return this.data;
    }

    public void setData(List<WorkItem> list) {
        this.data = list;
    }
}
