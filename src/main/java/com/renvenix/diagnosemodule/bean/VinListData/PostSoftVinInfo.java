package com.renvenix.diagnosemodule.bean.VinListData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class PostSoftVinInfo extends BasicBean {
    private String vin = "";
    private String serial_number = "";
    private String android_version = "";
    private String device_name = "";
    private String soft_id = "";
    private String ggp_name1 = "";
    private String ggp_name2 = "";
    private String language = "";
    private String soft_info = "";
    private String apk_version = "";
    private String download_version = "";

    public void setVin(String value) {
        this.vin = value;
    }

    public void setSerial_number(String value) {
        this.serial_number = value;
    }

    public void setAndroid_version(String value) {
        this.android_version = value;
    }

    public void setDevice_name(String value) {
        this.device_name = value;
    }

    public void setSoft_id(String value) {
        this.soft_id = value;
    }

    public void setGgp_name1(String value) {
        this.ggp_name1 = value;
    }

    public void setGgp_name2(String value) {
        this.ggp_name2 = value;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public void setSoft_info(String value) {
        this.soft_info = value;
    }

    public void setApk_version(String value) {
        this.apk_version = value;
    }

    public void setDownload_version(String value) {
        this.download_version = value;
    }
}
