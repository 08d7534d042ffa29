package netcallback;

import android.os.Bundle;

/**
 * Told the answer of a licence-plate lookup: the vehicle data, or a failure code.
 */
public interface PlateQueryCallback {

    void onSuccess(Bundle bundle);

    void onFailure(int code);
}
