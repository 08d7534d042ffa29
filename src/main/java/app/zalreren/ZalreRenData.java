/*
 * Serializable holder for a stored certificate string and the fields that go with it, such as save
 * time, contact details, and language and area codes. getZalreRenBean turns the certificate into a
 * ZalreRenBean by Base64-decoding it and parsing the result as JSON with Gson, and returns null on
 * any failure. containSerialNo builds on that bean to test for a serial number, and getLocale
 * derives a Locale from the language and area codes.
 */
package app.zalreren;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.google.gson.Gson;

import codec.Base64Utils;

import java.io.Serializable;
import java.util.Locale;

/**
 * 设备籍名数据
 */
public final class ZalreRenData implements Serializable {

    /**
     * 证书APP版本号
     */
    public static final String CERT_APP_VERSION = "1.0";

    /**
     * 证书
     */
    private String cert;
    /**
     * ceppk and cepsk are stored as given, and no code here decodes or uses them.
     */
    private String ceppk;
    private String cepsk;
    /**
     * 证书APP版本号
     */
    private String certAppVersion = CERT_APP_VERSION;
    /**
     * 保存时间
     */
    private long   saveTime;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 语言
     */
    private String lanCode;
    /**
     * 地区(国家)
     */
    private String areaCode;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCeppk() {
        return ceppk;
    }

    public void setCeppk(String ceppk) {
        this.ceppk = ceppk;
    }

    public String getCepsk() {
        return cepsk;
    }

    public void setCepsk(String cepsk) {
        this.cepsk = cepsk;
    }

    public String getCertAppVersion() {
        return certAppVersion;
    }

    /**
     * Replaces the CERT_APP_VERSION default that is set on construction, and accepts null.
     */
    public void setCertAppVersion(String certAppVersion) {
        this.certAppVersion = certAppVersion;
    }


    /**
     * 获得设备籍名Bean
     */
    public ZalreRenBean getZalreRenBean() {
        // Reads the current cert field on each call, so the bean is rebuilt every time rather than
        // cached.
        String str = getCert();
        return getZalreRenBean(str);
    }

    /**
     * 获得设备籍名Bean
     */
    public ZalreRenBean getZalreRenBean(String cert) {
        // Stays null unless decoding and parsing both complete, so every failure path returns
        // null.
        ZalreRenBean zalreRen = null;
        try {
            // cert is expected as Base64 text wrapping a JSON ZalreRenBean.
            String strcert = Base64Utils.decode(cert);
            Gson gson = new Gson();
            zalreRen = gson.fromJson(strcert, ZalreRenBean.class);
        } catch (Exception e) {
            // Any exception from decoding or parsing is logged with its stack trace and not
            // rethrown, so callers see only the null result.
            Log.e("ZalreRenData", Log.getStackTraceString(e));
        }
        return zalreRen;
    }

    /**
     * 设备籍名中是否包含该序列号
     */
    public boolean containSerialNo(String sn) {

        // Each call decodes and parses the certificate again.
        ZalreRenBean zalreRen = getZalreRenBean();
        // A missing bean or missing serial number data gives false rather than an exception.
        if (zalreRen == null || zalreRen.getSn() == null) {
            return false;
        }
        // The match follows the contains method of whatever type getSn returns, and sn is passed
        // to it unchanged.
        return zalreRen.getSn().contains(sn);
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }


    @Override
    public String toString() {
        return "ZalreRenData{" + "cert='" + cert + '\'' + ", ceppk='" + ceppk + '\'' +
                ", cepsk='" + cepsk + '\'' + ", certAppVersion='" + certAppVersion + '\'' +
                ", saveTime=" + saveTime + ", phone='" + phone + '\'' + ", email='" + email +
                '\'' + ", lanCode='" + lanCode + '\'' + ", areaCode='" + areaCode + '\'' + '}';
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * The locale is built from lanCode and areaCode. Without an area code, the
     * device default locale is returned.
     */
    public Locale getLocale() {
        // Side effect: a null or empty lanCode is stored back as an empty string, so the
        // returned locale then has an empty language.
        if (TextUtils.isEmpty(lanCode)) {
            lanCode = "";
        }
        if (TextUtils.isEmpty(areaCode)) {
            return Locale.getDefault();
        }
        // The locale carries the stored language and the country.
        return new Locale(lanCode, areaCode);
    }
}
