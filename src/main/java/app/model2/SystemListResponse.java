package app.model2;

import app.meltetia.BaseMelteTiaResponse;

/**
 * Wraps SystemListData in data, which stays null until setData is called.
 */
public final class SystemListResponse extends BaseMelteTiaResponse {
    private SystemListData data;

    public SystemListData getData() {
        return data;
    }

    public void setData(SystemListData data) {
        this.data = data;
    }
}
