/*
 * Creates or reuses one shared e_2 in a directory taken from b, which must be an f_2. The
 * directory is getCacheDir() of its field a, plus a child named by its field b when that is
 * non-null. The size is 250 * 1024 * 1024 = 262,144,000. Returns null when no directory is
 * available.
 */
package x8;

import java.io.File;

public class d_2 implements x8.a_2.a_3 {
    private static final int DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;

    public interface a_2 {}

    public final a_2 b;

    public final int a;

    public d_2(a_2 b) {
        this.a = DEFAULT_DISK_CACHE_SIZE;
        this.b = b;
    }

    public final x8.a_2 a() {
        File cacheDir =  ((f_2) b).a.getCacheDir();
        if (cacheDir == null) {
            cacheDir = null;
        } else if (((f_2) b).b != null) {
            cacheDir = new File(cacheDir, ((f_2) b).b);
        }

        if (cacheDir == null) {
            return null;
        }
        // mkdirs also returns false for a directory that already exists, so this fails only when
        // the path is missing or is not a directory afterwards.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        int maxSize = a;
        e_2 cache;
        // the cache instance is created once and shared
        synchronized (e_2.class) {
            // Only the first call that gets this far builds e_2.f. Later calls return that same
            // object and ignore their own directory and size.
            if (e_2.f == null) {
                e_2.f = new e_2(cacheDir, maxSize);
            }
            cache = e_2.f;
        }
        return cache;
    }
}
