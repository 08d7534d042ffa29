package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stands in for the code scanner screen: without a camera decoder the code is typed in, and it is
 * returned under "strRet" as the
 * callers expect: a list for certificate scans (target_code_num), else text. Opened by the scan buttons (ScanCodeClickListener
 * and its variants, VinPlateScanFragment); no first-commit file shows its content.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String code = input.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                setResult(RESULT_CANCELED);
            } else {
                Intent data = new Intent();
                if (getIntent().hasExtra("target_code_num")) {
                    ArrayList<String> codes = new ArrayList<>();
                    codes.add(code);
                    data.putStringArrayListExtra("strRet", codes);
                } else {
                    data.putExtra("strRet", code);
                    data.putExtra("result", code);
                }
                setResult(RESULT_OK, data);
            }
            finish();
        });
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }
}
