package app.billing;

import app.net.BaseModel;

/** Stand-in for the paging block of a paged list reply: the current page and the total item count. */
public final class PageInfo extends BaseModel {
    private int pageNo;
    private int totalSize;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
