package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.renvenix.x431.diag.R;

/**
 * Stands in for the app's missing message dialog: a BaseDialog showing a title and a message,
 * with show helpers that set both and open it.
 */
public class MessageDialog extends BaseDialog {

    public String defaultTitle;
    /** A running-task bar under the message, hidden until a caller shows it. */
    public ProgressBar progressView;

    public MessageDialog(Context context) {
        super(context);
        defaultTitle = context.getString(R.string.dialog_title_default);
        messageView.setVisibility(View.VISIBLE);
        progressView = (ProgressBar) rootView.findViewById(R.id.horizontal_progress);
    }

    public MessageDialog(Context context, CharSequence message) {
        this(context);
        setMessage(message);
    }

    public MessageDialog(Context context, int messageId) {
        this(context, context.getText(messageId));
    }

    public MessageDialog(Context context, int messageId, boolean cancelable, boolean cancelOnTouchOutside) {
        this(context, messageId);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public MessageDialog(Context context, CharSequence title, CharSequence message) {
        this(context, message);
        setTitle(title);
    }

    public MessageDialog(Context context, int titleId, int messageId) {
        this(context, context.getText(titleId), context.getText(messageId));
    }

    public MessageDialog(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        this(context, title, message);
        setCancelable(cancelable);
    }

    public MessageDialog(Context context, int titleId, int messageId, boolean cancelable) {
        this(context, context.getText(titleId), context.getText(messageId), cancelable);
    }

    public MessageDialog(Context context, CharSequence title, CharSequence message, boolean cancelable, boolean cancelOnTouchOutside) {
        this(context, title, message, cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public MessageDialog(Context context, int titleId, int messageId, boolean cancelable, boolean cancelOnTouchOutside) {
        this(context, context.getText(titleId), context.getText(messageId), cancelable, cancelOnTouchOutside);
    }

    public void show(CharSequence title, CharSequence message) {
        setTitle(title);
        setMessage(message);
        show();
    }

    public void show(int titleId, int messageId) {
        show(context.getText(titleId), context.getText(messageId));
    }

    public void showMessage(String title, String message) {
        show(title, message);
    }

    public void showMessage(int titleId, int messageId) {
        show(titleId, messageId);
    }

    /* The third text labels the confirm button, which then just closes the dialog. */
    public void showMessage(String title, String message, String buttonText) {
        setPositiveButton(buttonText, true, null);
        show(title, message);
    }

    /* The confirm button runs the listener, then closes the dialog. */
    public void showMessage(String title, String message, String buttonText, View.OnClickListener listener) {
        setPositiveButton(buttonText, true, listener);
        show(title, message);
    }

    /* A confirm button and a second option button, each with its own listener. */
    public void showMessageWithOption(String title, String message, String buttonText, View.OnClickListener listener,
            String optionText, View.OnClickListener optionListener) {
        setPositiveButton(buttonText, true, listener);
        setNegativeButton(optionText, true, optionListener);
        show(title, message);
    }

    public void showTip(String title, String message) {
        show(title, message);
    }

    public void showTipById(int titleId, int messageId) {
        show(titleId, messageId);
    }

    public void showTips(int titleId, int messageId) {
        show(titleId, messageId);
    }

    public void showDialog(int titleId, int messageId) {
        show(titleId, messageId);
    }

    public void showMessageRes(int titleId, int messageId) {
        show(titleId, messageId);
    }

    public void setTitleAndMessage(int titleId, int messageId) {
        show(titleId, messageId);
    }
}
