package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.dialog.CommonInfoDialog;
import prefs.PreferenceStore;

/** asTech page of the settings menu: the saved asTech contact details, re-entered through CommonInfoDialog. */
public class AsTechReloadFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PreferenceStore store = PreferenceStore.getInstance(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(mContext);
        info.setText(store.getString("asTech_FIRST_NAME_KEY", "") + " " + store.getString("asTech_LAST_NAME_KEY", "")
                + "\n" + store.getString("asTech_EMAIL_KEY", "") + "\n" + store.getString("asTech_PHONE_KEY", ""));
        Button edit = new Button(mContext);
        edit.setText(R.string.astech_remote_tip);
        edit.setOnClickListener(v -> new CommonInfoDialog(mContext).show());
        layout.addView(info);
        layout.addView(edit);
        return layout;
    }
}
