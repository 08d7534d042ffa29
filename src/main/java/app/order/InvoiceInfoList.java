/*
 * Carries a list of InvoiceInfo records as a BaseResponse subtype, exposed through one getter and
 * one setter.
 */
package app.order;

import java.util.List;

import app.net.BaseResponse;

public final class InvoiceInfoList extends BaseResponse {
    private List<InvoiceInfo> list;

    public List<InvoiceInfo> getList() {
        return list;
    }

    public void setList(List<InvoiceInfo> list) {
        this.list = list;
    }

    public InvoiceInfoList() {
    }
}
