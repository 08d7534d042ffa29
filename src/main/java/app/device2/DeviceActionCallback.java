package app.device2;

import android.content.Context;

/**
 * Actions that can be triggered on the implementing component.
 */
public interface DeviceActionCallback {
    /**
     * Argument order differs: message comes first here, but context comes first in showStatus.
     */
    void showMessage(String msg, Context context);
    void showStatus(Context context, int status);
    void onCode(int code);
}
