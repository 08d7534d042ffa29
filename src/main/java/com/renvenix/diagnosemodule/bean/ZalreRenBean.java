/*
 * Holds certificate and device-licensing fields that Gson can fill from JSON or callers can set
 * one by one, and keeps them as raw strings. It adds three derived views: a country-only Locale
 * built from the area code, the comma-separated serial numbers as a list, and an expiry check of
 * the yyyy-MM-dd expiry string against the current clock. Implementing Serializable lets the bean
 * be passed in serialized form; no method needs any call order.
 */
package com.renvenix.diagnosemodule.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ZalreRenBean implements Serializable {

    /**
     * Gson writes this field under the key "cespk" and, when reading, accepts either "cespk" or
     * "CESPK".
     */
    @SerializedName(alternate = "CESPK", value = "cespk")
    private String cespk;
    private String algorithmId; //算法标识
    private String certId;      //证书序列号
    private String certSign;    //证书的电子签名
    private String certType;    //证书类型
    private String deviceInfoSign; //设备信息的电子签名
    private String issueTime;   //证书的签发日期
    private String issuer;      //证书发证机构名称
    private String periodTime;  //证书的有效时间
    private String sn;          //设备序列号，多个以逗号分隔
    private String version;     //版本号
    private String email;       //邮件地址
    private String phone;       //手机号码
    private String expireTime;  //截止时间，格式为yyyy-MM-dd
    private String areaCode;    //国家区域码

    public String getAlgorithmId() {
        return algorithmId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCertId() {
        return certId;
    }

    public String getCertSign() {
        return certSign;
    }

    public String getCertType() {
        return certType;
    }

    public String getCespk() {
        return cespk;
    }

    public String getDeviceInfoSign() {
        return deviceInfoSign;
    }

    public String getEmail() {
        return email;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getIssuer() {
        return issuer;
    }

    /**
     * Uses the area code only as the country part, with an empty language, so "CN" gives a Locale
     * with language "" and country "CN"; a null or empty code gives a Locale whose language and
     * country are both empty.
     */
    public Locale getLocale() {
        if (!TextUtils.isEmpty(areaCode)) {
            return new Locale("", areaCode);
        }
        return new Locale("","");
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Returns a new list on each call. For example, "A,,B" gives [A, B] because empty pieces are
     * skipped, "A" with no comma gives [A], and null or "" gives an empty list.
     */
    public List<String> getSnList() {
        List<String> snList = new ArrayList<>();
        if (TextUtils.isEmpty(sn)) {
            return snList;
        }
        if (sn.contains(",")) {
            String[] split = sn.split(",");
            if (split != null) {
                for (String str : split) {
                    if (!TextUtils.isEmpty(str)) {
                        snList.add(str);
                    }
                }
            }
        } else {
            snList.add(sn);
        }
        return snList;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The parsed expiry is midnight of its day in the default time zone, and it is compared with
     * this moment minus one day. So an expiry of yesterday counts as expired once the clock is
     * past midnight, while an expiry of today counts as not expired. Text that cannot be parsed
     * from its start is logged and treated as not expired.
     */
    public boolean isExpired() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(expireTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar cal = Calendar.getInstance();
            // This one-day margin is what keeps the expiry day itself from counting as expired.
            cal.add(Calendar.DATE, -1);
            if(calendar.before(cal)){
                return true;//过期
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAlgorithmId(String algorithmId) {
        this.algorithmId = algorithmId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertSign(String certSign) {
        this.certSign = certSign;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCespk(String cespk) {
        this.cespk = cespk;
    }

    public void setDeviceInfoSign(String deviceInfoSign) {
        this.deviceInfoSign = deviceInfoSign;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The text includes the signing and identity fields but leaves out email, phone, expireTime
     * and areaCode.
     */
    @Override
    public String toString() {
        return "ZalreRenBena{" +
                "CESPK='" + cespk + '\'' +
                ", algorithmId='" + algorithmId + '\'' +
                ", certId='" + certId + '\'' +
                ", certSign='" + certSign + '\'' +
                ", certType='" + certType + '\'' +
                ", deviceInfoSign='" + deviceInfoSign + '\'' +
                ", issueTime='" + issueTime + '\'' +
                ", issuer='" + issuer + '\'' +
                ", periodTime='" + periodTime + '\'' +
                ", sn='" + sn + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
