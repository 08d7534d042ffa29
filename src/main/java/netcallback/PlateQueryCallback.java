package netcallback;

import android.os.Bundle;

import app.net.ResultCallback2;

/**
 * Told the answer of a licence-plate lookup (report.upload.VinByPlateTask): the vehicle data, or a failure code.
 */
public interface PlateQueryCallback extends ResultCallback2 {

    void onSuccess(Bundle bundle);

    void onFailure(int code);
}
