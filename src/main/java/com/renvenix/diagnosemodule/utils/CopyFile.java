package com.renvenix.diagnosemodule.utils;

public class CopyFile {
    public static int CopySdcardFile(String fromFile, String toFile) {
        java.io.File from = new java.io.File(fromFile);
        if (!from.exists() || !from.isFile()) {
            return -1;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(toFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return 0;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
