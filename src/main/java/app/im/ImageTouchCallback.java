/*
 * Binds an image detail activity to the touch view's callback interface; the class only stores
 * that activity.
 */
package app.im;

import com.renvenix.im.ShowImageDetailActivity;
import com.renvenix.im.widget.ImageTouchView;

public final class ImageTouchCallback implements ImageTouchView.Callback {
    public final ShowImageDetailActivity activity;

    public ImageTouchCallback(ShowImageDetailActivity activity) {
        this.activity = activity;
    }
}
