package imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.activity.GDApplication;

import imagecache.CacheStrategy;

/** Stand-in for the app's image loader front: shows file:// or http images in views, backed by Coil. */
public class ImageLoader2 {
    private static ImageLoader2 instance;
    private final Context context;

    private ImageLoader2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) instance = new ImageLoader2(GDApplication.appContext);
        return instance;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public static ImageLoader2 withContext(Context context) {
        return with(context);
    }

    public static ImageLoader2 withFragment(Fragment fragment) {
        return with(fragment.requireContext());
    }

    public ImageRequestBuilder loadResource(int resId) {
        return load("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public ImageRequestBuilder load(String uri) {
        return new ImageRequestBuilder(context, uri);
    }

    public void displayImage(String uri, ImageView view) {
        load(uri).into(view);
    }

    /** An empty uri shows the options' empty image; otherwise the loading image stays until the load ends. */
    public void displayImage(String uri, ImageView view, DisplayOptions options) {
        if (options.resetViewBeforeLoading || uri == null || uri.isEmpty()) {
            view.setImageResource(uri == null || uri.isEmpty() ? options.emptyUriImageRes : options.loadingImageRes);
        }
        if (uri == null || uri.isEmpty()) {
            return;
        }
        ImageRequestBuilder request = load(uri);
        request.memoryCacheable = options.cacheInMemory;
        request.diskCacheStrategy = options.cacheOnDisk ? CacheStrategy.SOURCE : CacheStrategy.NONE;
        request.placeholderResId = options.loadingImageRes;
        request.into(view);
    }

    public void display(String uri, ImageView view) {
        displayImage(uri, view);
    }
}
