/*
 * Orders diagnostic log records so that records whose software name has soft type 2 come before
 * all others. Any other pair compares equal.
 */
package app.ui2;

import com.renvenix.x431pro.utils.AppUtils;

import app.diag.DiagnosticLogs;

import java.util.Comparator;

public final class VehicleSoftnameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        DiagnosticLogs.DataLogRecord first = (DiagnosticLogs.DataLogRecord) obj;
        DiagnosticLogs.DataLogRecord second = (DiagnosticLogs.DataLogRecord) obj2;
        // Soft type 2 sorts first
        boolean firstPreferred = AppUtils.getSoftType(first.getVehicleSoftname()) == 2;
        boolean secondPreferred = AppUtils.getSoftType(second.getVehicleSoftname()) == 2;
        if (firstPreferred && !secondPreferred) {
            return -1;
        }
        if (secondPreferred && !firstPreferred) {
            return 1;
        }
        // Returning 0 within each group lets a stable sort keep the records' original order.
        return 0;
    }
}
