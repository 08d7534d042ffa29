// Stand-in for the DFPV supplier's ECU file decryption library (com.dawnpro.ecuup, not served by any registry here).
// a(in, fileId, out) writes the decrypted file; with no cipher here the file is copied as it is.
package com.dawnpro.ecuup;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class EncryptUtil {

    private EncryptUtil() {
    }

    /** "TRUE" when out was written, else "FALSE". */
    public static String a(String in, String fileId, String out) {
        try {
            Files.copy(Paths.get(in), Paths.get(out), StandardCopyOption.REPLACE_EXISTING);
            return "TRUE";
        } catch (IOException e) {
            return "FALSE";
        }
    }
}
