/*
 * Abstract chooser that puts each given string on one of its layout's preset buttons and reports
 * the chosen text through onItemSelected, from either a tap or a speech answer. Buttons are filled
 * in list order. Items beyond the layout's button count get no button, and unused buttons keep
 * their state from the layout.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util2.CoreUtils;
import app.speech.AiuiUtil;
import diag.menu.DiagSpeechCmdResult;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectItemDialog extends BaseDialog {

    public abstract void onItemSelected(String item);

    public List<String> items = new ArrayList<String>();
    public View contentView = null;

    public SelectItemDialog(Context context, List<String> items, String title) {
        super(context);
        this.setTitle(title);
        // The caller's list is kept as given; matchItem searches it later, so list order decides
        // ties.
        this.items = items;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_auto_type_select, null);

        LinearLayout viewBtns = (LinearLayout) contentView.findViewById(R.id.view_btns);
        int count = viewBtns.getChildCount();
        for (int index = 0; index < items.size(); index++) {
            if (index < count) {
                final Button button = (Button) viewBtns.getChildAt(index);
                button.setText(items.get(index));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The button's current text, not the list entry, is logged and passed on;
                        // the two match as long as nothing relabels the button.
                        CoreUtils.logInfo("marlin", "yesOnClick:" + button.getText().toString());
                        onItemSelected(button.getText().toString()); // 选中后的回调
                        // The callback runs before the dialog is dismissed.
                        SelectItemDialog.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * 按语音识别结果匹配选项，先精确匹配，再相似匹配
     */
    @Override
    public final DiagSpeechCmdResult matchItem(String answer) {
        CoreUtils.logInfo("kestrel", "对话框SelectItemDialog 识别:" + answer);
        DiagSpeechCmdResult cmdResult = new DiagSpeechCmdResult();
        // Two passes: an exact normalized match anywhere beats an earlier item that is only
        // similar. The first hit in each pass selects, dismisses and returns result 0. Every item
        // is searched, including items that got no button.
        for (String item : items)
            if (AiuiUtil.isEqualNormalized(item, answer)) {
                onItemSelected(item);
                super.dismiss();
                cmdResult.setResult(0);
                return cmdResult;
            }
        for (String item : items){
            if(AiuiUtil.isSimilar(item,answer)){
                onItemSelected(item);
                super.dismiss();
                cmdResult.setResult(0);
                return cmdResult;
            }
        }
        // With no match, the dialog stays open and the base class handles the answer.
        return super.matchItem(answer);
    }
}
