package carlist;

/** Stands in for the common-car list helper: which entries are fixed (never selectable for delete), and the sort switch. */
public final class CarListUtils {
    public static boolean sortEnabled;

    public static boolean isFixedPackage(String renteBexId) {
        return renteBexId == null || "".equals(renteBexId) || "MT_".equals(renteBexId) || "EV".equals(renteBexId);
    }
}
