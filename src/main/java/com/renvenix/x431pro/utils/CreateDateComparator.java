package com.renvenix.x431pro.utils;

import java.util.Comparator;

/**
 * 按日期生产时间排序比较器
 *
 */
public final class CreateDateComparator implements Comparator<CarInfoCallback.CarInfo> {
    public CreateDateComparator() {
    }
    //降序
    @Override
    public int compare(CarInfoCallback.CarInfo o1, CarInfoCallback.CarInfo o2) {
        if (o1.getCreateDate() > o2.getCreateDate()) {
            return -1;
        } else if (o1.getCreateDate() == o2.getCreateDate()) {
            return 0;
        } else {
            return 1;
        }
    }
}
