package app.softupdate;

import java.util.Comparator;

import app.model.software.CarDivisionSoft;

// Stand-in: mandatory sub-packages first (the sub-package counterpart of MustFirstComparator); ties keep the earlier order.
public final class DivisionComparator1 implements Comparator<CarDivisionSoft> {
    @Override
    public int compare(CarDivisionSoft first, CarDivisionSoft second) {
        return Boolean.compare(second.isMust(), first.isMust());
    }
}
