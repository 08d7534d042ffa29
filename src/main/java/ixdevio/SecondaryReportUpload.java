package ixdevio;

import android.content.Context;
import android.text.TextUtils;

import config.ConfigStore;
import prefs.PreferenceStore;

/**
 * Stands in for the second report-upload client: same calls as IxdeVioUpload, sent to the
 * address configured under "secondaryReportUpload", with its token kept in the preferences.
 */
public final class SecondaryReportUpload extends ReportUploadBase {

    public static SecondaryReportUpload instance;

    public SecondaryReportUpload(Context context) {
        super(context);
    }

    public static synchronized SecondaryReportUpload getInstance(Context context) {
        if (instance == null) {
            instance = new SecondaryReportUpload(context);
        }
        return instance;
    }

    @Override
    public String getTokenPath() {
        return PreferenceStore.getInstance(context).getString("secondaryReportUploadToken");
    }

    @Override
    public String buildUrl(int actionType) {
        String base;
        try {
            base = ConfigStore.getInstance(context).getUrl("secondaryReportUpload");
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        switch (actionType) {
            case 2:
                return base + "/VINs";
            case 3:
                return base + "/Odometers";
            case 4:
                return base + "/Modules";
            default:
                return "";
        }
    }

    @Override
    public boolean saveToken(String newToken) {
        PreferenceStore.getInstance(context).putString("secondaryReportUploadToken", newToken);
        return true;
    }
}
