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

public class MessageActivity extends BaseActivity3 implements View.OnClickListener {
	public TextView tv_message;
	public TextView tv_title;

	public String message;
	public String title;

	public TextView tv_confirm;
	public TextView tv_exit;
	public boolean isExit;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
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
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_exit.setOnClickListener(this);

		// A null or empty title or message keeps the layout's own text rather than clearing it.
		if (!StringUtils.isEmpty(title)) {
			tv_title.setText(title);
		}
		if (!StringUtils.isEmpty(message)) {
			tv_message.setText(message);
		}
		// Exactly one control is shown. For example, isExit true hides confirm and shows exit; a
		// missing extra reads as false and gives the reverse.
		if(isExit) {
			tv_confirm.setVisibility(View.GONE);
			tv_exit.setVisibility(View.VISIBLE);
		} else {
			tv_confirm.setVisibility(View.VISIBLE);
			tv_exit.setVisibility(View.GONE);
		}
	}

	public final void loadExtras(Intent data) {
		title = data.getStringExtra("strTitle");
		message = data.getStringExtra("strMessage");
		isExit = data.getBooleanExtra("isExit", false);
		CoreUtils.logErrorTag("msp", "strTitle: " + title + "  strMessage:  "
				+ message + "" + " isExit: " + isExit);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_confirm:
			finish();
			break;
		case R.id.tv_exit:
			Intent intent = new Intent("com.renvenix.diagnose.exit");
			intent.putExtra("isNeedPlaySound", false);
			self.sendBroadcast(intent);
			Intent mainIntent = new Intent(self, QueryRemainingTimeActivity.class);
			// FLAG_ACTIVITY_NEW_TASK makes the remaining-time screen start as a new task after the
			// exit broadcast has gone out.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mainIntent);
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is blocked only in exit mode, so that screen can be left only through tv_exit.
			// In confirm mode the back key goes to super.
			if (event.getAction() == KeyEvent.ACTION_DOWN && isExit) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
