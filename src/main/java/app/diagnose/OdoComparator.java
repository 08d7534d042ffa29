package app.diagnose;

import com.renvenix.diagnosemodule.bean.MulODOInfo;

import java.util.Comparator;

public final class OdoComparator implements Comparator {

    public final OdoSortContext holder;

    public OdoComparator(OdoSortContext holder) {
        this.holder = holder;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        MulODOInfo mulODOInfo1 = (MulODOInfo) o1;
        MulODOInfo mulODOInfo2 = (MulODOInfo) o2;
        // Sorts descending by the odo string for the current odoType. Equal
        // strings compare as 0.
        return mulODOInfo2.getOdoListStr(this.holder.outer.odoType).compareTo(mulODOInfo1.getOdoListStr(this.holder.outer.odoType));
    }
}
