package report;

import java.util.List;

/** Stands in for a dealer sign-up form as sent to the VDS server: who asks, for which dealer (ERP) code, with which documents. */
public class SubmitRequest {
    public String serialNo;
    public String erp;
    public String username;
    public String phone;
    public String brand;
    public List<String> files;
}
