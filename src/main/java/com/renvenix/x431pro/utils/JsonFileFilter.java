/*
 * Accepts only names ending in the lowercase suffix .json, so A.JSON is rejected; the directory
 * argument is ignored.
 */
package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤 .json 文件
 */
public final class JsonFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File file, String s) {
        return s.endsWith(".json");
    }
}
