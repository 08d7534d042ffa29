/*
 * Holds one function entry as four String fields plus a boolean favourite flag, all with plain
 * getters and setters. The flag is the only field given a starting value: it begins false, while
 * the Strings start as null. No toString is defined here, so printed output comes from the
 * superclass.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class LearnSpecialDataInfo extends BaseModel{
    private boolean isFavorites = false;

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    private String function_context;
    private String function_name;
    private String function_type;
    private String url;

    public String getFunction_context() {
        return function_context;
    }

    public String getFunction_name() {
        return function_name;
    }

    public String getFunction_type() {
        return function_type;
    }

    public String getUrl() {
        return url;
    }

    public void setFunction_context(String function_context) {
        this.function_context = function_context;
    }

    public void setFunction_name(String function_name) {
        this.function_name = function_name;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
