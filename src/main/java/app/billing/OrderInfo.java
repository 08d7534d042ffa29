/*
 * Model of one order: device, order number, price, pay source, status, and a period given as an
 * amount (rperVal) and a unit code (runion). The getShow methods turn these codes into localized
 * display text from string resources and return an empty string for any code they don't recognize.
 * getShowTime reads resources through the application context, while getShowPayType and
 * getShowStatus use the context the caller passes in.
 */
package app.billing;

import android.content.Context;
import android.content.res.Resources;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.net.BaseModel;

public final class OrderInfo extends BaseModel {
    private int currencyType;
    private String deviceNo;
    private String endTime;
    private String orderNo;
    private int payFrom;
    private int payStatus;
    private String payTime;
    /**
     * The price and the times are kept as strings and returned as given; nothing here parses them.
     */
    private String price;
    /**
     * The amount that getShowTime inserts into the period format chosen by runion.
     */
    private String rperVal;
    /**
     * ”1”表示“年”;” 2”表示“月”；”3”表示“日”；”4”表示“小时”；” 5”表示“分钟”
     */
    private String runion;
    private String startTime;

    public String getShowTime() {
        // Calling equalsIgnoreCase on the literal keeps a null runion from throwing; a null value
        // falls through to "". Example: runion "2" with rperVal "6" formats months_format with
        // "6".
        if ("1".equalsIgnoreCase(getRunion())) {
            return GDApplication.appContext.getResources().getString(R.string.years_format, getRperVal());
        } else if ("2".equalsIgnoreCase(getRunion())) {
            return GDApplication.appContext.getResources().getString(R.string.months_format, getRperVal());
        } else if ("3".equalsIgnoreCase(getRunion())) {
            return GDApplication.appContext.getResources().getString(R.string.days_format, getRperVal());
        } else if ("4".equalsIgnoreCase(getRunion())) {
            return GDApplication.appContext.getResources().getString(R.string.hours_format, getRperVal());
        } else if ("5".equalsIgnoreCase(getRunion())) {
            return GDApplication.appContext.getResources().getString(R.string.minutes_format, getRperVal());
        } else {
            return "";
        }
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayFrom() {
        return payFrom;
    }

    public String getShowPayType(Context context) {
        // Codes 1, 2 and 3 map to the Alipay, WeChat and PayPal strings; any other payFrom,
        // including the default 0, gives an empty string.
        switch (payFrom) {
            case 1:
                return context.getResources().getString(R.string.order_payed_by_alipay);
            case 2:
                return context.getResources().getString(R.string.order_payed_by_wechat);
            case 3:
                return context.getResources().getString(R.string.order_payed_by_paypal);
        }
        return "";
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getShowStatus(Context context) {
        // Only -1, 0, 1, 3 and 4 have text, so 2 or any other status yields an empty string. A
        // payStatus that was never set stays 0 and so shows the cancel string.
        switch (payStatus) {
            case -1:
                return context.getResources().getString(R.string.order_state_unpay);
            case 0:
                return context.getResources().getString(R.string.share_pay_cancle);
            case 1:
                return context.getResources().getString(R.string.share_pay_success);
            case 3:
                return context.getResources().getString(R.string.pay_state_request_refund);
            case 4:
                return context.getResources().getString(R.string.pay_state_completed_refund);
        }
        return "";
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPrice() {
        return price;
    }

    public String getRperVal() {
        return rperVal;
    }

    public String getRunion() {
        return runion;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRperVal(String rperVal) {
        this.rperVal = rperVal;
    }

    public void setRunion(String runion) {
        this.runion = runion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
