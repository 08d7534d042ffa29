package com.renvenix.diagnosemodule.utils;

public class DiagnoseLogUtil {
    public static Object SafeMatrix;

    public static byte[] intToByte(int value) {
        return null;
    }

    public static int byteToInt(byte[] value) {
        return 0;
    }
}
