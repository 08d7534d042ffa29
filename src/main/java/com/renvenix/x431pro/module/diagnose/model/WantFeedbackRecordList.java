/*
 * Describes one feedback record: its id, car brand and model, content, creation time, user name,
 * status, image path and a list of answers, plus a check flag. Fields are set and read through
 * plain accessors with no validation.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

import java.util.List;

public class WantFeedbackRecordList extends BaseModel {
    private String f_id;
    private String car_brand;
    private String car_model;
    private String content;
    private String created;
    private String user_name;
    /**
     * The answer list getter and setter share one list reference, so changes made through either
     * are seen by both; it is null until set.
     */
    private List<AnswnerList> answner_list;
    private String status;
    private String img_path;
    /**
     * isCheck starts false and is the only boolean here; its getter is isCheck() and its setter is
     * setCheck(), which assigns the field directly.
     */
    private boolean isCheck;

    public List<AnswnerList> getAnswner_list() {
        return answner_list;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public String getF_id() {
        return f_id;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAnswner_list(List<AnswnerList> answner_list) {
        this.answner_list = answner_list;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
