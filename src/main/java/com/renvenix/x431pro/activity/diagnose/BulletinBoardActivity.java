package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.upgrade.model.BulletinDay;

import java.util.ArrayList;

/** The learning area's notices handed under "list", newest first: each day's date and title over its text. */
public class BulletinBoardActivity extends BaseActivity {
    public ListView bulletinList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulletin_board);
        setTitle(R.string.home_learn);
        ArrayList<BulletinDay> days = getIntent().getParcelableArrayListExtra("list");
        bulletinList = findViewById(R.id.bulletin_list);
        bulletinList.setAdapter(new ArrayAdapter<BulletinDay>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
                days == null ? new ArrayList<>() : days) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                BulletinDay day = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(day.getDate() + "  " + day.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(day.getContent());
                return view;
            }
        });
    }
}
