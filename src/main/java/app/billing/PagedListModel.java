package app.billing;

import java.util.List;

import app.net.BaseModel;

/** Stand-in for one page of orders: the orders and the paging block. */
public final class PagedListModel extends BaseModel {
    private PageInfo pageInfo;
    private List<OrderInfo> dataList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<OrderInfo> getDataList() {
        return dataList;
    }
}
