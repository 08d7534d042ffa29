package app.cache;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Server answers kept in the cache folder under a request key, read back while younger than a given age.
 */
public final class AppState {

    private static File file(String key) {
        File dir = new File(GDApplication.appContext.getCacheDir(), "api_cache");
        dir.mkdirs();
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public static boolean isCacheValid(String key, long maxAgeSeconds) {
        File file = file(key);
        return file.exists() && (System.currentTimeMillis() - file.lastModified()) / 1000 < maxAgeSeconds;
    }

    public static Object readCache(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeCache(Serializable value, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
