/*
 * Orders reports by descending type by subtracting the first type from the second; for types 5 and
 * 2, compare returns -3, placing 5 first.
 */
package app.dialog;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.util.Comparator;

/**
 * 根据诊断报告类型比较大小,从大到小排序
 *
 */
public final class ReportTypeComparator implements Comparator<Object> {

    @Override
    public final int compare(Object o1, Object o2) {
        ElnoRelOrHistoryInfo report_1 = (ElnoRelOrHistoryInfo)o1;
        ElnoRelOrHistoryInfo report_2 = (ElnoRelOrHistoryInfo)o2;

        return report_2.getType() - report_1.getType();
    }
}
