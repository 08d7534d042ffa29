package com.renvenix.x431pro.activity.storage;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

/**
 * Stand-in for the vehicle software copy screen: lists the software folders of the current serial
 * number. Opened by DiagModuleActivity when GDApplication.softwareCopyEnabled is on; no first-commit
 * file shows its content.
 */
public class VehicleSoftwareCopyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String serialNo = PreferenceStore.getInstance(this).getString("serialNo");
        List<String> rows = new ArrayList<>();
        File[] softs = new File(StorageUtils.getVehiclesDir(this, serialNo)).listFiles();
        if (softs != null) {
            for (File soft : softs) {
                rows.add(soft.getName());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
