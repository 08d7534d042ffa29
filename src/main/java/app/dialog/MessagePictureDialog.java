/*
 * Abstract dialog with a message, a picture, an optional tip checkbox, and a container that
 * callers can fill with extra text and images. After the base dialog handles a positive or
 * negative click, the click is forwarded to onCheckBoxButtonClicked with 1 or 2 and the current
 * checkbox state. The checkbox row starts hidden and appears only after showCheckBox.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class MessagePictureDialog extends BaseDialog {
    public MessagePictureDialog(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_message_picture, null);
        // The root is inflated without a parent and so has no layout params of its own;
        // wrap-content params are set here.
        ViewGroup.LayoutParams contentViewLP = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(contentViewLP);
        messageText = (TextView) contentView.findViewById(R.id.tv_message);
        pictureView = (ImageView) contentView.findViewById(R.id.iv_picture);
        messageContainer = (LinearLayout) contentView.findViewById(R.id.ll_message_container);
        checkBoxContainer = (RelativeLayout) contentView.findViewById(R.id.linear_checkbox);
        checkBox = (CheckBox) contentView.findViewById(R.id.cb_tip);
        // Stays hidden until showCheckBox is called.
        checkBoxContainer.setVisibility(View.GONE);
    }

    /**
     * Title, message and picture are resource ids applied on top of the basic layout.
     */
    public MessagePictureDialog(Context context, int dialogTitle, int messageId, int drawableId, boolean cancelable) {
        this(context);
        this.setTitle(dialogTitle);
        this.setCancelable(cancelable);
        messageText.setText(messageId);
        pictureView.setImageResource(drawableId);
    }

    public CheckBox checkBox;
    public TextView messageText;
    public RelativeLayout checkBoxContainer;
    public ImageView pictureView;
    public LinearLayout messageContainer;
    public View contentView = null;

    @Override
    public final View getContentView() {
        return contentView;
    }

    public abstract void onCheckBoxButtonClicked(int button, boolean isChecked);

    @Override
    public final void onPositiveButtonClick(View v) {
        // Base handling runs first, so subclasses are told about the click only after the base
        // dialog has processed it.
        super.onPositiveButtonClick(v);
        onCheckBoxButtonClicked(1, checkBox.isChecked());
    }

    @Override
    public final void onNegativeButtonClick(View v) {
        super.onNegativeButtonClick(v);
        onCheckBoxButtonClicked(2, checkBox.isChecked());
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * Each call appends a new TextView at size 20 after any earlier additions; nothing is added if
     * the container is missing.
     */
    public final void addText(String contentText, int color, LinearLayout.LayoutParams params) {
        TextView text = new TextView(context);
        text.setText(contentText);
        text.setTextSize(2, 20);
        text.setTextColor(color);
        if (messageContainer != null) messageContainer.addView(text, params);
    }

    /**
     * Images are scaled to fit from the start edge and appended in call order, as in addText.
     */
    public final void addImage(int drawableId, LinearLayout.LayoutParams params) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_START);
        image.setImageResource(drawableId);
        if (messageContainer != null) messageContainer.addView(image, params);
    }

    public final void setTipText(String tipText) {
        TextView tipTextView = (TextView) contentView.findViewById(R.id.tv_tip);
        tipTextView.setText(tipText);
        // Tapping the tip text toggles the checkbox; calling setTipText again replaces this
        // listener.
        tipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (checkBox != null) checkBox.toggle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示选择框
     */
    public final void showCheckBox() {
        if (checkBoxContainer != null) {
            checkBoxContainer.setVisibility(View.VISIBLE);
        }
        if (checkBox != null) {
            // A new listener object is attached on every call.
            checkBox.setOnClickListener(new CheckBoxClickListener(this));
        }
    }

    /**
     * 取消选择框的选中状态
     */
    public final void uncheckBox() {
        // Only the checked state is reset; visibility stays as it is.
        if (checkBox != null) checkBox.setChecked(false);
    }
}
