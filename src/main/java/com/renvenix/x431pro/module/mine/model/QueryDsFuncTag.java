/*
 * Holds a reply as an int code, a mode string and func_list, whose FuncListBean entries pair one
 * string with a list of strings; there is no logic beyond the accessors.
 */
package com.renvenix.x431pro.module.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QueryDsFuncTag implements Serializable {
    private int code;
    private List<FuncListBean> func_list;
    private String mode;

    public static class FuncListBean implements Serializable {
        @SerializedName("1st_type")
        private String _$1st_type;
        @SerializedName("2rd_type")
        private List<String> _$2rd_type;

        public String get_$1st_type() {
            return this._$1st_type;
        }

        public List<String> get_$2rd_type() {
            return this._$2rd_type;
        }

        public void set_$1st_type(String s) {
            this._$1st_type = s;
        }

        public void set_$2rd_type(List<String> list) {
            this._$2rd_type = list;
        }
    }

    public int getCode() {
        return this.code;
    }

    public List<FuncListBean> getFunc_list() {
        return this.func_list;
    }

    public String getMode() {
        return this.mode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFunc_list(List<FuncListBean> func_list) {
        this.func_list = func_list;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
