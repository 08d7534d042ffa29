package app.rentebex;

import java.util.Comparator;

import app.bean.CarVersion;

/**
 * Orders versions newest first (V10.20 before V9.80).
 */
public final class CarVersionComparator implements Comparator<CarVersion> {

    @Override
    public int compare(CarVersion a, CarVersion b) {
        String[] x = String.valueOf(a.versionNo).replaceAll("[^0-9.]", "").split("\\.");
        String[] y = String.valueOf(b.versionNo).replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(y, i), part(x, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
    }
}
