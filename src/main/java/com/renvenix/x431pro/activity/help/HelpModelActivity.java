package com.renvenix.x431pro.activity.help;

import norbevo.HelpFragment;

/**
 * The help screen opened on one of its entries: the intent's action "OPERATION_VIDEO" (the other
 * page's operation-video row) opens the training videos, as that entry of the help menu does.
 */
public class HelpModelActivity extends HelpActivity {

    @Override
    public void onResume() {
        super.onResume();
        if ("OPERATION_VIDEO".equals(getIntent().getAction())) {
            // Opened once: a later resume shows whatever page the user went on to.
            getIntent().setAction(null);
            HelpFragment menu = (HelpFragment) getSupportFragmentManager().findFragmentByTag(HelpFragment.class.getName());
            menu.onClick(menu.trainingVideosView);
        }
    }
}
