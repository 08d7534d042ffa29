package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import prefs.PreferenceStore;

/**
 * A settings page with a text input (inputView) that its button (TextInputClickListener) applies:
 * the text is stored under the setting the page is opened for (argument "key") and shown as its
 * value. No first-commit file opens it or names the setting.
 */
public class AutoUpdateSettingsFragment extends BaseFragment {
    public TextView inputView;
    public TextView valueView;
    public String key;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        key = getArguments() != null ? getArguments().getString("key") : null;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        valueView = new TextView(mContext);
        valueView.setText(PreferenceStore.getInstance(mContext).get(key));
        inputView = new EditText(mContext);
        inputView.setText(valueView.getText());
        Button apply = new Button(mContext);
        apply.setText(R.string.common_confirm);
        apply.setOnClickListener(new TextInputClickListener(this));
        layout.addView(valueView);
        layout.addView(inputView);
        layout.addView(apply);
        return layout;
    }

    /** Stores the typed value under the page's setting and shows it. */
    public void applyInput(String text) {
        PreferenceStore.getInstance(mContext).put(key, text.trim());
        valueView.setText(text.trim());
    }
}
