package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** Details of an expired soft version from the upgrade list: the soft, the connector serial and the expired entry. */
public class UpgradeExpiredVersionDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        TextView view = new TextView(this);
        if (extras != null) {
            view.setText(extras.getString("softName") + "\n" + extras.getString("serialNo") + "\n"
                    + extras.getParcelable("remindList"));
        }
        setContentView(view);
        setTitle(R.string.txt_expired);
    }
}
