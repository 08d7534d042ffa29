package diag.db;

import java.util.Comparator;

import app.bean.CarIcon;

/**
 * Orders favourite icons: pinned first, then by shown name.
 */
public final class FavoritesComparator implements Comparator<CarIcon> {

    @Override
    public int compare(CarIcon a, CarIcon b) {
        int pinned = Integer.compare(b.getPinned(), a.getPinned());
        return pinned != 0 ? pinned
                : String.valueOf(a.getDisplayName()).compareToIgnoreCase(String.valueOf(b.getDisplayName()));
    }
}
