package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import listeners.ListenerRegistry;

/**
 * The KaiSi edition's diagnosis home page (GDApplication.isKaiSiEdition; the page its tiles store as
 * "secondary_homepage_kaisi" is where home returns): its diagnosis tiles go through the home
 * presenter (presenter and controller), its tool tiles start the videoscope, battery tester,
 * sensor and oscilloscope tools, and its bottom menu (diagnosis, home, inventory, secondary home) goes
 * through the menu helper.
 */
public class SecondaryDiagActivityForKaiSi extends BaseActivity {
    public HomePagePresenter presenter;
    public HomePagePresenter controller;
    public HomeMenuHelper menuHelper;
    public LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitleText(getResources().getString(R.string.tab_menu_diagnose), R.layout.home_page_activity);
        container = (LinearLayout) findViewById(R.id.container);
        presenter = new HomePagePresenter(this);
        controller = presenter;
        menuHelper = new HomeMenuHelper(this, presenter);
        LinearLayout top = HomeMenuHelper.addRow(container);
        HomeMenuHelper.addTile(top, R.drawable.home_page_diag, R.string.tab_menu_diagnose, new SecondaryDiagClickListener(this));
        HomeMenuHelper.addTile(top, R.drawable.home_page_diag, com.zenmeno.core.R.string.personal_infomation_local_diagnose, new SecondaryDiagStartClickListener(this));
        HomeMenuHelper.addTile(top, R.drawable.ai_diag, com.zenmeno.core.R.string.ai_diag, new SecondaryDiagK1ClickListener(this));
        LinearLayout middle = HomeMenuHelper.addRow(container);
        HomeMenuHelper.addTile(middle, R.drawable.home_page_diag, R.string.home_stop_diagnosis, new SecondaryDiagStopClickListener(this));
        HomeMenuHelper.addTile(middle, R.drawable.home_page_diag_record, com.zenmeno.core.R.string.diagnostic_history, new SecondaryDiagHClickListener(this));
        HomeMenuHelper.addTile(middle, R.drawable.home_page_diag, R.string.refresh, new SecondaryDiagSecondaryClickListener(this));
        LinearLayout bottom = HomeMenuHelper.addRow(container);
        HomeMenuHelper.addTile(bottom, R.drawable.tools_sensor_old, R.string.tool_item_name_endoscope, new SecondaryDiagFlagClickListener(this));
        HomeMenuHelper.addTile(bottom, R.drawable.tools_multimeter_old, R.string.battery_name1, new BatteryTestClickListener(this));
        HomeMenuHelper.addTile(bottom, R.drawable.tools_sensor_old, R.string.sensor_name1, new TranslationFragment(this));
        HomeMenuHelper.addTile(bottom, R.drawable.tools_oscilloscope_new, R.string.oscilloscope_name2, new EpDataState(this));
        LinearLayout menu = new LinearLayout(this);
        HomeMenuHelper.addMenu(menu, R.string.tab_menu_diagnose, new KaiSiDiagClickListener2(this));
        HomeMenuHelper.addMenu(menu, R.string.home_menu_homepage, new KaiSiDiagScanClickListener(this));
        HomeMenuHelper.addMenu(menu, R.string.home_menu_inventory, new KaiSiDiagStopClickListener2(this));
        HomeMenuHelper.addMenu(menu, R.string.home_menu_secondary_homepage, new KaiSiHomepageClickListener(this));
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
