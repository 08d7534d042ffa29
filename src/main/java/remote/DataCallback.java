package remote;

import errors.MaintenanceError;
import maintenance.MaintenanceResult;

/**
 * Told the answer of a maintenance-data request, or its error.
 */
public interface DataCallback {

    void onSuccess(MaintenanceResult result);

    void onFailure(MaintenanceError error);
}
