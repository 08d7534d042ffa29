package tpms;

import android.content.Context;

import java.io.File;

import app.ini.IniReader;
import com.renvenix.x431pro.utils.StorageUtils;
import prefs.PreferenceStore;

/**
 * Where the TPMS download tool of a connector lives: the connector whose files the tools use now,
 * and the installed tool's version.
 */
public final class TpmsPathUtils {

    private TpmsPathUtils() {
    }

    public static void setSerialNo(Context context, String serialNo) {
        PreferenceStore.getInstance(context).put("tpms_serialNo", serialNo);
    }

    /** The installed TPMS download tool version of serialNo ("V" + [Info] Version), or "" when none. */
    public static String getTpmsPath(Context context, String serialNo) {
        File ini = new File(StorageUtils.getDataPath(context, serialNo)
                + "TPMSDOWNLOADBIN/Diagnostic/Configure/Download/DOWNLOAD.ini");
        if (!ini.isFile()) {
            return "";
        }
        String version = String.valueOf(new IniReader(ini).getValue("Info", "Version", ""));
        return version.isEmpty() || version.startsWith("V") ? version : "V" + version;
    }
}
