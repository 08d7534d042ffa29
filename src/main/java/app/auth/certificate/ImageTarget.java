/*
 * Image-loader target with no view: it accepts and discards loaded drawables and bitmaps, is never
 * collected, and takes its width, height and scale type from its fields. AuthService also uses it
 * as an untyped carrier, putting a VIN in key, a UserIdentity in size and request pairs in
 * scaleType.
 */
package app.auth.certificate;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageTarget implements ImageAware {

    public Object size;
    public String key;

    public Object scaleType;

    public ImageTarget() {
    }

    public ImageTarget(String url, ImageSize size, ViewScaleType scaleType) {

        if(scaleType == null)
            throw new IllegalArgumentException("scaleType must not be null");
        this.key = url;
        this.size = size;
        this.scaleType = scaleType;
    }

    @Override
    public final View getWrappedView() {
        return null;
    }

    @Override
    public final boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public final ViewScaleType getScaleType() {
        return (ViewScaleType)scaleType;
    }

    @Override
    public final boolean isCollected() {
        return false;
    }

    @Override
    public final int getWidth() {
        // Casts size to ImageSize, so this holds only for instances built by the three-argument
        // constructor.
        return ((ImageSize)size).getWidth();
    }

    @Override
    public final int getHeight() {
        return ((ImageSize)size).getHeight();
    }

    @Override
    public final boolean setImageBitmap(Bitmap bitmap) {
        return true;
    }

    @Override
    public final int getId() {
        // Targets with the same non-empty key share an id; an empty or null key falls back to the
        // object's own hash.
        return TextUtils.isEmpty(key) ? hashCode() : key.hashCode();
    }
}
