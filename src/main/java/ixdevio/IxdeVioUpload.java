/*
 * Report-upload client for one service. It keeps a lazily created single instance and stores the
 * API token in a file under the app files directory, named after the saved serial number. Numeric
 * action types map to endpoint paths on a fixed base address. Reading and saving the token build
 * the same file name, so a token saved under one serial is read back only while that serial stays
 * stored.
 */
package ixdevio;

import android.content.Context;
import android.text.TextUtils;

import app.util2.CoreUtils;
import files.FileUtils2;
import prefs.PreferenceStore;

public final class IxdeVioUpload extends ReportUploadBase {

    public static IxdeVioUpload instance;

    public IxdeVioUpload(Context context) {
        super(context);
    }

    /**
     * Double-checked creation: the first caller's context is kept, and contexts passed by later
     * callers are ignored.
     */
    public static IxdeVioUpload getInstance(Context context) {
        if (instance == null) {
            synchronized (IxdeVioUpload.class) {
                if (instance == null) {
                    instance = new IxdeVioUpload(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final String getTokenPath() {
        String readSN = PreferenceStore.getInstance(context).getString("serialNo");
        // 获得接口token
        return FileUtils2.readText(context.getFilesDir() + "/" + readSN + "_ixdeVioToken.txt");
    }

    @Override
    public final String buildUrl(int actionType) {
        CoreUtils.logDebug("IxdeVioUploadAction", "isDebug=", Boolean.TRUE, " operationType:", actionType);
        String url;
        switch (actionType) {
            case 1:
                url = "/Users/login";
                break;
            case 2:
                url = "/VINs";
                break;
            case 3:
                url = "/Odometers";
                break;
            case 4:
                url = "/Modules";
                break;
            case 5:
                url = "/Adas";
                break;
            default:
                url = "";
                break;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return "https://api-dev.report.example/api" + url;
    }

    @Override
    public final boolean saveToken(String newToken) {
        String readSN = PreferenceStore.getInstance(context).getString("serialNo");
        return FileUtils2.writeText(newToken,  context.getFilesDir() + "/" + readSN + "_ixdeVioToken.txt",  false);
    }

}
