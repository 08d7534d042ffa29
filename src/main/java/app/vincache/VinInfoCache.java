package app.vincache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.meltetia.VinInfo;

/** The VINs decoded in this run of the app, the last result of each (VinInfoDao keeps them across runs). */
public final class VinInfoCache {
    private static VinInfoCache instance;
    private final Map<String, VinInfo> infos = new LinkedHashMap<>();

    public static synchronized VinInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new VinInfoCache();
        }
        return instance;
    }

    public synchronized void save(VinInfo info) {
        if (info != null && info.getVin() != null) {
            infos.put(info.getVin(), info);
        }
    }
}
