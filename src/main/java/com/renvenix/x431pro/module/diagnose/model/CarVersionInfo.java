package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

/** One installed version of a vehicle software package: its version, languages and the version's ini description. */
public class CarVersionInfo implements Serializable {
    private String version = "";
    private String language = "";
    private String hiniName;
    private String iniTitle;
    private String iniText;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** The version's html ini file, or null when it has plain ini text. */
    public String getHiniName() {
        return hiniName;
    }

    public void setHiniName(String hiniName) {
        this.hiniName = hiniName;
    }

    public String getIniTitle() {
        return iniTitle;
    }

    public void setIniTitle(String iniTitle) {
        this.iniTitle = iniTitle;
    }

    public String getIniText() {
        return iniText;
    }

    public void setIniText(String iniText) {
        this.iniText = iniText;
    }
}
