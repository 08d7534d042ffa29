/*
 * Holds a shorter invoice record with its content, id, type, title and tax code, but no bank or
 * address data. It is Serializable and maps camel-case JSON keys to its fields through Jackson's
 * @JsonProperty.
 */
package app.order;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public final class InvoiceInfo implements Serializable{
    @JsonProperty("billContent")
    private String billcontent;      //发票的内容
    /**
     * As primitive ints, billid and billtype default to 0 when their JSON key is absent.
     */
    @JsonProperty("billId")
    private int billid;               //发票的id号
    @JsonProperty("billType")
    private int billtype;           //发票类型
    @JsonProperty("invoiceTitle")
    private String invoicetitle;     //发票抬头
    /**
     * Unlike the other fields here, taxCode keeps camel case in its own name, so its accessors are
     * getTaxCode and setTaxCode.
     */
    @JsonProperty("taxCode")
    private String taxCode;          //税号

    public String getBillcontent() {
        return billcontent;
    }

    public int getBillid() {
        return billid;
    }

    public int getBilltype() {
        return billtype;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setBillcontent(String billcontent) {
        this.billcontent = billcontent;
    }

    public void setBillid(int billid) {
        this.billid = billid;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public InvoiceInfo() {
    }
}
