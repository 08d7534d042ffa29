// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the folder of its cached ad images.
package com.zenmeno.adlibrary.utils;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

public final class FileUtils {
    public static String getSDADSRoot() {
        Context context = GDApplication.appContext;
        File root = new File(context.getCacheDir(), "ads");
        root.mkdirs();
        return root.getPath();
    }
}
