package app.diagnose;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseDialog;
import app.widget.ButtonPanel;
import command.CommandSender;

/**
 * The vehicle software's sign-in prompt: its message and buttons show in a ButtonPanel, and the
 * panel's confirm (BasicButtonViewHolder) answers with the first enabled button, sent as its index
 * the way ButtonListDialog sends a pressed button. No first-commit file opens this dialog.
 */
public final class LoginDialog extends BaseDialog {
    public ArrayList<BasicButtonBean> buttons;
    public CommandSender listener;
    public ButtonPanel buttonPanel;

    public LoginDialog(Context context, String title, String content, ArrayList<BasicButtonBean> buttons, CommandSender listener) {
        super(context);
        this.buttons = buttons;
        this.listener = listener;
        setTitleText(title);
        setContent(content);
        setCancelable(false);
    }

    @Override
    public View getContentView() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (buttons != null) {
            for (BasicButtonBean button : buttons) {
                TextView title = new TextView(context);
                title.setText(button.getTitle());
                title.setEnabled(button.isEnable());
                list.addView(title);
            }
        }
        buttonPanel = new ButtonPanel(context);
        buttonPanel.setHolder(new BasicButtonViewHolder(this, list));
        return buttonPanel;
    }

    /** Answers with the first enabled button of the list and closes the dialog. */
    public void handleButtons(List<BasicButtonBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isEnable()) {
                if (listener != null) {
                    listener.sendCommand("70", String.valueOf(i), 3);
                }
                break;
            }
        }
        dismiss();
    }
}
