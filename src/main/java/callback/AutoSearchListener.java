package callback;

import android.view.KeyEvent;

/**
 * A page told the steps of the automatic VIN search that the host runs.
 */
public interface AutoSearchListener {

    void onAutoSearchStart();

    void onAutoSearchVin(String vin, String packageId);

    void onAutoCodeResult(String result);

    void onAutoSearchCancel();

    void onReadVinResult(boolean reading);

    void onConnectResult(boolean connected);

    boolean onDispatchKey(KeyEvent event);

    long getStartTime();
}
