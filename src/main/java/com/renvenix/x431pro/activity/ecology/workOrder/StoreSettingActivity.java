package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The work-order store's settings page, opened by the personal centre's store setting row (MineFragment, work-order
 * stores); no first-commit file shows its content: it shows the extras it is opened with.
 */
public class StoreSettingActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StoreSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
    }
}
