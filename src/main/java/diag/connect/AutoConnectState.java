package diag.connect;

import androidx.lifecycle.x_2;

import app.util2.CoreUtils;

public final class AutoConnectState {
    public x_2<Integer> connectState;
    public x_2<Integer> connectStateData;
    public x_2<String> messageData;
    public x_2<ConnectInfo> statusData;
    /**
     * Only connectStateData receives the value; connectState is left untouched.
     */
    public final void updateConnectState(int i) {
        CoreUtils.logDebug("AutoConnectDataChangedHolder", android.os.d_2.f("updateConnectStateData ", i));
        connectStateData.h(i);
    }
    public AutoConnectState() {
        connectState = new x_2<>();
        connectStateData = new x_2<>();
        // an extra holder is created here but not kept
        new x_2<>();
        messageData = new x_2<>();
        statusData = new x_2<>();
    }
    public static final class InstanceHolder {
        /**
         * Created the first time InstanceHolder is used; Java class initialisation guarantees a
         * single instance even across threads.
         */
        public static final AutoConnectState INSTANCE = new AutoConnectState();
    }
    public static final class ConnectInfo {
    }
}
