package com.renvenix.x431pro.module.report.db;

/** A report waiting for its upload: the connector it was made with, its file, and whether it is uploaded. */
public class UpLoadReportInfo {
    public Long id;
    public String serialNo;
    public String reportPath;
    public Boolean uploaded;
}
