package voice;

import android.content.ComponentName;
import android.content.Context;

/**
 * Stand-in for the tablet maker's system call that makes an app the main app of the tablet's voice assistant
 * (SetVoiceMainAppThread on tablets without the Wi-Fi system service). The host has no such system setting: the
 * request is refused.
 */
public final class VoiceMainAppHelper {

    private VoiceMainAppHelper() {
    }

    public static boolean setVoiceMainApp(ComponentName component, Context context) {
        return false;
    }
}
