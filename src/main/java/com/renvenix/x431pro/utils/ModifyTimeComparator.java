/*
 * Sorts cached records by modify time, most recent first.
 */
package com.renvenix.x431pro.utils;

import java.util.Comparator;

/**
 * 按日期更新时间排序比较器
 *
 */
public final class ModifyTimeComparator implements Comparator<DataStreamCache.CacheRecord> {
    public ModifyTimeComparator() {
    }
    @Override
    public int compare(DataStreamCache.CacheRecord o1, DataStreamCache.CacheRecord o2) {
        // A later time returns -1 and sorts ahead; equal times return 0 and keep their order in a
        // stable sort.
        if (o1.getModify_time() > o2.getModify_time()) {
            return -1;
        } else if (o1.getModify_time() == o2.getModify_time()) {
            return 0;
        } else {
            return 1;
        }
    }
}
