package app.ecu.update;

import android.content.Context;

/**
 * Stand-in for the online-flash certificate service client, its ECU list query and certificate import.
 * They go to the vehicle maker's server, whose API is not part of this build, so every
 * request fails: no ECU list, and the import is refused.
 */
public final class CryptoService {
    /** The request failed because the service is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    public final Context context;
    public AreaDialogHolder callback;
    public String payload;

    public CryptoService(Context context) {
        this.context = context;
    }

    /** 2 asks for the ECU list of the flash request in payload, 3 imports the certificate in payload. */
    public void execute(int action) {
        if (callback == null) {
            return;
        }
        if (action == 2) {
            callback.onEcuListResponse(null);
        } else if (action == 3) {
            callback.onImportResult(ERROR_NOT_AVAILABLE);
        }
    }
}
