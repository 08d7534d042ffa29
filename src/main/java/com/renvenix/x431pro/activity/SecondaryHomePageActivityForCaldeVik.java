package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import listeners.ListenerRegistry;

/**
 * The CaldeVik edition's home page (GDApplication.isCaldeVikEdition): its tiles (AI diagnosis,
 * local diagnosis, reset, history, personal centre, remote diagnosis, tool box, other) go through
 * the home presenter, and its bottom menu (home, scan, update) through the menu helper.
 */
public class SecondaryHomePageActivityForCaldeVik extends BaseActivity {
    public HomePagePresenter presenter;
    public HomeMenuHelper menuHelper;
    public LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitleText(getResources().getString(R.string.personal_infomation_diagnose), R.layout.home_page_activity);
        container = (LinearLayout) findViewById(R.id.container);
        presenter = new HomePagePresenter(this);
        menuHelper = new HomeMenuHelper(this, presenter);
        LinearLayout top = HomeMenuHelper.addRow(container);
        HomeMenuHelper.addTile(top, R.drawable.ai_diag, com.zenmeno.core.R.string.ai_diag, new MainEntryClickListener(this));
        HomeMenuHelper.addTile(top, R.drawable.home_page_diag, com.zenmeno.core.R.string.personal_infomation_local_diagnose, new AuthFragment(this));
        LinearLayout middle = HomeMenuHelper.addRow(container);
        HomeMenuHelper.addTile(middle, R.drawable.home_page_special_function, com.zenmeno.core.R.string.diagnose_reset_title, new SecondaryHomeMOClickListener(this));
        HomeMenuHelper.addTile(middle, R.drawable.home_page_diag_record, com.zenmeno.core.R.string.diagnostic_history, new SecondaryHomeVariantClickListener(this));
        HomeMenuHelper.addTile(middle, R.drawable.home_page_remote_diag, com.zenmeno.core.R.string.dialog_remotediag_handler_title, new SecondaryHomeEClickListener(this));
        LinearLayout bottom = HomeMenuHelper.addRow(container);
        HomeMenuHelper.addTile(bottom, R.drawable.home_page_personal, R.string.mine_card_status, new SecondaryHomeC0ClickListener(this));
        HomeMenuHelper.addTile(bottom, R.drawable.home_page_other, com.zenmeno.core.R.string.home_tool_text, new ToolEntryClickListener(this));
        HomeMenuHelper.addTile(bottom, R.drawable.home_page_other, com.zenmeno.core.R.string.other, new SecondaryHomeOClickListener(this));
        LinearLayout menu = new LinearLayout(this);
        HomeMenuHelper.addMenu(menu, R.string.home_menu_homepage, new CaldeVikHomepageClickListener(this));
        HomeMenuHelper.addMenu(menu, R.string.home_menu_scan, new CaldeVikScanClickListener(this));
        HomeMenuHelper.addMenu(menu, com.zenmeno.core.R.string.home_softupdate_text, new CaldeVikDiagClickListener(this));
        container.addView(menu);
        presenter.onCreateLogic();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResumeLogic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().removeListener(presenter);
        presenter.unregisterConnectionReceiver();
    }
}
