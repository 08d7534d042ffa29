package loginpage;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.model.BaseSpeechCmdResult;
import com.renvenix.x431pro.activity.login.LoginDialog;

import diag.menu.DiagSpeechCmdResult;
import loginhost.LoginPageHost;

/**
 * One tab of the login dialog: its view (a column of inputs and buttons), tag and header.
 */
public abstract class BaseLoginPage {

    public final Context context;
    public final LoginPageHost host;
    public final Bundle bundle;
    public final LoginDialog listener;
    public final LinearLayout contentView;
    public final TextView headerView;

    public BaseLoginPage(ViewPager viewPager, LoginPageHost host, Bundle bundle, LoginDialog listener) {
        this.context = viewPager.getContext();
        this.host = host;
        this.bundle = bundle;
        this.listener = listener;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        contentView.setPadding(pad, pad, pad, pad);
        headerView = new TextView(context);
        headerView.setVisibility(View.GONE);
        contentView.addView(headerView);
    }

    public abstract String getTag();

    public View getHeaderView() {
        return headerView;
    }

    public DiagSpeechCmdResult search(String content) {
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        result.setResult(BaseSpeechCmdResult.DEAL_ERROR);
        return result;
    }

    protected EditText addInput(int hintRes, int inputType, String text) {
        return addInput(new EditText(context), hintRes, inputType, text);
    }

    protected <T extends EditText> T addInput(T editText, int hintRes, int inputType, String text) {
        editText.setHint(hintRes);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        editText.setText(text);
        contentView.addView(editText);
        return editText;
    }

    protected EditText addPasswordInput(int hintRes) {
        return addInput(hintRes, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "");
    }

    protected Button addButton(int textRes, View.OnClickListener clickListener) {
        Button button = new Button(context);
        button.setText(textRes);
        button.setOnClickListener(clickListener);
        contentView.addView(button);
        return button;
    }
}
