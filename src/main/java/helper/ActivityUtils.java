package helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.bean.CarIcon;
import app.rentebex.SoftDatabase;

/**
 * Stands in for the Japan-layout icon picks of CarIconManager: Japanese makes get their own group,
 * the North-American marques of Japanese makers also show under USA, and China joins Asia.
 */
public final class ActivityUtils {
    private static final List<String> JAPAN_MAKES = Arrays.asList("TOYOTA", "LEXUS", "SCION", "NISSAN",
            "INFINITI", "DATSUN", "HONDA", "ACURA", "MAZDA", "MITSUBISHI", "SUBARU", "SUZUKI", "DAIHATSU",
            "ISUZU", "HINO");
    private static final List<String> USA_MAKES = Arrays.asList("ACURA", "INFINITI", "SCION");

    private ActivityUtils() {
    }

    /** The Asia icons of the North-American marques, for the USA group. */
    public static List<CarIcon> pickExtraIcons(List<CarIcon> asiaIcons, SoftDatabase database) {
        return pick(asiaIcons, USA_MAKES, new ArrayList<>());
    }

    /** Adds the China icons missing from the Asia list to it. */
    public static void mergeChinaIcons(List<CarIcon> asiaIcons, List<CarIcon> chinaIcons, SoftDatabase database) {
        if (asiaIcons == null || chinaIcons == null) {
            return;
        }
        for (CarIcon icon : chinaIcons) {
            if (!contains(asiaIcons, icon)) {
                asiaIcons.add(icon);
            }
        }
    }

    /** The icons of Japanese makes from the Asia and China lists, each package once. */
    public static List<CarIcon> pickJapanIcons(List<CarIcon> asiaIcons, List<CarIcon> chinaIcons, SoftDatabase database) {
        return pick(chinaIcons, JAPAN_MAKES, pick(asiaIcons, JAPAN_MAKES, new ArrayList<>()));
    }

    private static List<CarIcon> pick(List<CarIcon> icons, List<String> makes, List<CarIcon> out) {
        if (icons == null) {
            return out;
        }
        for (CarIcon icon : icons) {
            String name = icon.name == null ? "" : icon.name.toUpperCase(Locale.ROOT);
            if (name.startsWith("EV_")) {
                name = name.substring(3);
            }
            for (String make : makes) {
                if (name.startsWith(make) && !contains(out, icon)) {
                    out.add(icon);
                    break;
                }
            }
        }
        return out;
    }

    private static boolean contains(List<CarIcon> icons, CarIcon icon) {
        for (CarIcon added : icons) {
            if (added.renteBexId != null && added.renteBexId.equals(icon.renteBexId)) {
                return true;
            }
        }
        return false;
    }
}
