/*
 * Orders CarIcon entries by display name, using nameCn when the country is CN and name otherwise.
 * A pair where either code is empty, as ReportFragment.isEmptyText judges it, compares as equal.
 */
package app.device2;

import app.bean.CarIcon;

import java.util.Comparator;

public final class RegionNameComparator implements Comparator {
    public final String country;

    public RegionNameComparator(String country) {
        this.country = country;
    }

    @Override
    public int compare(Object o1, Object o2) {
        CarIcon scheme1 = (CarIcon) o1;
        CarIcon scheme2 = (CarIcon) o2;
        if (!ReportFragment.isEmptyText(scheme1.code) && !ReportFragment.isEmptyText(scheme2.code)) {
            String region1;
            String region2;
            if (this.country.equals("CN")) {
                region1 = scheme1.nameCn;
                region2 = scheme2.nameCn;
            } else {
                region1 = scheme1.name;
                region2 = scheme2.name;
            }
            return region1.compareTo(region2);
        }
        return 0;
    }
}
