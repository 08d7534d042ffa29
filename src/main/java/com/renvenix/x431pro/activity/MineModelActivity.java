package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.im.NewIMActivity;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvenix.x431pro.utils.AppUtils;
import app.callback.IntArrayListener;
import config.AppConfig;
import app.device2.KeyListenerHost;
import app.dialog.MessageDialog;
import result.ActivityResultHandler;
import result.FragmentHost;
import app.im.MessageManager;
import app.inspection.DiagnosisUploadTask;
import app.inspection.ElectronicInfo;
import app.inspection.RepairEditDialog;
import pdf.PdfScrollHandler;
import app.obvevia.AppRouter;

/**
 * Shows a single web page or fragment chosen from the intent extras. The first matching key wins,
 * in the order urlkey, ait_web_urlkey, web_remote_urlkey, common_url, and then a plain fragment.
 */
public class MineModelActivity extends BaseActivity implements KeyListenerHost, FragmentHost {
    public RepairEditDialog repairDialog = null;
    public TextView remoteMessageTip;
    public ElectronicInfo electronicInfo;
    public LinearLayout rightButtons, repairButton;
    public MessageDialog messageDialog;
    public KeyListenerHost.KeyListener keyListener = null;
    public boolean aitWebOpened = false;
    public boolean obveViaOpened = false;
    public FrameLayout imButton; // 聊天
    public IntArrayListener remoteMessageListener;
    public ActivityResultHandler activityResultHandler = null;
    /**
     * Tablets keep the title bar but clear its text, while phones hide the action area instead.
     */
    public final void applyTitleVisibility() {
        if (GDApplication.isTablet) {
            setTitle("");
        } else {
            setActionVisibility(View.GONE);
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecology_activity_main_contaner);
        if (GDApplication.isMatco) { //matco项目做一些统一处理
            initMatcoStyle();
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String fragmentName = bundle.getString("fragmentName");
                if (bundle.containsKey("title")){
                    String title = bundle.getString("title");
                    setTitle(title);
                }
                if (bundle.containsKey("urlkey")) {
                    replaceFragment(fragmentName, bundle, false);
                    // The repair button is shown and wired only when a current electronic record
                    // exists.
                    electronicInfo = AppConfig.getInstance().currentInfo;
                    if (electronicInfo != null) {
                        rightButtons = (LinearLayout) findViewById(R.id.view_right_btns);
                        repairButton = (LinearLayout) findViewById(R.id.btn_repair_function);
                        rightButtons.setVisibility(View.VISIBLE);
                        repairButton.setOnClickListener(this);
                        if (GDApplication.isTablet) {
                            repairButton.setBackgroundResource(AppUtils.resolveThemeAttr(this, R.attr.history_item_btn_bg));
                        }
                    }
                } else if (bundle.containsKey("ait_web_urlkey")) {
                    // The address is copied under "urlkey", the key the first branch tests, before
                    // the page opens.
                    bundle.putString("urlkey", bundle.getString("ait_web_urlkey"));
                    replaceFragment(fragmentName, bundle, false);
                    applyTitleVisibility();
                    aitWebOpened = true;
                } else if (bundle.containsKey("web_remote_urlkey")) {
                    replaceFragment(fragmentName, bundle, false);
                    applyTitleVisibility();
                    obveViaOpened = true;
                    // Registers this activity as the router host, which onDestroy clears for this
                    // mode.
                    AppRouter.instance.hostActivity = this;
                    imButton = (FrameLayout) findViewById(R.id.btn_open_im);
                    remoteMessageTip = (TextView) findViewById(R.id.tv_remote_message_tip);
                    int unread = MessageManager.getInstance(context).getUnreadCount();
                    // Sets the unread badge once at open; the listener below keeps it current
                    // afterwards.
                    remoteMessageTip.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                    imButton.setVisibility(View.VISIBLE);
                    imButton.setOnClickListener(this);
                    // refresh the unread tip whenever the message state changes
                    remoteMessageListener = new IntArrayListener() {
                        @Override
                        public final void onPatternChanged(int pattern, int... status) {
                            // The unread count is read again from the manager, and the callback
                            // arguments are ignored.
                            int unread = MessageManager.getInstance(MineModelActivity.this.context).getUnreadCount();
                            remoteMessageTip.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                        }
                    };
                    MessageManager.getInstance(this).addListener(remoteMessageListener);
                } else if (bundle.containsKey("common_url")) {
                    AppRouter.instance.hostActivity = this;
                    bundle.putString("urlkey", bundle.getString("common_url"));
                    replaceFragment(fragmentName, bundle, false);
                    applyTitleVisibility();
                }else {
                    replaceFragment(fragmentName, bundle, false);
                }
            }
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the router host reference set by the web-remote branch.
        if (obveViaOpened) {
            AppRouter.instance.hostActivity = null;
        }
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // In AIT web mode every key is consumed; only back does anything, and it asks for
        // confirmation.
        if (aitWebOpened) {
            // ask for confirmation before leaving the web page
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int value;
                if (aitWebOpened) {
                    value = R.string.ait_exit_web_manger_tip;
                }else {
                    value = R.string.web_exit_web_manger_tip;
                }
                // Any earlier dialog is dismissed first, so repeated back presses never leave
                // dialogs stacked.
                if (messageDialog != null) {
                    messageDialog.dismiss();
                    messageDialog = null;
                }
                messageDialog = new MessageDialog(this.context, this.context.getString(R.string.dialog_title_default),
                        this.context.getString(value), true);
                messageDialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new YesClickListener(this));
                messageDialog.setNegativeButton(R.string.cancel, false, new CancelClickListener(this));
                messageDialog.show();
            }
            return true;
        } else {
            // In other modes the registered key listener is asked first, and a true result stops
            // the default handling.
            if (keyListener != null) {
                if (keyListener.onKeyDown(keyCode, event)) return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public final void setActivityResultHandler(ActivityResultHandler handler) {
        this.activityResultHandler = handler;
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a handler has been set through setActivityResultHandler.
        if (activityResultHandler != null) {
            activityResultHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repair_function:
                // The dialog is built once and reused, and is shown again only when it is not
                // already visible.
                if (repairDialog == null || !repairDialog.isShowing()) {
                    if (repairDialog == null) {
                        (repairDialog = new RepairEditDialog(context, electronicInfo) {
                            @Override
                            public final void onSave(String description, String fillting, String solution) {
                                // isModify stays true only when all three fields match the record.
                                // Any differing field is written back and clears it.
                                boolean isModify = true;
                                if (!electronicInfo.getmDescription().equals(description)) {
                                    electronicInfo.setmDescription(description);
                                    isModify = false;
                                }
                                if (!electronicInfo.getmFillting().equals(fillting)) {
                                    electronicInfo.setmFillting(fillting);
                                    isModify = false;
                                }
                                if (!electronicInfo.getmSolution().equals(solution)) {
                                    electronicInfo.setmSolution(solution);
                                    isModify = false;
                                }
                                // If any field changed, the record is marked not uploaded and sent
                                // again.
                                if (!isModify) {
                                    electronicInfo.setUpload(false);
                                    new DiagnosisUploadTask(MineModelActivity.this.context).upload(electronicInfo, new PdfScrollHandler());
                                }
                            }
                        }).setMode(2);
                    }
                    repairDialog.show();
                }
                break;
            case R.id.btn_open_im: {
                Intent intent = new Intent(this, NewIMActivity.class);
                startActivity(intent);
            }
            break;
        }
        // Tracking runs after the switch, so clicks on every view are recorded, handled or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public final void setKeyListener(KeyListener listener) {
        this.keyListener = listener;
    }
    @Override
    public final void onTimeout(long remainedTime) {

    }

}
