/*
 * Builds a prompt dialog with a message, an optional list of software names, a close icon, a
 * hidden first button and an action button whose label depends on a feature flag. The constructor
 * picks a theme, inflates the layout and wires the listeners. show() registers the multi-window
 * size listener and a speech controller, and dismiss() removes both and writes the remind checkbox
 * into two preference keys. updateWindowSize sizes the window from the host's window percent.
 * resolveTradition lets spoken commands press a visible button or close the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LcTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.lidroid.xutils.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import device.DeviceChecks;
import app.device2.DeviceModelUtils;
import app.device2.ThemeUtils;
import app.speech.AiuiUtil;
import diag.menu.DiagSpeechCmdResult;
import common.ActivityUtils;
import common.DensityUtils;
import multiwindow.MultiWindowHost;
import multiwindow.OnSizeChangeListener;
import prefs.PreferenceStore;
import speech.TraditionCommandResolver;
import speech2.SpeechCmdController;

import java.util.List;

public final class ExpiredPromptDialog extends Dialog implements TraditionCommandResolver {
    public Context context;
    public ImageView closeButton;
    public CheckBox remindCheckBox;
    public Button actionButton, firstButton;
    public TextView messageText;
    public RecyclerView softList;
    public SoftwareListAdapter adapter;
    public LcTextView tipText;

    /**
     * Tries the first button's label, then the action button's label, then the exit-dialog phrase
     * list. The first match clicks that button or dismisses the dialog and sets result 0; with no
     * match the result is returned without setResult being called.
     */
    @Override
    public final DiagSpeechCmdResult resolveTradition(String cmd) {
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        if (AiuiUtil.isVisible(firstButton) && AiuiUtil.isMatch(firstButton.getText().toString(), cmd)) {
            result.setResult(0);
            firstButton.performClick();
        } else if (AiuiUtil.isVisible(actionButton) && AiuiUtil.isMatch(actionButton.getText().toString(), cmd)) {
            result.setResult(0);
            actionButton.performClick();
        } else if (AiuiUtil.matchesResourceCommand(cmd, com.zenmeno.core.R.array.speech_exit_dialog, true)) {
            ExpiredPromptDialog.this.dismiss();
            result.setResult(0);
        }
        return result;
    }

    /**
     * message fills the message text view and software feeds the list adapter; the context is kept
     * for preferences, theming and the multi-window host check.
     */
    public ExpiredPromptDialog(Context context, String message, List<String> software) {
        super(context);
        this.context = context;
        // The theme is set before setContentView is called. Light-theme models win over the three
        // rounded-corner checks, and any other device gets the device-default no-action-bar dialog
        // theme.
        if (DeviceModelUtils.isLightThemeModel()) {
            ThemeUtils.applyTheme(this.context);
        } else if (DeviceChecks.isRoundedCornerModel() || DeviceChecks.isRoundedCornerSeries() || DeviceChecks.isRoundedCornerVariant()) {
            this.getContext().setTheme(R.style.DialogCustomizeRoundedCornerTheme);
        } else {
            this.getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        }
        setContentView(com.renvenix.x431.diag.R.layout.layout_diaglog_upgrade);
        TextView title = (TextView) findViewById(com.renvenix.x431.diag.R.id.tv_title);
        title.setText(context.getString(com.zenmeno.core.R.string.expired_prompt_title));
        remindCheckBox = (CheckBox) findViewById(com.renvenix.x431.diag.R.id.cb_tip);
        tipText = (LcTextView) findViewById(com.renvenix.x431.diag.R.id.tv_tip);
        if (AppUtils.isAlternateEdition(this.context)) {
            tipText.setText(context.getString(com.renvenix.x431.diag.R.string.show_again_ourauto));
        }

        // A global flag hides the whole checkbox row, but dismiss() still reads the checkbox's
        // state and stores it.
        if (GDApplication.hideRemindCheckbox) {
            RelativeLayout relativeLayout = findViewById(com.renvenix.x431.diag.R.id.linear_checkbox);
            relativeLayout.setVisibility(View.GONE);
        }


        softList = findViewById(com.renvenix.x431.diag.R.id.rv_soft_list);
        adapter = new SoftwareListAdapter(software);
        // The list is only switched to VISIBLE here; when isEmptyList reports the list empty, it
        // keeps the visibility the layout gives it.
        if (!ActivityUtils.isEmptyList(software)) {
            softList.setVisibility(View.VISIBLE);
        }
        softList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        softList.setAdapter(adapter);


        messageText = (TextView) findViewById(com.renvenix.x431.diag.R.id.tv_show_message_new);
        messageText.setText(message);
        closeButton = (ImageView) findViewById(com.renvenix.x431.diag.R.id.image_btn_close);
        closeButton.setVisibility(View.VISIBLE);
        // Dismisses only while showing, so dismiss() and its preference writes do not run for a
        // dialog that is not on screen.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        firstButton = (Button) findViewById(com.renvenix.x431.diag.R.id.button1);
        // The first button stays hidden, and because resolveTradition checks isVisible, a spoken
        // command can never click it.
        firstButton.setVisibility(View.GONE);
        actionButton = (Button) findViewById(com.renvenix.x431.diag.R.id.button2);
        // With the software_center feature off, the button shows the closed label instead of the
        // software-center label.
        if (!AppUtils.isFeatureEnabled(this.context, "", "software_center")) {
            actionButton.setText(this.context.getString(com.renvenix.x431.diag.R.string.message_closed));
        } else {
            actionButton.setText(this.context.getString(com.renvenix.x431.diag.R.string.software_center));
        }
        boolean flag = false;
        // The restricted edition and the named app variant hide the action button entirely,
        // leaving only the close icon.
        if (AppUtils.isRestrictedEdition() || AppUtils.isAppVariant("asTech_AIO_Audatex_APP")) {
            flag = true;
        }
        if (flag) {
            actionButton.setVisibility(View.GONE);
        }

        if (DeviceModelUtils.isLightThemeModel()) {
            View linearCheckbox = findViewById(com.renvenix.x431.diag.R.id.linear_checkbox);
            linearCheckbox.setBackgroundColor(this.context.getColor(com.calleza.cybersdk.R.color.white));
            View layoutContent = findViewById(com.renvenix.x431.diag.R.id.layout_content);
            layoutContent.setBackgroundColor(this.context.getColor(com.calleza.cybersdk.R.color.white));
        }
        // An alpha of 0 on the decor background lets only the inflated layout's own backgrounds
        // show around the content.
        getWindow().getDecorView().getBackground().setAlpha(0);
        firstButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ExpiredPromptDialog.this.dismiss();
            }

        });
        actionButton.setOnClickListener(new ActionButtonClickListener(this, context));
        // The size listener is registered here and again in show(), because dismiss() clears it.
        if (AppUtils.isMultiWindowSupported() && context instanceof MultiWindowHost) {
            ((MultiWindowHost) context).setOnMutiSizeChangeListener(sizeListener);
        }
    }


    /**
     * Calls super.dismiss() first, then clears the size listener so the host stops calling back
     * into this dialog. It then persists the checkbox and unregisters the speech controller under
     * the same simple class name that show() used.
     */
    @Override
    public final void dismiss() {

        super.dismiss();
        if (AppUtils.isMultiWindowSupported() && context instanceof MultiWindowHost) {
            ((MultiWindowHost) context).setOnMutiSizeChangeListener(null);
        }
        // In this edition the checkbox means "show again", so its state is stored inverted
        if (AppUtils.isAlternateEdition(context)) {
            PreferenceStore.getInstance(context).putBoolean("is_show_expired_prompt", !remindCheckBox.isChecked());
            PreferenceStore.getInstance(context).putBoolean("expired_remind", !remindCheckBox.isChecked());
        } else {
            // In other editions the checked state is stored as is, so checked gives true for both
            // keys.
            PreferenceStore.getInstance(context).putBoolean("is_show_expired_prompt", remindCheckBox.isChecked());
            PreferenceStore.getInstance(context).putBoolean("expired_remind", remindCheckBox.isChecked());
        }

        if (AppUtils.isSpeechEnabled(context)) {
            SpeechCmdController.getInstance().unregisterController(ExpiredPromptDialog.class.getSimpleName());
        }
    }

    /**
     * Registering again restores a listener cleared by an earlier dismiss. The host's current
     * window percent is applied at once, so a reshown dialog is sized correctly without waiting
     * for a size change.
     */
    @Override
    public final void show() {
        super.show();
        if (AppUtils.isMultiWindowSupported() && this.context instanceof MultiWindowHost) {
            ((MultiWindowHost) context).setOnMutiSizeChangeListener(sizeListener);
            updateWindowSize(((MultiWindowHost) context).getWindowPercent());
        }
        if (AppUtils.isSpeechEnabled(context)) {
            SpeechCmdController.getInstance().registerController(this, ExpiredPromptDialog.class.getSimpleName());
        }
    }


    /**
     * 33 gives ratio 0.33 and 12sp, and 50 gives 0.45 and 14sp. 67 and 100 keep 0.5 with 16sp but
     * take the wrap-content branch, and any other value keeps 0.5 with no text size change. For
     * example, 50 on a 1200-pixel-wide screen sets the width to (int)(1200*0.45)=540.
     */
    public final void updateWindowSize(int windowPercent) {
        double widthRatio = 0.5;
        switch (windowPercent) {
            case 33:
                widthRatio = 0.33;
                applyTextSize(12);
                break;
            case 50:
                widthRatio = 0.45;
                applyTextSize(14);
                break;
            case 67:
            case 100:
                applyTextSize(16);
                break;
        }
        // The display-metrics width is used unless the context is an Activity, in which case
        // DensityUtils supplies the screen width from index 0 of its result.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        if (context != null && context instanceof Activity) {
            int[] wh = DensityUtils.getScreenSize((Activity) context);
            width = wh[0];
        }
        Window diaWindow = ExpiredPromptDialog.this.getWindow();
        WindowManager.LayoutParams lp = diaWindow.getAttributes();
        diaWindow.setGravity(Gravity.CENTER);
        // Percents of 67 and above let the window wrap its content; smaller ones set a fixed pixel
        // width from the ratio.
        if (widthRatio == 0 || windowPercent >= 67) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = (int) (width * widthRatio); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.CENTER;
        diaWindow.setAttributes(lp);
    }

    /**
     * Only the first button's text size is changed, in sp units; the null check covers calls made
     * while that field is still unset.
     */
    public final void applyTextSize(int textSize) {
        final int size = textSize;
        if (firstButton != null) {
            firstButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * The host passes its new window percent as size and the dialog resizes from it; otherSize is
     * not used.
     */
    public OnSizeChangeListener sizeListener = new OnSizeChangeListener() {
        @Override
        public final void onSizeChange(int size, int otherSize) {
            updateWindowSize(size);

        }
    };

    /**
     * Binds each software name string to one row, and in the alternate edition the name is drawn
     * in white.
     */
    public final class SoftwareListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SoftwareListAdapter(List<String> data) {
            super(com.renvenix.x431.diag.R.layout.item_software_rv, data);
        }

        @Override
        public final void convert(BaseViewHolder helper, String item) {
            helper.setText(com.renvenix.x431.diag.R.id.tv_software_name, item);
            if (AppUtils.isAlternateEdition(mContext))
                helper.setTextColor(com.renvenix.x431.diag.R.id.tv_software_name, mContext.getColor(com.calleza.cybersdk.R.color.white));
        }
    }
}
