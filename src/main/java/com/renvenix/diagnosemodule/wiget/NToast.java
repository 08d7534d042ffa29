package com.renvenix.diagnosemodule.wiget;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

public class NToast {
    public static void shortToast(Context arg0, int arg1) {
    }

    public static void shortToast(FragmentActivity arg0, int arg1) {
    }

    public static void shortToast(Context arg0, String arg1) {
    }

    public static void longToast(Context arg0, String arg1) {
    }
}
