package app.device2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The page of an ended trial: it shows the trial-limit prompt (LoginPromptAction), whose buttons
 * register, sign in or quit the app, with this page's context. No first-commit file opens it.
 */
public class HostFragment2 extends BaseFragment {
    public Context context;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        TextView text = new TextView(context);
        text.setText(R.string.register_dialog_content);
        new LoginPromptAction(this).show(context);
        return text;
    }
}
