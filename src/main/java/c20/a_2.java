package c20;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for the shrunk image-loader target: what a loaded image is shown on. */
public interface a_2 {
    View a();

    boolean b(Drawable drawable);

    boolean c();

    x10.e_2 d();

    boolean e(Bitmap bitmap);

    int getWidth();

    int getHeight();

    int getId();
}
