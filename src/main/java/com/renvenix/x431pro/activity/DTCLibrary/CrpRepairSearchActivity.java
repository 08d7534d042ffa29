/*
 * Shows the description and repair help for one fault code. onCreate reads the code, model and
 * optional title from the launching intent, shows a loading dialog and asks DtcDataLoader for
 * details. The results come back as two messages on queryHandler, and the dialog is dismissed once
 * both have arrived, whichever comes first.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.dialog.LoadingDialog;

import com.renvenix.x431pro.utils.StringUtils;

public class CrpRepairSearchActivity extends BaseActivity {

    /**
     * Set by the handler as each part arrives and never reset, so they track a single load per
     * activity.
     */
    public boolean descLoaded, helpLoaded;
    public TextView descText, lineText, helpText, idText;
    public String faultCode;
    public int model;


    /**
     * Created on the main thread with the activity, so its cases may update views. What 0 carries
     * the description and what 1 carries the help text. msg.obj must be non-null because toString
     * is called on it.
     */
    public Handler queryHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String str = "";
            switch (msg.what) {
                case 0:
                    descLoaded = true;
                    if (helpLoaded) {
                        LoadingDialog.dismissLoading(CrpRepairSearchActivity.this);
                    }

                    str = msg.obj.toString();
                    // An empty description shows the tip_null_info text and hides the separator
                    // line.
                    if (!StringUtils.isEmpty(str)) {
                        descText.setText(str);
                        lineText.setVisibility(View.VISIBLE);
                    } else {
                        descText.setText(R.string.tip_null_info);
                        lineText.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    helpLoaded = true;
                    if (descLoaded) {
                        LoadingDialog.dismissLoading(CrpRepairSearchActivity.this);
                    }

                    str = msg.obj.toString();
                    // Empty help text hides the help view entirely.
                    if (!StringUtils.isEmpty(str)) {
                        helpText.setVisibility(View.VISIBLE);
                        helpText.setText(str);
                    }else {
                        helpText.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    ;
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crp_repair_dtc_search);

        setTitle(R.string.History_title_txt);

        descText = (TextView) findViewById(R.id.crp_repair_library_fault_desc);
        helpText = (TextView) findViewById(R.id.crp_repair_library_fault_help);
        lineText = (TextView) findViewById(R.id.crp_repair_library_fault_line);
        idText = (TextView) findViewById(R.id.crp_repair_library_fault_id);

        // A missing bundle leaves faultCode null and model 0; both are still shown and passed to
        // the loader.
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        if (mBundle != null) {
            faultCode = mBundle.getString("code");
            model = mBundle.getInt("model", 0);

            if (mBundle.containsKey("title")) {
                String title = mBundle.getString("title");
                if (!StringUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
        }

        idText.setText(faultCode);

        LoadingDialog.showLoadingRes(this, R.string.common_loading_tips);
        DtcDataLoader.SingletonHolder.INSTANCE.loadDtcDetails(queryHandler, this, faultCode, model);
    }


}
