/*
 * Raw Comparator that casts both arguments to BasicSysListTopSystemInfoBean and orders them by
 * getSysTypeSort, smaller first; any other argument type throws ClassCastException.
 */
package app.diagnose;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;

import java.util.Comparator;

/**
 * 按系统类型排序值升序比较。
 */
public final class SysTypeSortComparator implements Comparator {
    public SysTypeSortComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        BasicSysListTopSystemInfoBean basicSysListTopSystemInfoBean = (BasicSysListTopSystemInfoBean) obj;
        BasicSysListTopSystemInfoBean basicSysListTopSystemInfoBean2 = (BasicSysListTopSystemInfoBean) obj2;
        // The difference gives the sign of the order; e.g. sort values 3 and 5 give -2, so the
        // bean with 3 comes first.
        return basicSysListTopSystemInfoBean.getSysTypeSort() - basicSysListTopSystemInfoBean2.getSysTypeSort();
    }
}
