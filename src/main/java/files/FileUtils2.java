package files;

import android.graphics.Bitmap;
import android.os.StatFs;
import android.util.Log;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the app's file helpers: read, write, copy, move and delete files and folders,
 * properties files, zip extraction and free space of the app storage (in MB).
 */
public final class FileUtils2 {

    private static final String TAG = "FileUtils2";

    /** Touched by callers to load this class before a batch of file work. */
    public static final int INIT_FLAG = 0;

    private FileUtils2() {
    }

    // ---- delete ----

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        return file.delete();
    }

    public static boolean deleteFile(String path) { return path != null && deleteFile(new File(path)); }
    public static boolean delete(String path) { return deleteFile(path); }
    public static boolean delete(File file) { return deleteFile(file); }
    public static boolean deletePath(String path) { return deleteFile(path); }
    public static boolean deleteDir(String path) { return deleteFile(path); }
    public static boolean deleteDirectory(String path) { return deleteFile(path); }
    public static boolean deleteRecursively(String path) { return deleteFile(path); }

    /** Empties a folder but keeps it. */
    public static void deleteFiles(String dir) {
        File[] children = dir == null ? null : new File(dir).listFiles();
        if (children != null) for (File child : children) deleteFile(child);
    }

    public static boolean exists(String path) { return path != null && new File(path).exists(); }

    public static boolean makeDirs(File dir) { return dir.isDirectory() || dir.mkdirs(); }

    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        makeDirs(file.getParentFile());
        try {
            if (!file.exists()) file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createFile " + file, e);
        }
        return file;
    }

    public static List<String> listNames(String dir) {
        String[] names = dir == null ? null : new File(dir).list();
        return names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
    }

    // ---- read ----

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return off == data.length ? data : Arrays.copyOf(data, off);
        } finally {
            in.close();
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String readText(String path, String charset) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            return new String(readBytes(new File(path)), Charset.forName(charset));
        } catch (IOException e) {
            Log.e(TAG, "read " + path, e);
            return null;
        }
    }

    public static String readText(String path) { return readText(path, "UTF-8"); }
    public static String readFile(String path) { return readText(path); }
    public static String readString(String path) { return readText(path); }
    public static String readFileContent(String path) { return readText(path); }
    public static String readFileToString(String path) { return readText(path); }

    public static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        if (path == null || !new File(path).isFile()) return lines;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
        } catch (IOException e) {
            Log.e(TAG, "readLines " + path, e);
        }
        return lines;
    }

    /** MD5 of the file as lower-case hex, "" when it can't be read. */
    public static String readMd5(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(readBytes(new File(path)));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Value of key in [section] of an ini file, null when absent. */
    public static String readIniValue(String path, String section, String key) {
        String current = null;
        for (String raw : readLines(path)) {
            String line = raw.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                current = line.substring(1, line.length() - 1).trim();
            } else if (current != null && current.equalsIgnoreCase(section)) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(key)) return line.substring(eq + 1).trim();
            }
        }
        return null;
    }

    // ---- write ----

    public static boolean writeBytes(byte[] data, String path) {
        if (data == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) makeDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + path, e);
            return false;
        }
    }

    public static boolean writeText(String text, String path, boolean append) {
        if (text == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) makeDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + path, e);
            return false;
        }
    }

    public static boolean writeText(String text, String path) { return writeText(text, path, false); }
    /** Appends one "[tag] title: text" line to the log file at path. */
    public static boolean appendLog(String path, String tag, String title, String text) { return writeText("[" + tag + "] " + title + ": " + text + "\n", path, true); }
    public static boolean writeFile(String text, String path) { return writeText(text, path, false); }
    public static boolean writeFile(String text, String path, boolean append) { return writeText(text, path, append); }
    public static boolean writeToFile(String text, String path) { return writeText(text, path, false); }
    public static boolean writeToFile(String text, String path, boolean append) { return writeText(text, path, append); }
    public static boolean writeStringToFile(String text, String path) { return writeText(text, path, false); }
    public static boolean saveFile(String text, String path) { return writeText(text, path, false); }
    public static boolean saveToFile(String text, String path, boolean append) { return writeText(text, path, append); }
    public static boolean appendText(String text, String path, boolean append) { return writeText(text, path, append); }

    /** A dump written as dir/tag_serial.txt, replacing the older one. */
    public static boolean writeText(String dir, String tag, String serialNo, String content) {
        return writeText(content, new File(dir, tag + "_" + serialNo + ".txt").getPath(), false);
    }

    public static boolean writeToFile(String dir, String tag, String name, String content) { return writeText(dir, tag, name, content); }
    public static boolean saveInfo(String dir, String tag, String serialNo, String content) { return writeText(dir, tag, serialNo, content); }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) makeDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + path, e);
            return false;
        }
    }

    /** Debug lines go to the log folder, one file a day. */
    public static void writeLog(String message) {
        String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        writeText(message + "\n", StorageUtils.getLogDir() + "log_" + day + ".txt", true);
    }

    public static void writeDebugLog(String message) { writeLog(message); }

    // ---- copy / move ----

    public static boolean copyFile(File from, File to) {
        if (from == null || !from.isFile() || to == null) return false;
        if (to.getParentFile() != null) makeDirs(to.getParentFile());
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy " + from + " -> " + to, e);
            return false;
        }
    }

    /** Copies into a folder (keeping the name) when the target is a folder, else to that path. */
    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) return false;
        File target = new File(to);
        if (target.isDirectory() || to.endsWith("/")) target = new File(target, new File(from).getName());
        return copyFile(new File(from), target);
    }

    public static boolean backupFile(String from, String to) { return copyFile(from, to); }

    public static boolean moveFile(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (dst.getParentFile() != null) makeDirs(dst.getParentFile());
        if (dst.exists()) dst.delete();
        return src.renameTo(dst) || (copyFile(src, dst) && src.delete());
    }

    /** Renames within the same folder. */
    public static boolean renameFile(File file, String newName) {
        return file != null && file.exists() && file.renameTo(new File(file.getParentFile(), newName));
    }

    // ---- properties ----

    private static Properties loadProperties(String path) {
        Properties props = new Properties();
        if (path != null && new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                props.load(in);
            } catch (IOException e) {
                Log.e(TAG, "load " + path, e);
            }
        }
        return props;
    }

    private static boolean storeProperties(Properties props, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) makeDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "store " + path, e);
            return false;
        }
    }

    public static boolean saveProperty(String path, String key, String value) {
        Properties props = loadProperties(path);
        props.setProperty(key, value == null ? "" : value);
        return storeProperties(props, path);
    }

    public static boolean writeProperty(String path, String key, String value) { return saveProperty(path, key, value); }

    public static boolean removeProperty(String path, String key) {
        Properties props = loadProperties(path);
        props.remove(key);
        return storeProperties(props, path);
    }

    /** The time of the last record, kept under "record_time". */
    public static boolean saveRecordTime(String path, String time) { return saveProperty(path, "record_time", time); }

    // ---- cache ----

    private static String cachePath(String key) { return StorageUtils.getCacheDir() + key; }

    public static String readCache(String key) { return readText(cachePath(key)); }
    public static boolean deleteCache(String key) { return deleteFile(cachePath(key)); }

    /** The text cached as file key in dir, or fallback when there is none. */
    public static String readCache(String dir, String key, String fallback) {
        String text = readText(new File(dir, key).getPath());
        return text == null || text.isEmpty() ? fallback : text;
    }

    public static boolean writeCache(String dir, String key, String text) { return writeText(text, new File(dir, key).getPath()); }

    // ---- zip ----

    /**
     * Extracts zipPath into dir; "success" or the error text. result[0], when given, gets the
     * name of the first top-level folder of the archive.
     */
    public static String unzipFile(String zipPath, String dir, String password, String[] result) {
        if (password != null) return "encrypted archives are not supported";
        File root = new File(dir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().equals(root.getCanonicalPath()) && !out.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) throw new IOException("bad entry " + entry.getName());
                if (result != null && result.length > 0 && (result[0] == null || result[0].isEmpty())) {
                    String name = entry.getName();
                    result[0] = name.contains("/") ? name.substring(0, name.indexOf('/')) : name;
                }
                if (entry.isDirectory()) {
                    makeDirs(out);
                    continue;
                }
                makeDirs(out.getParentFile());
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
            return "success";
        } catch (IOException e) {
            Log.e(TAG, "unzip " + zipPath, e);
            return String.valueOf(e.getMessage());
        }
    }

    public static String unzipFile(String zipPath, String dir) { return unzipFile(zipPath, dir, null, null); }
    public static String extractZip(String zipPath, String dir) { return unzipFile(zipPath, dir, null, null); }
    public static String decompressZip(String zipPath, String dir, boolean clean, unzip.UnzipListener listener) { return unzip(zipPath, dir, clean, listener); }

    /** Extracts, first emptying the target folder when clean is set. */
    public static String unzip(String zipPath, String dir, boolean clean) {
        if (clean) deleteFiles(dir);
        return unzipFile(zipPath, dir, null, null);
    }

    /** As unzip, telling listener (when given) the start, a failure (code -1) and the end; "success" or the error text. */
    public static String unzip(String zipPath, String dir, boolean clean, unzip.UnzipListener listener) {
        if (listener != null) listener.start();
        String outcome = unzip(zipPath, dir, clean);
        if (listener != null && !"success".equals(outcome)) {
            listener.onError(-1, new IOException(outcome));
        }
        if (listener != null) listener.onFinish();
        return outcome;
    }

    // ---- space ----

    /** Free MB of the storage that holds the app's files. */
    public static long getFreeSpace() {
        try {
            StatFs stat = new StatFs(StorageUtils.getStorageRoot());
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getAvailableSpace() { return getFreeSpace(); }
    public static long getAvailableSize() { return getFreeSpace(); }
    public static long getAvailableSizeMb() { return getFreeSpace(); }
    public static long getAvailableMb() { return getFreeSpace(); }
    public static long getSdcardFreeSpace() { return getFreeSpace(); }
    public static int getFreeSpaceMb() { return (int) Math.min(Integer.MAX_VALUE, getFreeSpace()); }
}
