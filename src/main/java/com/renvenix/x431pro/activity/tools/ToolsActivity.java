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
 * browser); a tap starts the tool.
 */
public class ToolsActivity extends BaseActivity {
    public ToolList toolList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activity_for_padiii_plus);
        setTitle(com.zenmeno.core.R.string.home_tool_text);
        toolList = new ToolList(this);
        List<HomeItem> items = new ArrayList<>();
        for (ToolBaseDataInfo tool : toolList.getList()) {
            items.add(new HomeItem(tool.getTitleResid(), tool.getImageResid()));
        }
        HomePagePresenter.GridAdapter adapter = new HomePagePresenter.GridAdapter(this);
        adapter.setItems(items);
        GridView grid = (GridView) findViewById(R.id.gridView);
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
