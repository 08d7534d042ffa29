package dto;

import app.net.BaseModel;

/** One licensed business of a connector as the business service returns it; times in seconds. */
public class BusinessInfo extends BaseModel {
    private String business;
    private long final_expire_time;
    private long activate_time;
    private int final_remaining_times;

    public String getBusiness() {
        return business;
    }

    public long getFinal_expire_time() {
        return final_expire_time;
    }

    public long getActivate_time() {
        return activate_time;
    }

    public int getFinal_remaining_times() {
        return final_remaining_times;
    }
}
