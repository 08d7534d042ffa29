/*
 * Response model for the remote report list: BaseResponse plus the data list of records that
 * CarCheckDataFragment iterates; toString prints each record.
 */
package galdavio;

import app.net.BaseResponse;

import java.util.List;

public final class GaldaVioResponse extends BaseResponse {
    private List<GaldaVioInfo> data;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QueryGaldaVioResponse{data=");
        sb.append(data).append('}');
        return sb.toString();
    }

    public List<GaldaVioInfo> getData() {
        return data;
    }

    public void setData(List<GaldaVioInfo> data) {
        this.data = data;
    }

}
