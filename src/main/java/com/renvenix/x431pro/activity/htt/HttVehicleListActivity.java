/*
 * Hosts the vehicle list screen: on first creation it puts the vehicle list fragment into the
 * common fragment container with the launching intent's extras, which carry the vehicle list. When
 * the back key goes down, it disconnects the shared socket client before normal back handling
 * runs.
 */
package com.renvenix.x431pro.activity.htt;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.socket2.BroadcastClient;

/**
 * 车辆列表
 * 
 * */
public class HttVehicleListActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // replacing it again would throw away its restored state.
        if (null == savedInstanceState) {
            replaceFragment(app.htt.VehicleListFragment.class.getName(), getIntent().getExtras(), false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // onKeyDown用于当用户按下一个物理按键时调用。当焦点置于View或者View被窗口触发上，
        // 他接收全部的按键事件，它的基本做法就是覆盖该方法，然后实现自己的业务逻辑 参数说明 keyCode:被按键的键值，整数
        // event: KeyEvent对象包装了真实的事件。
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // close socket
            BroadcastClient.getInstance().disconnect();
        }
        return super.onKeyDown(keyCode, event);
    }
}
