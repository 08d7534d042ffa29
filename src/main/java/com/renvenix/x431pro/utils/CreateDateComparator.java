/*
 * Orders data log records by creation date, newest first.
 */
package com.renvenix.x431pro.utils;

import java.util.Comparator;

import app.diag.DiagnosticLogs;

/**
 * 按日期生产时间排序比较器
 *
 */
public final class CreateDateComparator implements Comparator<DiagnosticLogs.DataLogRecord> {
    public CreateDateComparator() {
    }
    //降序
    @Override
    public int compare(DiagnosticLogs.DataLogRecord o1, DiagnosticLogs.DataLogRecord o2) {
        // A later date returns -1 and sorts ahead; e.g. dates 200 and 100 give -1, so 200 comes
        // first.
        if (o1.getCreateDate() > o2.getCreateDate()) {
            return -1;
        } else if (o1.getCreateDate() == o2.getCreateDate()) {
            return 0;
        } else {
            return 1;
        }
    }
}
