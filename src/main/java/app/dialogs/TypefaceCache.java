/*
 * Loads typefaces from the app's assets folder "fonts/" and keeps them in one process-wide map
 * keyed by name. A repeat lookup returns the stored Typeface instead of reading the asset again.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Typeface;

import collection.SimpleMap;

public final class TypefaceCache {
    public static final SimpleMap<String, Typeface> cache = new SimpleMap<>(0);

    public static Typeface loadTypeface(Context context, String typefaceName) {
        Typeface typeface;
        // Locking the shared map keeps two threads from both creating and storing the same
        // typeface.
        synchronized (cache) {
            if (!cache.containsKey(typefaceName)) {
                try {
                    Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", new Object[]{typefaceName}));
                    cache.put(typefaceName, createFromAsset);
                    typeface = createFromAsset;
                } catch (RuntimeException e2) {
                    return null;
                }
            } else {
                typeface = (Typeface) cache.get(typefaceName);
            }
        }
        return typeface;
    }
}
