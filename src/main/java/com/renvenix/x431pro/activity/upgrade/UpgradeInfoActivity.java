package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** Details of one soft from the upgrade list: name, version and the connector serial it is for. */
public class UpgradeInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView view = new TextView(this);
        view.setText(intent.getStringExtra("softName") + "\n"
                + getString(R.string.current_software_version) + " " + intent.getStringExtra("versionNo") + "\n"
                + intent.getStringExtra("serialNo"));
        setContentView(view);
        setTitle(R.string.check_soft_version);
    }
}
