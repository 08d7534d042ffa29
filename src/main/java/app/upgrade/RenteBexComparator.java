/*
 * Orders SoftItems so that items whose RenteBex ID appears, ignoring case, in the owner's softList
 * of CarIcons come before items that do not. Two listed or two unlisted items compare equal, so a
 * stable sort keeps their relative order.
 */
package app.upgrade;

import app.bean.CarIcon;
import app.model.software.SoftItem;

import java.util.ArrayList;
import java.util.Comparator;

public final class RenteBexComparator implements Comparator{
    public final UpgradeChecker owner;

    public RenteBexComparator(UpgradeChecker upgrateActivity) {
        this.owner = upgrateActivity;
    }

    @Override
    public final int compare(Object o, Object o2) {
        SoftItem softItem1 = (SoftItem) o;
        SoftItem softItem2 = (SoftItem) o2;
        boolean firstListed = false;
        boolean secondListed = false;
        // softList is cast to ArrayList<CarIcon>; any other element type throws
        // ClassCastException. Each comparison scans the whole list once for both items.
        for (CarIcon next : (ArrayList<CarIcon>) owner.softList) {
            if (next.renteBexId.equalsIgnoreCase(softItem1.getRenteBexID())) {
                firstListed = true;
            }
            if (next.renteBexId.equalsIgnoreCase(softItem2.getRenteBexID())) {
                secondListed = true;
            }
        }
        if (firstListed == secondListed) {
            return 0;
        }
        // Example: first listed and second not gives -1, so the first sorts ahead; the reverse
        // gives 1.
        return !firstListed ? 1 : -1;
    }
}
