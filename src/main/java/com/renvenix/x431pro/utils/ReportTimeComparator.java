package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.util.Comparator;

/**
 * Orders reports newest first: a report earlier than the other sorts after it. Equal times compare
 * as 0.
 */
public final class ReportTimeComparator
        implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        return ((ReportFileInfo)object2).getReportTime().compareTo(((ReportFileInfo)object).getReportTime());
    }
}
