package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.renvenix.x431pro.activity.GDApplication;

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

    public ImageRequestBuilder load(String uri) {
        return new ImageRequestBuilder(context, uri);
    }

    public void displayImage(String uri, ImageView view) {
        load(uri).into(view);
    }

    public void display(String uri, ImageView view) {
        displayImage(uri, view);
    }
}
