/*
 * Shows a blocking error screen whose message comes from the "strMessage" extra, with one exit
 * control. The extra is read on create and again on each new intent, and init then binds the views
 * and fills in the text. Pressing exit broadcasts the diagnose-exit action with sound turned off
 * and finishes this screen. The back key is swallowed, so the exit control is the only way out.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity3;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

public class DialogMessagePayErrorActivity extends BaseActivity3 implements View.OnClickListener {
	public TextView tv_message;
	public String message;

	@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_dialog_message_pay_error);
			// Every create reads the launching intent, so a screen recreated from saved state (e.g.
			// after rotation) gets its message and exit button again; later intents arrive through
			// onNewIntent.
			loadExtras(getIntent());
			init();
		}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadExtras(intent);
		init();
	}
		
	public final void init() {
		tv_message = (TextView) findViewById(R.id.tv_message);
		TextView tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_exit.setOnClickListener(this);

		// A null or empty message leaves whatever text the layout gives tv_message.
		if(!StringUtils.isEmpty(message)) {
			tv_message.setText(message);
		}
	}

	@Override
	@SensorsDataInstrumented
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_exit:
				Intent intent = new Intent("com.renvenix.diagnose.exit");
				// The false flag travels with the exit broadcast so its receivers can skip any
				// sound.
				intent.putExtra("isNeedPlaySound", false);
				self.sendBroadcast(intent);
				finish();
				break;
			}
			// This runs after the switch, so every click is reported to the analytics helper,
			// including clicks on views other than tv_exit.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	public final void loadExtras(Intent data) {
		message = data.getStringExtra("strMessage");
		CoreUtils.logErrorTag("msp", "  strMessage:  " + message);
	}
	
	 @Override
	    public final boolean onKeyDown(int keyCode, KeyEvent event) {
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_BACK:
	                // Only the key-down event is consumed here. A back key-up, or any other key,
	                // goes on to super.
	                if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                    return true;
	                }
	        }

	        return super.onKeyDown(keyCode, event);
	    }
	}
