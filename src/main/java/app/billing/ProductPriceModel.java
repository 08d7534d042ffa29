package app.billing;

import app.net.BaseModel;

/**
 * One price of the share-device fee list: by time (runion/rperVal) or by number of uses (count,
 * valid for expire months). checked is the list selection.
 */
public final class ProductPriceModel extends BaseModel {
    private int deviceFeeRefId;
    private String r_per_fee;
    private String runion;
    private String rperVal;
    private int count;
    private int expire;
    private transient boolean checked;

    public int getDeviceFeeRefId() {
        return deviceFeeRefId;
    }

    public String getR_per_fee() {
        return r_per_fee;
    }

    public int getCount() {
        return count;
    }

    public int getExpire() {
        return expire;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The fee in yuan, as paid by WeChat. */
    public String getShowPrice() {
        return "\u00a5" + r_per_fee;
    }

    /** The duration label, worded as for orders. */
    public String getShowTime() {
        OrderInfo order = new OrderInfo();
        order.setRunion(runion);
        order.setRperVal(rperVal);
        return order.getShowTime();
    }
}
