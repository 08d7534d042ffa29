package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A report or log file offered in a pick list: name, time, path and whether it is checked.
 * Two entries are equal when they point at the same path.
 */
public class ReportFileInfo implements Serializable {
    private String reportName;
    private Date reportTime;
    private String path;
    private boolean check;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReportFileInfo && path != null && path.equals(((ReportFileInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
