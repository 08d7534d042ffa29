package com.renvenix.x431pro.activity.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;

import java.util.ArrayList;
import java.util.List;

import app.net.HomeItem;
import app.tools.ToolLauncher;
import toast.ToastUtils;
import tools.ToolList;

/**
 * Stand-in for the missing toolbox screen: a grid of the tools ToolList finds installed (and the
 * browser); a tap starts the tool. Opened with "type" "1" (the home presenter's extension-module
 * entry) it shows the tool box's modules, the types ToolBoxLeftFragment and ToolBoxRightFragment
 * know, and a tap opens ToolBoxActivity on that "toolboxtype"; no first-commit file shows this
 * screen's own content.
 */
public class ToolsActivity extends BaseActivity {
    public ToolList toolList;
    /** The tool box's modules: its "toolboxtype", title and the picture its right-hand page shows. */
    public static final String[] MODULE_TYPES = {"analyzeBattery", "vedioScope", "o1-2scopebox", "o2-2scopebox",
            "xprog3", "SensorSimulator", "Multimeter_S2_2", "tsgun", "scopebox_2chanel", "multimeter_2chanel", "x613",
            "tread_master", "tsap6", "vedioScope828plus", "vedioScope828"};
    public static final int[] MODULE_TITLES = {R.string.tool_item_name_battery_detection, R.string.tool_item_name_endoscope,
            R.string.oscilloscope_name2, R.string.oscilloscope_name3, R.string.applications_Immobilizer,
            R.string.tool_item_name_sensor, R.string.multimeter_name2, R.string.toolbox_tsgun, R.string.oscilloscope_newenery,
            R.string.tool_item_name_multimeter_newenery, R.string.toolbox_x613, R.string.toolbox_tread_master,
            R.string.tire_pressure_diag, R.string.toolbox_videoscope_828plus, R.string.toolbox_videoscope_828};
    public static final int[] MODULE_PICTURES = {R.drawable.img_analyze_battery, R.drawable.img_vedioscope,
            R.drawable.img_o1_2scopebox, R.drawable.img_o2_2scopebox, R.drawable.img_prog3, R.drawable.img_sensor,
            R.drawable.img_sensor, R.drawable.img_tsgun, R.drawable.img_oscilloscope_multimeter_newenery,
            R.drawable.img_oscilloscope_multimeter_newenery, R.drawable.toolbox_right_page_x613_icon,
            R.drawable.toolbox_detect_tread_master, R.drawable.img_tsap, R.drawable.vsp828plus_large, R.drawable.vsp828_large};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activity_for_padiii_plus);
        setTitle(com.zenmeno.core.R.string.home_tool_text);
        GridView grid = (GridView) findViewById(R.id.gridView);
        HomePagePresenter.GridAdapter adapter = new HomePagePresenter.GridAdapter(this);
        if ("1".equals(getIntent().getStringExtra("type"))) {
            setTitle(R.string.extension_module);
            List<HomeItem> modules = new ArrayList<>();
            for (int i = 0; i < MODULE_TYPES.length; i++) {
                modules.add(new HomeItem(MODULE_TITLES[i], MODULE_PICTURES[i]));
            }
            adapter.setItems(modules);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openActivity(ToolBoxActivity.class, new Intent().putExtra("toolboxtype", MODULE_TYPES[position]));
                }
            });
            return;
        }
        toolList = new ToolList(this);
        List<HomeItem> items = new ArrayList<>();
        for (ToolBaseDataInfo tool : toolList.getList()) {
            items.add(new HomeItem(tool.getTitleResid(), tool.getImageResid()));
        }
        adapter.setItems(items);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                launch(toolList.getList().get(position));
            }
        });
    }

    public final void launch(ToolBaseDataInfo tool) {
        // ToolList names the browser entry "browser"; the launcher opens it under its browser id.
        if ("browser".equals(tool.getPkgeName())) {
            ToolLauncher.getInstance().launchTool(this, 8192);
            return;
        }
        Intent intent = TextUtils.isEmpty(tool.getClsName())
                ? getPackageManager().getLaunchIntentForPackage(tool.getPkgeName())
                : new Intent().setClassName(tool.getPkgeName(), tool.getClsName());
        try {
            if (intent == null) {
                throw new ActivityNotFoundException(tool.getPkgeName());
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showMessage(this, String.format(getString(R.string.tips_not_installed), getString(tool.getTitleResid())));
        }
    }
}
