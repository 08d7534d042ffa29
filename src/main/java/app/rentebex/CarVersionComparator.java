package app.rentebex;

import java.util.Comparator;

import app.bean.CarVersion;
import version.VersionComparator;

/**
 * Orders versions newest first (V10.20 before V9.80).
 */
public final class CarVersionComparator implements Comparator<CarVersion> {

    @Override
    public int compare(CarVersion a, CarVersion b) {
        return VersionComparator.compare(b.versionNo, a.versionNo);
    }
}
