/*
 * Shows a dialog with one button per BasicButtonBean, inflating a row into the bottom container
 * for each entry. A button's view id is its position in the list, and onClick turns that id into
 * the key string sent through the optional CommandSender before dismissing. clickButtonByTitle
 * follows the same path by title: it finds the index of the title and passes a throwaway view
 * carrying that index as its id.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import command.CommandSender;

/**
 * Genaral dialog with infinity number of buttons.
 */

public final class ButtonListDialog extends BaseDialog {
    public Context context;
    public ArrayList<BasicButtonBean> buttons;
    public LinearLayout buttonContainer;
    public CommandSender listener = null;

    public ButtonListDialog(Context context, String title, String content, ArrayList<BasicButtonBean> button) {
        super(context);
        this.context = context;
        setTitleText(title);
        setContent(content);
        // Not cancelable, so the back key does not close it; the button handler dismisses it.
        setCancelable(false);
        this.buttons = button;
        int count = buttons.size();
        buttonContainer = (LinearLayout) findViewById(R.id.linearlayout_bottom_btn);

        for (int i = 0; i < count; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_button_dialog_custom_btn,
                    buttonContainer);
            // inflate with a root attaches the row and returns the container, so this lookup
            // searches every row. It finds the new row's title only because each earlier title
            // already had its id replaced by its index.
            TextView btn = (TextView) v.findViewById(R.id.tv_title);
            btn.setId(i);
            btn.setSingleLine(true);
            // Appending "" makes a null title show as the text "null".
            btn.setText(buttons.get(i).getTitle() + "");
            btn.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The key is the decimal index; for example, the third button sends "2".
        String key = id + "";
        if (listener != null) {
            listener.sendCommand("70", key, 3);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 简单处理点击事件
     */
    public final boolean clickButtonByTitle(String cmdKey) {
        if (TextUtils.isEmpty(cmdKey))
            return false;

        // Case-insensitive search for the first match; if nothing matches, i ends equal to size().
        int i = 0;
        for (; i < this.buttons.size(); i++) {
            if (cmdKey.equalsIgnoreCase(this.buttons.get(i).getTitle())) {
                break;
            }
        }
        if (i < this.buttons.size()) {
            // The bare view only carries the index, so the command, the dismiss and the tracking
            // all run as they do for a real tap.
            View v = new View(this.context);
            v.setId(i);
            this.onClick(v);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final View getContentView() {
        return null;
    }
}
