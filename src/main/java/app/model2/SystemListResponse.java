/*
 * Response type whose data field carries one SystemListData, null until set.
 */
package app.model2;

import app.net.BaseResponse;

public final class SystemListResponse extends BaseResponse {
    private SystemListData data;

    public SystemListData getData() {
        return data;
    }

    public void setData(SystemListData data) {
        this.data = data;
    }
}
