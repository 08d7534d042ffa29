package com.renvenix.x431pro.activity.help;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;

import norbevo.HelpFragment;

/**
 * Help screen: the HelpFragment menu (manuals, FAQ, quick start, videos, contact) in the head panel, the page an
 * entry opens in the body.
 */
public class HelpActivity extends MutiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            HelpFragment menu = new HelpFragment();
            menu.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_head, menu, HelpFragment.class.getName()).commit();
        }
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.help);
    }
}
