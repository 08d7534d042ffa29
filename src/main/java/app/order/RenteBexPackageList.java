package app.order;

import java.util.ArrayList;

import app.net.BaseResponse;

/** The server's answer of the software packages a serial number can buy. */
public class RenteBexPackageList extends BaseResponse {
    private ArrayList<RenteBexPackage> data;

    public ArrayList<RenteBexPackage> getData() {
        return data;
    }
}
