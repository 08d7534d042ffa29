/*
 * Paged order response: the server's current time as a string plus a PagedListModel of results, on
 * top of whatever BaseResponse carries.
 */
package app.billing;

import app.net.BaseResponse;

public final class OrderPage extends BaseResponse {
    private String currTime;
    private PagedListModel data;

    public String getCurrTime() {
        return this.currTime;
    }

    public PagedListModel getData() {
        return this.data;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(PagedListModel data) {
        this.data = data;
    }

}
