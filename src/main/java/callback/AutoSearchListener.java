package callback;

/**
 * A page told the steps of the automatic VIN search that the host runs.
 */
public interface AutoSearchListener {

    void onAutoSearchStart();

    void onAutoSearchVin(String vin, String packageId);

    void onAutoCodeResult(String result);

    void onReadVinResult(boolean reading);

    void onDeviceConnected(boolean connected);

    void showMessageTip(String message);
}
