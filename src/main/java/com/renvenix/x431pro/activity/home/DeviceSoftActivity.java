package com.renvenix.x431pro.activity.home;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tablet software page: lists the applications installed on the device with
 * their versions. Opened by HomeMenuActions ("device_soft_local_apk", "tablet_settings"); no
 * first-commit file shows its content.
 */
public class DeviceSoftActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            rows.add(info.applicationInfo.loadLabel(getPackageManager()) + "  " + info.versionName);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
