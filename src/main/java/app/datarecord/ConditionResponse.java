package app.datarecord;

import java.util.List;

import common.BaseResponse;

public final class ConditionResponse extends BaseResponse {
    private List<ConditionData> data;

    public List<ConditionData> getData() {
        return data;
    }

    public void setData(List<ConditionData> data) {
        this.data = data;
    }
}
