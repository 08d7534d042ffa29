/*
 * Accepts file names ending in .json, case-sensitively; the directory argument is ignored.
 */
package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FilenameFilter;

public final class JsonFileFilter2 implements FilenameFilter {
    @Override
    public final boolean accept(final File dir, final String name) {
        return name.endsWith(".json");
    }
}
