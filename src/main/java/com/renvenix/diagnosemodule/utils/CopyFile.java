package com.renvenix.diagnosemodule.utils;

public class CopyFile {
    public static int CopySdcardFile(String arg0, String arg1) {
        return 0;
    }
}
