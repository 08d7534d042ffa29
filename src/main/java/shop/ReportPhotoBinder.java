package shop;

import android.text.TextUtils;

import app.net.BaseModel;

/**
 * Stand-in for the repair shop record: the details printed on reports and uploaded with the serial
 * number (field names keep the server keys), with its local save state and the serials it went up with.
 */
public class ReportPhotoBinder extends BaseModel {

    private String company_fullname;
    private String company_address;
    private String telephone;
    private String email;
    private String fax;
    private String zip_code;
    private String zipcode;
    private String country;
    private String province;
    private String city;
    private String district;
    private String addressline1;
    private String addressline2;
    private String addressCity;
    private String addressProvince;
    private String stateprovinceregion;
    private String manualModifyAddr;
    private String lon;
    private String lat;
    private String store_type;
    private String start_business_hours;
    private String end_business_hours;
    private String photo_url;
    private String shopPhoto;
    private String storeId;
    private String technicianName;
    private String serial_number;
    private String saveState;
    private String uploadSerialList;

    public String getCompany_fullname() {
        return company_fullname;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getZip_code() {
        return zip_code;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddressline1() {
        return addressline1;
    }

    public String getAddressline2() {
        return addressline2;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public String getStateprovinceregion() {
        return stateprovinceregion;
    }

    public String getManualModifyAddr() {
        return manualModifyAddr;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getStore_type() {
        return store_type;
    }

    public String getStart_business_hours() {
        return start_business_hours;
    }

    public String getEnd_business_hours() {
        return end_business_hours;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getSaveState() {
        return saveState;
    }

    public void setSaveState(String saveState) {
        this.saveState = saveState;
    }

    public String getUploadSerialList() {
        return uploadSerialList;
    }

    public void setUploadSerialList(String uploadSerialList) {
        this.uploadSerialList = uploadSerialList;
    }

    /** Nothing is saved locally yet, so the server's record has to be fetched. */
    public boolean isNeedUpdate() {
        return TextUtils.isEmpty(company_fullname);
    }

    /** The saved record has not gone up yet, or not with this serial number. */
    public boolean isNeedUpLoad(String serialNumber) {
        if (TextUtils.isEmpty(company_fullname)) {
            return false;
        }
        return "1".equals(saveState) || TextUtils.isEmpty(uploadSerialList)
                || (!TextUtils.isEmpty(serialNumber) && !uploadSerialList.contains(serialNumber));
    }

    @Override
    public String toString() {
        return "ReportPhotoBinder{company_fullname='" + company_fullname + "', serial_number='" + serial_number
                + "', saveState='" + saveState + "', uploadSerialList='" + uploadSerialList + "'}";
    }
}
