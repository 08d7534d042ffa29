/*
 * Holds one store's record as fourteen string fields covering identity, location, type, photo,
 * telephone, opening hours, remark, creator and timestamps. Each field has a plain getter and
 * setter, and toString prints all of them. No field is checked or converted, so each value stays
 * whatever string was last set, and any field never set stays null.
 */
package app.inspection;

import app.net.BaseModel;

/**
 * Final, so none of the accessors or toString can be overridden. All of its state is the fourteen
 * private strings below.
 */
public final class EcologyStoreInfo extends BaseModel {
    private String store_id;
    private String name;
    private String address;
    /**
     * Longitude and latitude are kept as text. Any code that needs numbers must parse them itself
     * and handle null or non-numeric values.
     */
    private String lon;
    private String lat;
    private String store_type;
    private String photo_url;
    private String telephone;
    /**
     * Opening and closing hours are independent strings. Nothing checks their format or that the
     * start comes before the end.
     */
    private String start_business_hours;
    private String end_business_hours;
    private String remark;
    /**
     * Spelled creater, matching the request parameter that OrderQueryTask sends for its store
     * query.
     */
    private String creater;
    /**
     * Both timestamps are plain strings, and no date format is enforced here.
     */
    private String update_time;
    private String create_time;

    /**
     * Appends each value between single quotes after its key, in declaration order. A field that
     * was never set prints as null inside the quotes, for example name='null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("EcologyStoreInfo{");
        sb.append("store_id='").append(this.store_id);
        sb.append('\'');
        sb.append(", name='").append(this.name);
        sb.append('\'');
        sb.append(", address='").append(this.address);
        sb.append('\'');
        sb.append(", lon='").append(this.lon);
        sb.append('\'');
        sb.append(", lat='").append(this.lat);
        sb.append('\'');
        sb.append(", store_type='").append(this.store_type);
        sb.append('\'');
        sb.append(", photo_url='").append(this.photo_url);
        sb.append('\'');
        sb.append(", telephone='").append(this.telephone);
        sb.append('\'');
        sb.append(", start_business_hours='").append(this.start_business_hours);
        sb.append('\'');
        sb.append(", end_business_hours='").append(this.end_business_hours);
        sb.append('\'');
        sb.append(", remark='").append(this.remark);
        sb.append('\'');
        sb.append(", creater='").append(this.creater);
        sb.append('\'');
        sb.append(", update_time='").append(this.update_time);
        sb.append('\'');
        sb.append(", create_time='").append(this.create_time);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getStart_business_hours() {
        return start_business_hours;
    }

    public void setStart_business_hours(String start_business_hours) {
        this.start_business_hours = start_business_hours;
    }

    public String getEnd_business_hours() {
        return end_business_hours;
    }

    public void setEnd_business_hours(String end_business_hours) {
        this.end_business_hours = end_business_hours;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
