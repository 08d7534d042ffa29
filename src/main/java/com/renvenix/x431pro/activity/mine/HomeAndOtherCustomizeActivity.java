package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device2.AreaUpdater;
import app.diagnose.ui.CustomizeHandler;
import prefs.PreferenceStore;

/**
 * Where the home page's entries that may stand on its "other" page (the info centre and the repair
 * information, as the home page's back key reads them) are customised: each checked entry goes to
 * the "other" module of the home module configuration ("home_module_config"), "home_other" becomes 2
 * while one is there (1 otherwise), and the home page is told to refresh. Saving shows the stored
 * choice again through the handler (CustomizeHandler, message 1). No first-commit file opens this
 * page.
 */
public class HomeAndOtherCustomizeActivity extends BaseActivity {
    /** The entries the page offers, by their title. */
    public static final int[] ENTRIES = {R.string.home_info_center_text, R.string.home_item_name_repairinfo};

    public final CustomizeHandler handler = new CustomizeHandler(this);
    public final CheckBox[] entryBoxes = new CheckBox[ENTRIES.length];
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ENTRIES.length; i++) {
            entryBoxes[i] = new CheckBox(this);
            entryBoxes[i].setText(ENTRIES[i]);
            layout.addView(entryBoxes[i]);
        }
        saveButton = new Button(this);
        saveButton.setText(R.string.profile_btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(saveButton);
        setContentView(layout);
        refreshView();
    }

    /** Shows the stored choice: an entry is checked while the "other" module names it. */
    public void refreshView() {
        setTitle(R.string.matco_software_customization);
        String other = AreaUpdater.getModuleIds(NetworkUtils.getModuleConfig(this), "other");
        for (int i = 0; i < ENTRIES.length; i++) {
            entryBoxes[i].setChecked(other.contains(getResources().getResourceEntryName(ENTRIES[i])));
        }
    }

    public final void save() {
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < ENTRIES.length; i++) {
            if (entryBoxes[i].isChecked()) {
                other.append(other.length() == 0 ? "" : ",").append(getResources().getResourceEntryName(ENTRIES[i]));
            }
        }
        PreferenceStore prefs = PreferenceStore.getInstance(this);
        // The other modules of the stored configuration stay as they were; one that can't be read is replaced.
        JSONObject config;
        try {
            config = new JSONObject(NetworkUtils.getModuleConfig(this));
        } catch (JSONException | NullPointerException e) {
            config = new JSONObject();
        }
        try {
            config.put("other", other.toString());
        } catch (JSONException e) {
            return;
        }
        prefs.putString("home_module_config", config.toString());
        prefs.putInt("home_other", other.length() == 0 ? 1 : 2);
        prefs.putBoolean("is_need_refresh_home", true);
        handler.sendEmptyMessage(1);
    }
}
