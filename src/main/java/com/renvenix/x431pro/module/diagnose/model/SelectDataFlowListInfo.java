/*
 * Carries one selected group of data-stream entries with its group order and its frame position as
 * plain fields.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

import java.util.ArrayList;

public class SelectDataFlowListInfo extends BaseModel {
    private int group_order;
    /**
     * Frame numbers are text, so callers must parse them before any numeric comparison.
     */
    private String frame_total_num;
    private String frame_num;
    /**
     * Getter and setter share the caller's list reference, so it is null until set.
     */
    private ArrayList<String> selectList;

    public String getFrame_num() {
        return frame_num;
    }

    public String getFrame_total_num() {
        return frame_total_num;
    }

    public int getGroup_order() {
        return group_order;
    }

    public ArrayList<String> getSelectList() {
        return selectList;
    }

    public void setFrame_num(String frame_num) {
        this.frame_num = frame_num;
    }

    public void setFrame_total_num(String frame_total_num) {
        this.frame_total_num = frame_total_num;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public void setSelectList(ArrayList<String> selectList) {
        this.selectList = selectList;
    }
}
