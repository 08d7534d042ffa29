package app.dialog;

import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * A settings page with a text input (inputView) that its button (TextInputClickListener) applies.
 * No first-commit file holds such a page's content.
 */
public abstract class AutoUpdateSettingsFragment extends BaseFragment {
    public TextView inputView;

    public abstract void applyInput(String text);
}
