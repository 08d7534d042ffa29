package utils;

import android.os.Environment;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Where instant-message media is kept: one folder per chat partner and media kind. */
public final class StorageHelper {

    private static final StorageHelper INSTANCE = new StorageHelper();

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    /** The folder for one kind ("voice", "picture", "video") of userId's media, relative to external storage. */
    public String getDirPath(String kind, String userId) {
        return "golo" + File.separator + userId + File.separator + kind;
    }

    /** Copies a file, making the target's folder. */
    public static void copyFile(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** A file in the app cache, for thumbnails. */
    public File createCacheFile(String name, String userId) {
        File dir = new File(GDApplication.appContext.getCacheDir(), "golo" + File.separator + userId);
        dir.mkdirs();
        return new File(dir, name);
    }

    /** A received file's place in userId's file folder; fails when external storage is missing. */
    public File createFile(String name, String userId) throws FileNotFoundException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File dir = new File(Environment.getExternalStorageDirectory(), getDirPath("file", userId));
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        return new File(dir, name);
    }
}
