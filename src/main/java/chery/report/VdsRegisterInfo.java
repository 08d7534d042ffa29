package chery.report;

import java.util.ArrayList;

/**
 * A new-energy (VDS) service tool's registration: connector serial, dealer ERP code, account, brand and the
 * attached documents.
 */
public class VdsRegisterInfo {
    public String serialNum;
    public String erp;
    public String userName;
    public String account;
    public String brand;
    public ArrayList<String> filePaths;
}
