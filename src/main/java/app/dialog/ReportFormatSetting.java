package app.dialog;

import android.content.Context;

import prefs.PreferenceStore;

/** The format reports are saved in, as picked in the report format list. */
public final class ReportFormatSetting {
    public static final String KEY = "report_format";
    public final PreferenceStore store;

    public ReportFormatSetting(Context context) {
        this.store = PreferenceStore.getInstance(context);
    }

    public String getFormat() {
        return store.getString(KEY, "");
    }

    public void setFormat(String format) {
        store.putString(KEY, format);
    }
}
