package common;

/** Stand-in for the MD5 helper: the lowercase hex MD5 of a text's UTF-8 bytes. */
public final class Md5Util {

    private Md5Util() {
    }

    public static String md5(String text) {
        return SignUtil.md5(text == null ? "" : text);
    }

    public static String digest(String text) {
        return md5(text);
    }

    /** The lowercase hex MD5 of a file's bytes. */
    public static String computeMd5(java.io.File file) throws java.io.IOException {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(java.nio.file.Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The lowercase hex MD5 of a file's bytes, "" when it cannot be read. */
    public static String getFileMd5(java.io.File file) {
        return files.FileUtils2.readMd5(file.getPath());
    }
}
