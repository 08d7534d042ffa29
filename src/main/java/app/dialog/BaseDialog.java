package app.dialog;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;

import diag.menu.DiagSpeechCmdResult;
import speech.TraditionCommandResolver;

/**
 * Stands in for the app's missing common dialog: a title bar, a content area filled by the
 * subclass hook (or a message text) and up to three buttons (button1 positive, button2 negative,
 * button3 neutral) whose clicks run the given listener and dismiss when asked. A spoken command
 * naming a visible button clicks it; other commands go to the subclass's speech hook.
 */
public class BaseDialog extends android.app.Dialog implements View.OnClickListener, TraditionCommandResolver {

    public Context context;
    public Context dialogContext;
    public Context mContext;
    public View contentView;
    public View rootView;
    public View headerView;
    public View topActionView;
    public TextView titleView;
    public TextView messageView;
    public ViewGroup contentLayout;
    private LinearLayout buttonLayout;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public Button confirmButton;
    public Button cancelButton;
    public Button middleButton;
    public Button skipButton;
    public Button clearButton;
    public Button addButton;
    public boolean autoDismiss = true;
    public boolean keepOpen;
    public boolean cancelOnTouchOutside = true;
    /** False keeps the dialog open on the back key. */
    public boolean cancelOnBackPressed = true;
    private int buttonMode;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener neutralListener;
    private boolean positiveDismiss = true;
    private boolean negativeDismiss = true;
    private boolean neutralDismiss = true;
    private final ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            BaseDialog.this.onConfigurationChanged(newConfig);
        }

        @Override
        public void onLowMemory() {
        }
    };

    public BaseDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.dialogContext = context;
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_base, null);
        headerView = rootView.findViewById(R.id.layout_title);
        topActionView = rootView.findViewById(R.id.title_right_image);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        positiveButton = (Button) rootView.findViewById(R.id.button1);
        negativeButton = (Button) rootView.findViewById(R.id.button2);
        neutralButton = (Button) rootView.findViewById(R.id.button3);
        confirmButton = positiveButton;
        cancelButton = negativeButton;
        skipButton = negativeButton;
        clearButton = negativeButton;
        middleButton = neutralButton;
        addButton = neutralButton;
        for (int i = 1; i <= 3; i++) {
            buttonAt(i).setOnClickListener(this);
            buttonAt(i).setVisibility(View.GONE);
        }
        messageView.setVisibility(View.GONE);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = createContentView();
        if (content != null && content.getParent() == null) {
            contentView = content;
            contentLayout.removeAllViews();
            contentLayout.addView(content, new ViewGroup.LayoutParams(-1, -2));
        }
        if (getTitleView() == null) {
            headerView.setVisibility(View.GONE);
        }
        applyButtonMode();
        adjustWindowSize();
    }

    @Override
    public void onStart() {
        super.onStart();
        context.getApplicationContext().registerComponentCallbacks(configCallbacks);
    }

    @Override
    public void onStop() {
        context.getApplicationContext().unregisterComponentCallbacks(configCallbacks);
        super.onStop();
    }

    /* The content hook; subclasses override whichever of these names they were written with. */
    public View createContentView() {
        return getContentView();
    }

    public View getContentView() {
        return getCustomView();
    }

    public View getCustomView() {
        return getView();
    }

    public View getView() {
        return getRootView();
    }

    public View getRootView() {
        return createView();
    }

    public View createView() {
        return getAnchorView();
    }

    public View getAnchorView() {
        return null;
    }

    public View getTitleView() {
        return headerView;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(context.getText(titleId));
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setTitleVisible(boolean visible) {
        headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleEnabled(boolean enabled) {
        setTitleVisible(enabled);
    }

    public void initTitle(boolean visible) {
        setTitleVisible(visible);
    }

    public void setTitleIcon(int resId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setIcon(int resId) {
        setTitleIcon(resId);
    }

    public void setIconResource(int resId) {
        setTitleIcon(resId);
    }

    /* Tip type: 0 no icon, 1 information, 2 warning. */
    public void setTipType(int type) {
        setTitleIcon(type == 1 ? R.drawable.dialog_icon_indicator_info : type == 2 ? R.drawable.warning : 0);
    }

    public void setIconType(int type) {
        setTipType(type);
    }

    public void setAlertType(int type) {
        setTipType(type);
    }

    public void setDialogType(int type) {
        setTipType(type);
    }

    public void setType(int type) {
        setTipType(type);
    }

    public void setContentMode(int type) {
        setTipType(type);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(context.getText(resId));
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setMessageText(int resId) {
        setMessage(resId);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setDialogText(String message) {
        setMessage(message);
    }

    public void setMessageRes(int resId) {
        setMessage(resId);
    }

    public void setMessageResource(int resId) {
        setMessage(resId);
    }

    public void setMessageId(int resId) {
        setMessage(resId);
    }

    /* 1 centres the message, 2 aligns it to the start, anything else keeps the default. */
    public void setMessageGravity(int mode) {
        if (mode == 1) {
            messageView.setGravity(Gravity.CENTER);
        } else if (mode == 2) {
            messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }

    public void setAlignment(int mode) {
        setMessageGravity(mode);
    }

    public void setPositiveButton(CharSequence text, boolean dismiss, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        positiveDismiss = dismiss;
        positiveListener = listener;
    }

    public void setPositiveButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(context.getText(textId), dismiss, listener);
    }

    public void setConfirmButton(CharSequence text, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(text, dismiss, listener);
    }

    public void setConfirmButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(textId, dismiss, listener);
    }

    public void setOkButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(textId, dismiss, listener);
    }

    public void setRightButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(textId, dismiss, listener);
    }

    public void setSingleButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(textId, dismiss, listener);
    }

    public void setButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(textId, dismiss, listener);
    }

    public void setButton(String text, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(text, dismiss, listener);
    }

    public void setNegativeButton(CharSequence text, boolean dismiss, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeDismiss = dismiss;
        negativeListener = listener;
    }

    public void setNegativeButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setNegativeButton(context.getText(textId), dismiss, listener);
    }

    public void setCancelButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setNegativeButton(textId, dismiss, listener);
    }

    public void setLeftButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setNegativeButton(textId, dismiss, listener);
    }

    public void setNeutralButton(int textId, View.OnClickListener listener) {
        neutralButton.setText(textId);
        neutralButton.setVisibility(View.VISIBLE);
        neutralDismiss = autoDismiss;
        neutralListener = listener;
    }

    public void setCancelButtonVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonsVisibility(int visibility) {
        buttonLayout.setVisibility(visibility);
    }

    /* Buttons are numbered 1 positive, 2 negative, 3 neutral. */
    private Button buttonAt(int index) {
        return index == 1 ? positiveButton : index == 2 ? negativeButton : neutralButton;
    }

    public void setButtonColor(int index, int color) {
        buttonAt(index).setTextColor(color);
    }

    public void setButtonTextColor(int index, int color) {
        setButtonColor(index, color);
    }

    public void highlightButton(int index) {
        buttonAt(index).setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setupButton(int index) {
        highlightButton(index);
    }

    public void setButtonOrientation(int orientation) {
        buttonLayout.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /* Button mode 0 lets the visible buttons wrap their text; other modes share the bar equally. */
    public void setButtonMode(int mode) {
        buttonMode = mode;
        applyButtonMode();
    }

    public void setButtonCount(int mode) {
        setButtonMode(mode);
    }

    public void setButtonStyle(int mode) {
        setButtonMode(mode);
    }

    public void setButtonLayout(int mode) {
        setButtonMode(mode);
    }

    public void setButtonsLayout(int mode) {
        setButtonMode(mode);
    }

    public void setStyle(int mode) {
        setButtonMode(mode);
    }

    public void setDialogStyle(int mode) {
        setButtonMode(mode);
    }

    private void applyButtonMode() {
        for (int i = 1; i <= 3; i++) {
            if (buttonAt(i).getParent() != buttonLayout) {
                continue;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonAt(i).getLayoutParams();
            params.width = buttonMode == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            params.weight = buttonMode == 0 ? 0f : 1f;
            buttonAt(i).setLayoutParams(params);
        }
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    /* Style hooks: a see-through window so the layout's own background shows. */
    public void applyStyle() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void applyCustomLayout() {
        applyStyle();
    }

    public void setupDialog() {
        applyStyle();
    }

    public void initStyle() {
        applyStyle();
    }

    public void initViews() {
        applyStyle();
    }

    public void prepareLayout() {
        applyStyle();
    }

    public void applyThrottleStyle() {
        applyStyle();
    }

    /* Width as a share of the screen for the app's window percentage (33, 50, 67 or 100). */
    public double getWidthRatio(int windowPercent) {
        if (windowPercent == 33) {
            return 0.33d;
        }
        if (windowPercent == 50) {
            return 0.45d;
        }
        return 0.5d;
    }

    public void adjustWindowWidth(int windowPercent) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * getWidthRatio(windowPercent));
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    public void adjustWidth(int windowPercent) {
        adjustWindowWidth(windowPercent);
    }

    public void adjustWindowSize() {
        adjustWindowWidth(MainActivity.lastWindowPercent);
    }

    public void applyScreenSize() {
        adjustWindowSize();
    }

    public void applyDialogSize() {
        adjustWindowSize();
    }

    public void updateWindowLayout() {
        adjustWindowSize();
    }

    /* fullWidth stretches the window across the screen; otherwise the usual width applies. */
    public void setupWindow(boolean fullWidth) {
        if (fullWidth) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            adjustWindowSize();
        }
    }

    public void refreshLayout() {
        adjustWindowSize();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        onConfigChanged(newConfig);
    }

    public void onConfigChanged(Configuration newConfig) {
        onConfigChange(newConfig);
    }

    public void onConfigChange(Configuration newConfig) {
        refreshLayout();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button1) {
            onFirstButtonClick(view);
        } else if (id == R.id.button2) {
            onSecondButtonClick(view);
        } else if (id == R.id.button3) {
            onThirdButtonClick(view);
        }
    }

    /* Click hooks: each name hands on to the next, so a subclass may override any of them. */
    public void onFirstButtonClick(View view) {
        onPositiveButtonClick(view);
    }

    public void onPositiveButtonClick(View view) {
        onPositiveClick(view);
    }

    public void onPositiveClick(View view) {
        onConfirmClick(view);
    }

    public void onConfirmClick(View view) {
        onConfirm(view);
    }

    public void onConfirm(View view) {
        onRightButtonClick(view);
    }

    public void onRightButtonClick(View view) {
        runButton(view, positiveListener, positiveDismiss);
    }

    public void onSecondButtonClick(View view) {
        onNegativeButtonClick(view);
    }

    public void onNegativeButtonClick(View view) {
        onNegativeClick(view);
    }

    public void onNegativeClick(View view) {
        onCancelClick(view);
    }

    public void onCancelClick(View view) {
        onLeftButtonClick(view);
    }

    public void onLeftButtonClick(View view) {
        onCancel(view);
    }

    public void onCancel(View view) {
        runButton(view, negativeListener, negativeDismiss);
    }

    public void onThirdButtonClick(View view) {
        runButton(view, neutralListener, neutralDismiss);
    }

    private void runButton(View view, View.OnClickListener listener, boolean dismiss) {
        if (listener != null) {
            listener.onClick(view);
        }
        if (dismiss && !keepOpen) {
            dismiss();
        }
    }

    /** Set while a button click came from a speech command; speakId is that button's id. */
    public boolean speakPending;
    public int speakId = -1;

    @Override
    public DiagSpeechCmdResult resolveTradition(String command) {
        for (int i = 1; i <= 3; i++) {
            Button button = buttonAt(i);
            if (button.getVisibility() == View.VISIBLE && command != null
                    && command.trim().equalsIgnoreCase(button.getText().toString().trim())) {
                DiagSpeechCmdResult result = new DiagSpeechCmdResult();
                result.setResult(0);
                // A spoken click asks the handler to speak its answer back.
                speakPending = true;
                speakId = button.getId();
                button.performClick();
                return result;
            }
        }
        return matchItem(command);
    }

    /* Speech hooks: each name hands on to the next; the last leaves the command unhandled. */
    public DiagSpeechCmdResult matchItem(String command) {
        return onTitleMatched(command);
    }

    public DiagSpeechCmdResult onTitleMatched(String command) {
        return handleSpeechResult(command);
    }

    public DiagSpeechCmdResult handleSpeechResult(String command) {
        return findCar(command);
    }

    public DiagSpeechCmdResult findCar(String command) {
        return search(command);
    }

    public DiagSpeechCmdResult search(String command) {
        return new DiagSpeechCmdResult();
    }

    @Override
    public void onBackPressed() {
        if (cancelOnBackPressed) {
            super.onBackPressed();
        }
    }
}
