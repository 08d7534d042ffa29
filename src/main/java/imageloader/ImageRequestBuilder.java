package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.size.Scale;
import imagecache.CacheStrategy;

/** One image load being set up (caching, placeholder, error image, crop, animation) and then run into a view through Coil. */
public class ImageRequestBuilder {
    public final Context context;
    public final String uri;
    public boolean memoryCacheable = true;
    public boolean useMemoryCache = true;
    public CacheStrategy diskCacheStrategy = CacheStrategy.SOURCE;
    public CacheStrategy cacheStrategy = CacheStrategy.SOURCE;
    public int placeholderResId;
    public int errorResId;
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;
    private boolean centerCrop;
    private boolean animate = true;
    private ImageRequest.Builder builder;

    public ImageRequestBuilder(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public ImageRequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequestBuilder diskCacheStrategy(CacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public ImageRequestBuilder dontAnimate() {
        animate = false;
        return this;
    }

    /** Builds the request from the options set so far. */
    public ImageRequestBuilder prepare() {
        boolean memory = memoryCacheable && useMemoryCache;
        boolean disk = diskCacheStrategy != CacheStrategy.NONE && cacheStrategy != CacheStrategy.NONE;
        builder = new ImageRequest.Builder(context)
                .data(uri)
                .crossfade(animate)
                .memoryCachePolicy(memory ? CachePolicy.ENABLED : CachePolicy.DISABLED)
                .diskCachePolicy(disk ? CachePolicy.ENABLED : CachePolicy.DISABLED);
        if (centerCrop) builder.scale(Scale.FILL);
        if (placeholderResId != 0) builder.placeholder(placeholderResId);
        if (errorResId != 0) builder.error(errorResId);
        if (placeholderDrawable != null) builder.placeholder(placeholderDrawable);
        if (errorDrawable != null) builder.error(errorDrawable);
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        prepare();
        Coil.imageLoader(context).enqueue(builder.target(view).build());
    }
}
