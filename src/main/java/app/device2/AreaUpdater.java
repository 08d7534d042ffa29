package app.device2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import account.AccountManager;
import app.bean.CarIcon;
import app.rentebex.SoftDatabase;
import prefs.PreferenceStore;

/**
 * The purchased areas of each serial number (marker files under area/), the small state files
 * kept beside the software, and the orderings of the vehicle grids.
 */
public final class AreaUpdater {

    /** The tile names listed for module in a getModuleConfig JSON text, "" when none. */
    public static String getModuleIds(String moduleConfig, String module) {
        if (TextUtils.isEmpty(moduleConfig)) {
            return "";
        }
        try {
            return new org.json.JSONObject(moduleConfig).optString(module);
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** Told when the user changes the select mode (0) or opens the item menu (1) of an icon. */
    public interface UpdateListener {
        void onUpdate(int type);
    }

    private static final String[] AREAS = {"china", "asia", "america", "euro", "reset"};
    /** System packages that are never hidden, removed or filtered out. */
    private static final List<String> PROTECTED = java.util.Arrays.asList("DEMO", "EOBD2", "EOBDEVI", "AUTOSEARCH");

    public static boolean updated;
    public static boolean isCancelled;
    public static long copiedSize;
    public static int refreshCounter;

    private AreaUpdater() {
    }

    // ---- files ----

    /**
     * Bytes of all files under a document tree; -1 when the copy was cancelled meanwhile (the
     * cancel is then consumed).
     */
    public static long calculateSize(androidx.documentfile.provider.DocumentFile dir) {
        long size = sizeOf(dir);
        if (size == -1L) {
            isCancelled = false;
        }
        return size;
    }

    private static long sizeOf(androidx.documentfile.provider.DocumentFile dir) {
        if (isCancelled) {
            return -1L;
        }
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long total = 0L;
        for (androidx.documentfile.provider.DocumentFile child : dir.listFiles()) {
            long size = sizeOf(child);
            if (size == -1L) {
                return -1L;
            }
            total += size;
        }
        return total;
    }

    /**
     * Copies a document tree into destPath, telling listener the percent of totalBytes copied so
     * far. True when the copy stopped early (cancelled or a file could not be copied).
     */
    public static boolean copyDirectory(Context context, androidx.documentfile.provider.DocumentFile dir, String destPath,
                                        long totalBytes, IntListener listener) {
        copiedSize = 0L;
        boolean stopped = !copyTree(context, dir, new File(destPath), totalBytes, listener);
        isCancelled = false;
        return stopped;
    }

    private static boolean copyTree(Context context, androidx.documentfile.provider.DocumentFile source, File target,
                                    long totalBytes, IntListener listener) {
        if (isCancelled) {
            return false;
        }
        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                return false;
            }
            for (androidx.documentfile.provider.DocumentFile child : source.listFiles()) {
                if (!copyTree(context, child, new File(target, child.getName()), totalBytes, listener)) {
                    return false;
                }
            }
            return true;
        }
        byte[] buffer = new byte[64 * 1024];
        try (java.io.InputStream in = context.getContentResolver().openInputStream(source.getUri());
             FileOutputStream out = new FileOutputStream(target)) {
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                if (isCancelled) {
                    return false;
                }
                out.write(buffer, 0, read);
                copiedSize += read;
                if (totalBytes > 0 && listener != null) {
                    listener.onValue((int) Math.min(100L, copiedSize * 100L / totalBytes));
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveFile(byte[] data, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeFile(byte[] data, String dir, String name) {
        saveFile(data, dir, name);
    }

    public static void writeToFile(byte[] data, String dir, String name) {
        saveFile(data, dir, name);
    }

    public static void writeValue(byte[] data, String dir, String name) {
        saveFile(data, dir, name);
    }

    public static void saveBytes(byte[] data, String dir, String name) {
        saveFile(data, dir, name);
    }

    /** The trimmed text of a file, or "" when it cannot be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static String readFile(String dir, String name) {
        return readFile(new File(dir, name));
    }

    public static String readValue(String dir, String name) {
        return readFile(dir, name);
    }

    public static String readMenuJson(String dir, String name, String serialNo, Context context) {
        return readFile(dir, name);
    }

    public static String loadJson(String dir, String name, String serialNo, Context context) {
        return readFile(dir, name);
    }

    // ---- purchased areas and account gates ----

    /**
     * Downloads the packages of a bought area (0 china, 1 asia, 2 america, 3 euro, 4 reset) into serialNo's
     * software folder: the software service lists them, each is fetched and unpacked while the dialog shows the
     * share done, then handler gets message what with the packages that failed (id to address, empty when all came
     * in). retry: those of an earlier run to fetch again, or null for the whole area. The area dialog's and the
     * payment page's downloads (fromAreaDialog) run alike.
     */
    public static void startUpdate(boolean fromAreaDialog, final int area, final String serialNo, final Context context,
                                   final app.dialog.ProgressDialog3 dialog, final android.os.Handler handler,
                                   final int what, final java.util.Map retry) {
        new Thread(() -> {
            java.util.Map<String, String> packages = new java.util.LinkedHashMap<>();
            if (retry != null) {
                packages.putAll(retry);
            } else {
                try {
                    app.net.BaseApi api = new app.net.BaseApi(context) {
                    };
                    app.http.RequestParams params = api.createParams();
                    params.put("serialNo", serialNo);
                    params.put("area", area >= 0 && area < AREAS.length ? AREAS[area] : "");
                    org.json.JSONArray list = new org.json.JSONObject(api.postForString(
                            api.getUrlByKey("area_package_list"), params)).optJSONArray("data");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        packages.put(list.getJSONObject(i).getString("softId"), list.getJSONObject(i).getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            java.util.Map<String, String> failed = new java.util.HashMap<>();
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
            int done = 0;
            for (java.util.Map.Entry<String, String> item : packages.entrySet()) {
                File zip = new File(StorageUtils.getDownloadPath(), item.getKey() + ".zip");
                boolean ok = false;
                try (okhttp3.Response response = client.newCall(new okhttp3.Request.Builder().url(item.getValue()).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        zip.getParentFile().mkdirs();
                        Files.write(zip.toPath(), response.body().bytes());
                        ok = "success".equals(files.FileUtils2.unzipFile(zip.getPath(),
                                StorageUtils.getSoftPath(context, serialNo)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                zip.delete();
                if (!ok) {
                    failed.put(item.getKey(), item.getValue());
                }
                final int percent = ++done * 100 / packages.size();
                handler.post(() -> {
                    dialog.setProgress(percent);
                    dialog.setProgressText(percent + "%");
                });
            }
            handler.obtainMessage(what, failed).sendToTarget();
        }).start();
    }


    private static String currentSerial(Context context) {
        return PreferenceStore.getInstance(context).getString("serialNo");
    }

    /** An area counts as bought when its marker under area/&lt;serial&gt;/ holds "2". */
    private static boolean hasBoughtArea(Context context) {
        String serialNo = currentSerial(context);
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }
        String dir = AppPaths.getRootPath() + AppPaths.areaDir + "/" + serialNo;
        for (String area : AREAS) {
            if ("2".equals(readFile(dir, area))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAreaSupported(Context context) {
        return hasBoughtArea(context);
    }

    public static boolean isAreaUpdated(Context context) {
        return hasBoughtArea(context);
    }

    public static boolean isAreaValid(Context context) {
        return hasBoughtArea(context);
    }

    public static boolean isUpgradeAllowed(Context context) {
        return hasBoughtArea(context);
    }

    /** Sharing and uploading need a signed-in account. */
    public static boolean checkAllowed(Context context) {
        return AccountManager.getInstance().isLoggedIn(context);
    }

    public static boolean checkUpdatable(Context context) {
        return checkAllowed(context);
    }

    public static boolean isUpdateNeeded(Context context) {
        return checkAllowed(context);
    }

    public static boolean isUpdateAllowed(Context context) {
        return checkAllowed(context);
    }

    public static boolean checkAreaUpdate(Context context) {
        return checkAllowed(context);
    }

    /** A device with a serial number may list its equipment before anyone signs in. */
    public static boolean canLoadWithoutLogin(Context context) {
        return !TextUtils.isEmpty(currentSerial(context));
    }

    /** The server's answer for the serial, saved in car_expired: only "true" means valid. */
    public static boolean isCarValid(String serialNo, Context context, int type) {
        return !TextUtils.isEmpty(serialNo)
                && "true".equals(readFile(StorageUtils.getSerialDir(context, serialNo), "car_expired"));
    }

    public static boolean isTokenValid(String serialNo, Context context, int type) {
        return isCarValid(serialNo, context, type);
    }

    /** Whether the downloaded package gets its softId and isFee marker files (area editions). */
    public static boolean isEnabled() {
        return GDApplication.areaCheckEnabled;
    }

    public static boolean isPartnerEdition() {
        return AppUtils.isPartnerEdition();
    }

    public static boolean isHdDevice(Context context) {
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.ENGLISH).contains("HD");
    }

    public static boolean isExcluded(String softId) {
        return softId != null && PROTECTED.contains(softId.toUpperCase(Locale.ENGLISH));
    }

    public static boolean isProtectedSoft(String renteBexId) {
        return isExcluded(renteBexId);
    }

    public static Intent createLoginIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.renvenix.x431pro.activity.login.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** First use of a licensed partner device: records its software, then marks the setup done. */
    public static void initOnlineConfig(Context context, String serialNo, SoftDatabase softDatabase) {
        softDatabase.syncIcons(serialNo, false);
        PreferenceStore.getInstance(context).putBoolean("INIT_MAXFLEX_ONLIECFG_END", true);
    }

    // ---- removable storage ----

    public static StorageVolume getUsbStorageVolume(Context context) {
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (manager == null || Build.VERSION.SDK_INT < 24) {
            return null;
        }
        for (StorageVolume volume : manager.getStorageVolumes()) {
            if (volume.isRemovable() && "mounted".equals(volume.getState())) {
                return volume;
            }
        }
        return null;
    }

    /** The folder of a mounted removable volume, or "" when there is none. */
    public static String getUsbPath(Context context) {
        StorageVolume volume = getUsbStorageVolume(context);
        if (volume == null || Build.VERSION.SDK_INT < 30 || volume.getDirectory() == null) {
            return "";
        }
        return volume.getDirectory().getAbsolutePath();
    }

    // ---- grid orderings ----

    private static final Comparator<CarIcon> BY_NAME = (a, b) ->
            String.valueOf(a.getDisplayName()).compareToIgnoreCase(String.valueOf(b.getDisplayName()));

    private static int uses(CarIcon icon) {
        try {
            return TextUtils.isEmpty(icon.useCount) ? 0 : Integer.parseInt(icon.useCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void sortAlphabetically(List<CarIcon> list) {
        if (list != null) {
            Collections.sort(list, BY_NAME);
        }
    }

    public static void sortByUsage(List<CarIcon> list) {
        if (list != null) {
            Collections.sort(list, (a, b) -> Integer.compare(uses(b), uses(a)));
        }
    }

    public static void sortByRegion(List<CarIcon> list) {
        if (list != null) {
            Collections.sort(list, (a, b) -> {
                int c = String.valueOf(a.areaId).compareToIgnoreCase(String.valueOf(b.areaId));
                return c != 0 ? c : BY_NAME.compare(a, b);
            });
        }
    }

    /** Pinned icons first, each part keeping its order. */
    public static void pinToTop(List<CarIcon> list) {
        if (list != null) {
            Collections.sort(list, (a, b) -> Integer.compare(b.getPinned(), a.getPinned()));
        }
    }

    public static void refreshList(List<CarIcon> list) {
        sortAlphabetically(list);
    }

    public static void refreshAreaList(List<CarIcon> list) {
        sortByRegion(list);
    }

    public static void updateAll(ArrayList<CarIcon> list) {
        sortAlphabetically(list);
    }

    /** Orders a list of software class codes. */
    @SuppressWarnings("unchecked")
    public static void update(ArrayList list) {
        Collections.sort(list);
    }

    /** Drops the icons that cannot be used now. */
    public static void clearUnavailable(List<CarIcon> list) {
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!list.get(i).available && !isProtectedSoft(list.get(i).renteBexId)) {
                    list.remove(i);
                }
            }
        }
    }

    /** The icons of a list that can be used now (as clearUnavailable keeps them), as a new list. */
    public static List<CarIcon> filterByArea(List<CarIcon> list) {
        List<CarIcon> result = new ArrayList<>();
        if (list != null) {
            for (CarIcon icon : list) {
                if (icon.available || isProtectedSoft(icon.renteBexId)) {
                    result.add(icon);
                }
            }
        }
        return result;
    }

    /** Marks downloaded icons usable. */
    public static void markAvailable(List<CarIcon> list) {
        if (list != null) {
            for (CarIcon icon : list) {
                icon.available = icon.isDownloaded();
            }
        }
    }
}
