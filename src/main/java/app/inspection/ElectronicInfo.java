/*
 * Holds the mContent, mDescription, mFillting and mSolution strings of an electronic report,
 * together with an order id, an upload flag and a report URL. clean() returns all seven fields to
 * their initial empty or false values, so one instance can be reused for another order.
 */
package app.inspection;

import app.net.BaseModel;

public final class ElectronicInfo extends BaseModel {
    /**
     * All the strings start as empty text rather than null. Getters therefore return "" until a
     * setter stores something else, and that includes null.
     */
    private String mContent = "";
    private String mDescription = "";
    private String mFillting = "";
    private String mSolution = "";

    /**
     * Resets the four text fields above and the three order fields declared further down to their
     * initializer values. Any field added later is not reset unless it is added here as well.
     */
    public void clean() {
        mContent = "";
        mDescription = "";
        mFillting = "";
        mSolution = "";
        order_id = "";
        isUpload = false;
        report_url = "";
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmFillting() {
        return mFillting;
    }

    public void setmFillting(String mFillting) {
        this.mFillting = mFillting;
    }

    public String getmSolution() {
        return mSolution;
    }

    public void setmSolution(String mSolution) {
        this.mSolution = mSolution;
    }

    private String order_id = "";//订单id
    /**
     * Starts as false and is reached through isUpload() and setUpload(upload).
     */
    private boolean isUpload;//是否上传
    private String report_url = "";

    @Override
    public String toString() {
        // order_id is printed without quotes, unlike the other string fields.
        return "ElectronicInfo{" +
                "mContent='" + mContent + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mFillting='" + mFillting + '\'' +
                ", mSolution='" + mSolution + '\'' +
                ", order_id=" + order_id +
                ", isUpload=" + isUpload +
                ", report_url='" + report_url + '\'' +
                '}';
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }
}
