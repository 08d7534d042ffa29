package app.settings;

import android.view.View;

/**
 * Marks the icon-size bar as selected while it has the key focus (Maxlite key navigation).
 */
public final class IconSizeFocusListener implements View.OnFocusChangeListener {

    public final IconSizeFragment fragment;

    public IconSizeFocusListener(IconSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.seekBar.setSelected(hasFocus);
    }
}
