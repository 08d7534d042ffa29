/*
 * Response type whose data field carries one RecordPage, null until set.
 */
package app.model2;

import app.net.BaseResponse;

public final class RecordPageResponse extends BaseResponse {
    private RecordPage data;

    public RecordPage getData() {
        return data;
    }

    public void setData(RecordPage data) {
        this.data = data;
    }
}
