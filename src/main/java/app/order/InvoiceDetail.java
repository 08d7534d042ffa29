/*
 * Describes one invoice with its bank, registration and tax details as a BaseModel subtype, filled
 * from JSON through Jackson. Each @JsonProperty ties a camel-case JSON key to a field whose name
 * is all lower case. The getters and setters keep the lower-case spelling, while the keys on the
 * wire keep camel case.
 */
package app.order;

import org.codehaus.jackson.annotate.JsonProperty;

import app.net.BaseModel;

public final class InvoiceDetail extends BaseModel {
    /**
     * The annotated key, not the accessor name, decides which JSON value fills each field, so
     * renaming a key here changes what is read and written.
     */
    @JsonProperty("bankAccountNum")
    private String bankaccountnum;
    @JsonProperty("bankName")
    private String bankname;        //银行名称
    @JsonProperty("billContent")
    private String billcontent;      //发票内容
    /**
     * billid and billtype are primitive ints, so a missing key leaves them at 0 rather than null,
     * and that 0 cannot be told apart from a zero that was actually sent.
     */
    @JsonProperty("billId")
    private int billid;               //发票的id号
    @JsonProperty("billType")
    private int billtype;           //发票类型
    @JsonProperty("invoiceTitle")
    private String invoicetitle;     //发票抬头
    @JsonProperty("regAddress")
    private String regaddress;       //注册地址
    @JsonProperty("regTelephone")
    private String regtelephone;      //注册电话
    @JsonProperty("taxCode")
    private String taxcode;          //税号

    public String getBankaccountnum() {
        return bankaccountnum;
    }

    public String getBankname() {
        return bankname;
    }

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

    public String getRegaddress() {
        return regaddress;
    }

    public String getRegtelephone() {
        return regtelephone;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public void setBankaccountnum(String bankaccountnum) {
        this.bankaccountnum = bankaccountnum;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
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

    public void setRegaddress(String regaddress) {
        this.regaddress = regaddress;
    }

    public void setRegtelephone(String regtelephone) {
        this.regtelephone = regtelephone;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    /**
     * Jackson creates the object through this no-argument constructor before it calls the setters.
     */
    public InvoiceDetail() {
    }
}
