package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * The app's custom font file: the activities' view trees get GDApplication.customTypeface only while
 * its path is set and the file is there.
 */
public final class FontManager {
    public String customFontPath;

    public static final class InstanceHolder {
        public static final FontManager instance = new FontManager();
    }

    public boolean isCustomFontPathSetAndExist() {
        return !TextUtils.isEmpty(customFontPath) && new File(customFontPath).isFile();
    }
}
