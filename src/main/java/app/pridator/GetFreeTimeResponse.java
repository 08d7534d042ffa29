/*
 * Adds a list of FreeTimeInfo records under "data" to the base response; the list stays null if
 * the JSON has no data key.
 */
package app.pridator;

import app.net.BaseResponse;

import java.util.List;

public final class GetFreeTimeResponse extends BaseResponse {
    private List<FreeTimeInfo> data;

    public List<FreeTimeInfo> getData() {
        return data;
    }

    public void setData(List<FreeTimeInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetFreeTimeResponse{" +
                "data=" + data +
                '}';
    }
}
