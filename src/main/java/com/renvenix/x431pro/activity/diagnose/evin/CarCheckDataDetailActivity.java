package com.renvenix.x431pro.activity.diagnose.evin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.utils.db.SystemCheckInfoDao;

import java.util.ArrayList;
import java.util.List;

import checkinfo.SystemCheckInfo;
import diag.db.DatabaseManager;

/**
 * Stands in for the e-VIN check detail screen: lists the systems stored for the check time it is
 * opened with ("check_time"), each with the VIN it reported. The e-VIN records' item clicks
 * (EvinRecordItemClickListener, ListItemClickHandler) open it, though no first-commit file creates
 * those listeners; no first-commit file shows more of the screen.
 */
public class CarCheckDataDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long checkTime = getIntent().getLongExtra("check_time", 0L);
        List<SystemCheckInfo> systems = DatabaseManager.getInstance(this).daoSession.systemCheckInfoDao
                .queryBuilder().where(SystemCheckInfoDao.Properties.CheckTime.eq(checkTime)).list();
        ArrayList<String> rows = new ArrayList<>();
        for (SystemCheckInfo system : systems) {
            rows.add(system.getSystemName() + "  " + (system.getCurrVin() == null ? "" : system.getCurrVin()));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
