package command;

import android.view.KeyEvent;

/**
 * A page told the steps of the automatic diagnosis that the host runs.
 */
public interface CommandCallback {

    void startTimeout();

    void requestVinBySearch(String vin, String softId);

    void onVinInput(String vinText);

    void onStatusChanged(String status);

    void onConnectionChanged(boolean connected);

    void onDeviceConnected(boolean connected);

    boolean onKeyEvent(KeyEvent keyEvent);

    long getTimeout();
}
