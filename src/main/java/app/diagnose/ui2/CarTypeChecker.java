package app.diagnose.ui2;

import java.util.HashMap;
import java.util.Locale;

/** Stand-in for the vehicle-type rules: area and package-id checks for heavy-duty, new-energy and diesel software. */
public class CarTypeChecker {

    /** New-energy package ids (id to name) of the EV software the device holds. */
    public static final HashMap<String, String> newEnergyCars = new HashMap<>();
    public static final HashMap<String, String> newEnergyMap = newEnergyCars;
    public static final HashMap<String, String> typeMap = newEnergyCars;

    private static String upper(String s) {
        return s == null ? "" : s.toUpperCase(Locale.ROOT);
    }

    public static boolean isHeavyDutyArea(String areaId) {
        return "HEAVYDUTY".equals(upper(areaId));
    }

    public static boolean isHeavyDuty(String areaId) {
        return isHeavyDutyArea(areaId);
    }

    public static boolean isHeavyTruck(String category) {
        String c = upper(category);
        return c.equals("HEAVYDUTY") || c.startsWith("HD");
    }

    /** Only the listed EV packages may be chosen from the EV selection. */
    public static boolean check(String packageId) {
        return packageId != null && newEnergyCars.containsKey(packageId);
    }

    public static boolean isNewEnergy(String packageId) {
        return check(packageId) || upper(packageId).startsWith("EV_");
    }

    public static boolean isNewEnergyVehicle(String packageId) {
        return isNewEnergy(packageId);
    }

    public static boolean isEvSoft(String packageId) {
        return isNewEnergy(packageId);
    }

    public static boolean isDiesel(String packageId) {
        return upper(packageId).contains("DIESEL");
    }
}
