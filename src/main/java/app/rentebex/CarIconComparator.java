package app.rentebex;

import java.util.Comparator;

import app.bean.CarIcon;

/**
 * Orders icons by their shown name, ignoring case.
 */
public final class CarIconComparator implements Comparator<CarIcon> {

    @Override
    public int compare(CarIcon a, CarIcon b) {
        return String.valueOf(a.getDisplayName()).compareToIgnoreCase(String.valueOf(b.getDisplayName()));
    }
}
