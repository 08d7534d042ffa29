package aisearch;

import android.content.Context;

import prefs.PreferenceStore;

/** The AI diagnosis' settings kept for the next start: whether the diagnosis is recorded ("ai_diag_record"). */
public final class DiagSettings {
    private static DiagSettings instance;
    public final Context context;

    private DiagSettings(Context context) {
        this.context = context;
    }

    public static synchronized DiagSettings getInstance(Context context) {
        if (instance == null) {
            instance = new DiagSettings(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public final void setRecordEnabled(boolean enabled) {
        PreferenceStore.getInstance(context).putBoolean("ai_diag_record", enabled);
    }
}
