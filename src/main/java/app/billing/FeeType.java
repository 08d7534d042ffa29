/*
 * Model for one fee type identified by tt_id and tt_name, holding two ProductPriceModel lists
 * named for count-based and time-based fees. The getters return the stored lists themselves, or
 * null if they were never set.
 */
package app.billing;

import app.net.BaseModel;

import java.util.List;

public final class FeeType extends BaseModel {
    private List<ProductPriceModel> feeCountList;
    private List<ProductPriceModel> feeTimeList;
    private int tt_id;
    private String tt_name;

    public List<ProductPriceModel> getFeeCountList() {
        return this.feeCountList;
    }

    public List<ProductPriceModel> getFeeTimeList() {
        return this.feeTimeList;
    }

    public int getTt_id() {
        return this.tt_id;
    }

    public String getTt_name() {
        return this.tt_name;
    }

    public void setFeeCountList(List<ProductPriceModel> feeCountList) {
        this.feeCountList = feeCountList;
    }

    public void setFeeTimeList(List<ProductPriceModel> feeTimeList) {
        this.feeTimeList = feeTimeList;
    }

    public void setTt_id(int tt_id) {
        this.tt_id = tt_id;
    }

    public void setTt_name(String tt_name) {
        this.tt_name = tt_name;
    }

}
