/*
 * Carries a request's JSON payload, target URL, integer request mode and data type, along with a
 * map from type strings to key strings.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.HashMap;

public class BasicOEMRequestData extends BasicBean {

    private String jsonData;
    /**
     * Defaults to 0. setReqMode stores whatever integer it is given, whatever its parameter is
     * named.
     */
    private int reqMode = 0;
    private int dataType;
    
    /**
     * The map is final and starts empty, so callers add entries through getMapType2Key.
     */
    private final HashMap<String, String> mapType2Key = new HashMap<>();
    
    private String url;

    public int getDataType() {
        return dataType;
    }

    public String getJsonData() {
        return jsonData;
    }

    public HashMap<String, String> getMapType2Key() {
        return mapType2Key;
    }

    public int getReqMode() {
        return reqMode;
    }

    public String getUrl() {
        return url;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setReqMode(int isNetWorkReq) {
        this.reqMode = isNetWorkReq;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
