package app.softupdate;

import java.util.Comparator;

import app.model.software.CarDivisionSoft;

// Stand-in: ticked sub-packages first (the sub-package counterpart of CheckedFirstComparator); ties keep the earlier order.
public final class DivisionComparator2 implements Comparator<CarDivisionSoft> {
    @Override
    public int compare(CarDivisionSoft first, CarDivisionSoft second) {
        return Boolean.compare(second.isChecked(), first.isChecked());
    }
}
