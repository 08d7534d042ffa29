/*
 * Parsed reply of a condition query: the BaseResponse fields plus the list of matching condition
 * records.
 */
package app.datarecord;

import java.util.List;

import app.net.BaseResponse;

public final class ConditionResponse extends BaseResponse {
    private List<ConditionData> data;

    public List<ConditionData> getData() {
        return data;
    }

    public void setData(List<ConditionData> data) {
        this.data = data;
    }
}
