package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import scanner.VehicleCertData;

/** Stands in for the Japanese vehicle certificate screen: shows the scanned certificate handed under "data". Opened by the car pages' certificate scan (CarIconFragmentForAll); no first-commit file shows its content. */
public class JPCertificateDataShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Object data = getIntent().getSerializableExtra("data");
        if (data instanceof VehicleCertData) {
            text.setText(((VehicleCertData) data).toString(this));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
