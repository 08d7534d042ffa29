package com.renvenix.diagnosemodule;

import android.content.Context;

public class DiagnoseBusiness {
    private static DiagnoseBusiness instance;

    public static String matchedLanguage;

    public static String getMatchedLanguage() {
        return matchedLanguage;
    }

    public static synchronized DiagnoseBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new DiagnoseBusiness();
        }
        return instance;
    }

    public void sendUIDataRemote(String string) {
    }

    public void sendRemoteDiagStatus(int value) {
    }
}
