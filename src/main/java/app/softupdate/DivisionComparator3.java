package app.softupdate;

import java.util.Comparator;

import app.model.software.CarDivisionSoft;

// Stand-in: among unticked sub-packages, mandatory ones last (the sub-package counterpart of UncheckedMustLastComparator); ties keep the earlier order.
public final class DivisionComparator3 implements Comparator<CarDivisionSoft> {
    @Override
    public int compare(CarDivisionSoft first, CarDivisionSoft second) {
        return Boolean.compare(!first.isChecked() && first.isMust(), !second.isChecked() && second.isMust());
    }
}
