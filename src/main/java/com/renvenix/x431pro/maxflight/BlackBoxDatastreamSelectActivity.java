package com.renvenix.x431pro.maxflight;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.maxflight.model.DsBean;

import java.util.ArrayList;
import java.util.List;

import app.http.CommonUtils;
import datetime.DateFormatter;

/** The data stream records of the segment picked (CommonUtils.items): each record's time and its items' tags and values. */
public class BlackBoxDatastreamSelectActivity extends BaseActivity {
    public ListView recordList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordList = new ListView(this);
        setContentView(recordList);
        setTitleText(R.string.segmented_data_title);
        List<String> rows = new ArrayList<>();
        if (CommonUtils.items != null) {
            for (Object group : CommonUtils.items) {
                StringBuilder row = new StringBuilder();
                for (DsBean bean : (List<DsBean>) group) {
                    if (row.length() == 0) {
                        row.append(DateFormatter.formatTime(bean.getTime() * 1000L, "MM/dd/yyyy HH:mm:ss"));
                    }
                    row.append("  ").append(String.format("%02X", bean.getTag())).append('=')
                            .append(ByteHexHelper.bytesToHexString(bean.getValue()));
                }
                rows.add(row.toString());
            }
        }
        recordList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
