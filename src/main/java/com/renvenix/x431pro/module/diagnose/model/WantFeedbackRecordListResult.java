/*
 * Carries a code, a message, a count and a list of feedback records as plain fields on top of
 * BaseModel.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

import java.util.List;

public class WantFeedbackRecordListResult extends BaseModel {

    private int code;
    /**
     * count is set on its own and is not taken from the list size, so nothing here keeps the two
     * in step.
     */
    private int count;
    private String message;
    private List<WantFeedbackRecordList> list;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<WantFeedbackRecordList> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<WantFeedbackRecordList> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
