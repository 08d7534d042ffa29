/*
 * Carries a list of InvoiceDetail records as a BaseResponse subtype, read and replaced only
 * through its getter and setter.
 */
package app.order;

import java.util.List;

import app.net.BaseResponse;

public final class InvoiceDetailList extends BaseResponse {
    private List<InvoiceDetail> list;

    public InvoiceDetailList() {
    }

    public List<InvoiceDetail> getList() {
        return list;
    }

    public void setList(List<InvoiceDetail> list) {
        this.list = list;
    }
}
