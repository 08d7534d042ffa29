package report.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.Arrays;

import prefs.PreferenceStore;

/**
 * Finds the installed versions of a vehicle software package (its folders under the connector's
 * VEHICLES/area/package) and hands them to the caller on the main thread.
 */
public final class CarVersionTask {
    public interface Callback {
        void onVersionInfo(String info);
    }

    private final Context context;

    public CarVersionTask(Context context) {
        this.context = context;
    }

    public void requestVersionInfo(String packageId, Callback callback) {
        String info = findVersions(packageId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onVersionInfo(info));
    }

    private String findVersions(String packageId) {
        if (packageId == null || packageId.isEmpty()) {
            return "";
        }
        String serial = PreferenceStore.getInstance(context).getString("serialNo");
        File vehicles = new File(StorageUtils.getVehiclesDir(context, serial));
        File[] areas = vehicles.listFiles(File::isDirectory);
        StringBuilder info = new StringBuilder();
        for (File area : areas == null ? new File[0] : areas) {
            String[] versions = new File(area, packageId).list((dir, name) -> new File(dir, name).isDirectory());
            if (versions == null) {
                continue;
            }
            Arrays.sort(versions);
            for (String version : versions) {
                if (info.length() > 0) {
                    info.append('\n');
                }
                info.append(packageId).append(' ').append(version);
            }
        }
        return info.toString();
    }
}
