package app.auth.certificate;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

public final class ImageTarget implements c20.a_2 {

    /**
     * These fields are typed Object so AuthService can store a UserIdentity here and the request
     * item array in scaleType.
     */
    public Object size;
    public String key;

    public Object scaleType;

    public ImageTarget() {
    }

    public ImageTarget(String url, x10.c_2 size, x10.e_2 scaleType) {

        // Only scaleType is checked; url and size may be null.
        if(scaleType == null)
            throw new IllegalArgumentException("scaleType must not be null");
        this.key = url;
        this.size = size;
        this.scaleType = scaleType;
    }

    @Override
    public final View a() {
        return null;
    }

    @Override
    public final boolean b(Drawable drawable) {
        return true;
    }

    @Override
    public final x10.e_2 d() {
        return (x10.e_2)scaleType;
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final int getWidth() {
        return ((x10.c_2)size).a;
    }

    @Override
    public final int getHeight() {
        return ((x10.c_2)size).b;
    }

    @Override
    public final boolean e(Bitmap bitmap) {
        return true;
    }

    @Override
    public final int getId() {
        // Without a key, the id comes from this instance, not the key.
        return TextUtils.isEmpty(key) ? hashCode() : key.hashCode();
    }
}
