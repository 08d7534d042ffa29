/*
 * Serializable pair of a numeric dtcId and a title. dtcId is a primitive long, so an unset value
 * reads as 0 rather than null.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class GuideHistoryVO implements Serializable{
    private long dtcId;
    private String title;

    @Override
    public String toString() {
        return "GuideHistoryVO{" +
                "dtcId=" + dtcId +
                ", title='" + title + '\'' +
                '}';
    }

    public long getDtcId() {
        return dtcId;
    }

    public String getTitle() {
        return title;
    }

    public void setDtcId(long dtcId) {
        this.dtcId = dtcId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
