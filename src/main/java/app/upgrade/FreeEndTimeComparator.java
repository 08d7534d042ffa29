package app.upgrade;

import android.text.TextUtils;

import app.model.software.SoftItem;

import java.util.Comparator;

/**
 * 用于对比免费升级时间
 */
public final class FreeEndTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        SoftItem info1 = (SoftItem) o1;
        SoftItem info2 = (SoftItem) o2;
        // Later end times sort first; string order matches date order for yyyy-MM-dd. Empty
        // values sort before all dated items and compare equal to each other.
        if (!TextUtils.isEmpty(info1.getFreeUseEndTime()) && !TextUtils.isEmpty(info2.getFreeUseEndTime()))
            return info2.getFreeUseEndTime().compareToIgnoreCase(info1.getFreeUseEndTime());
        if (TextUtils.isEmpty(info1.getFreeUseEndTime()) != TextUtils.isEmpty(info2.getFreeUseEndTime()))
            return TextUtils.isEmpty(info1.getFreeUseEndTime()) ? -1 : 1;

        return 0;
    }
}
