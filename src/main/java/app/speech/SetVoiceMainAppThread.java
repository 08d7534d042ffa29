/*
 * Thread that tries to make the given component the voice main app, then stores the outcome. It
 * calls VoiceMainAppHelper directly, or, when DeviceChecks.usesWifiService is true, binds a
 * WifiService through SecondWifiManager2, calls setMainApp and unbinds again. A missing context, a
 * failed bind or a RemoteException all leave the result false. The result goes to
 * "isSetVoiceMainApp" only when it differs from wasVoiceMain, and it is always logged.
 */
package app.speech;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.util2.CoreUtils;
import app.wifi.SecondWifiManager2;

import logging.DebugLog;
import device.DeviceChecks;
import voice.VoiceMainAppHelper;
import prefs.PreferenceStore;
import app.usbwifi.WifiService;

public final class SetVoiceMainAppThread extends Thread {
    public final ComponentName component;
    public final Context context;
    /**
     * The earlier state, compared with the new outcome to decide whether a preference write is
     * needed.
     */
    public final boolean wasVoiceMain;

    @Override
    public final void run() {
        super.run();
        // A main-looper handler created on this thread and handed to ensureServiceBound.
        Handler handler = new Handler(Looper.getMainLooper());
        boolean voiceMain;
        if (!DeviceChecks.usesWifiService()) {
            voiceMain = VoiceMainAppHelper.setVoiceMainApp(this.component, this.context);
        } else if (this.context != null) {
            SecondWifiManager2 manager = new SecondWifiManager2(this.context);
            if (manager.ensureServiceBound(handler)) {
                WifiService service = manager.getWifiService();
                // Defaults to false, so a RemoteException from setMainApp leaves the result false.
                voiceMain = false;
                try {
                    voiceMain = service.setMainApp(this.component);
                    if (DebugLog.enabled) {
                        DebugLog.log("a", "bskWifiManager2.setAcmeMainApp=" + voiceMain);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Unbinds through the application context after the call, in its own try block, so
                // a failed unbind cannot change the result.
                try {
                    Context boundContext = manager.context;
                    if (boundContext != null) {
                        boundContext.getApplicationContext().unbindService(manager.serviceConnection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                voiceMain = false;
            }
        } else {
            voiceMain = false;
        }
        // Writes only on change. Example: wasVoiceMain true and a failed call store false; a
        // second success after true writes nothing.
        if (voiceMain != this.wasVoiceMain) {
            PreferenceStore.getInstance(this.context).putBoolean("isSetVoiceMainApp", voiceMain);
        }

        CoreUtils.logDebug("AIUIUtil", "PadVSeries setVoiceMainApp isSetVoiceMainApp:", voiceMain);
    }

    public SetVoiceMainAppThread(ComponentName component, Context context, boolean wasVoiceMain) {
        this.component = component;
        this.context = context;
        this.wasVoiceMain = wasVoiceMain;
    }
}
