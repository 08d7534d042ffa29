/*
 * Declares four hooks: an update with model and int, an error, a status change, and a view.
 */
package app.ecu.update;

import android.view.View;

import app.net.BaseModel;

public interface EcuCallback {
    void onEcuUpdate(BaseModel basemodel, int i);

    void onError(int i);

    void onStatusChanged(int i);

    View getEcuView();
}
