/*
 * Holds observable connection state, status messages and connection info as LiveData so observers
 * can react to changes, and one shared instance is reached through the nested holder class. Only
 * the connect-state data holder is written here, through updateConnectState, which logs each value
 * before publishing it.
 */
package diag.connect;

import androidx.lifecycle.MutableLiveData;

import app.util2.CoreUtils;

public final class AutoConnectState {
    public MutableLiveData<Integer> connectState;
    public MutableLiveData<Integer> connectStateData;
    public MutableLiveData<String> messageData;
    public MutableLiveData<ConnectInfo> statusData;
    public final void updateConnectState(int i) {
        CoreUtils.logDebug("AutoConnectDataChangedHolder", android.os.LogTextHelper.concatInt("updateConnectStateData ", i));
        connectStateData.setValue(i);
    }
    public AutoConnectState() {
        connectState = new MutableLiveData<>();
        connectStateData = new MutableLiveData<>();
        // an extra holder is created here but not kept
        new MutableLiveData<>();
        messageData = new MutableLiveData<>();
        statusData = new MutableLiveData<>();
    }
    public static final class InstanceHolder {
        public static final AutoConnectState INSTANCE = new AutoConnectState();
    }
    public static final class ConnectInfo {
    }
}
