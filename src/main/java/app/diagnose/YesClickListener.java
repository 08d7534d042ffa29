package app.diagnose;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

/**
 * A diagnose page showing the vehicle software's buttons (argument "items", as ItemMenuFragment
 * takes them) in a DynamicButtonGroup. While the page is shown, the broadcast ACTION_BUTTONS_CHANGED
 * reloads the row from its button source (ButtonGroupReceiver). No first-commit file opens this
 * page or sends that broadcast.
 */
public class YesClickListener extends BaseFragment {
    public static final String ACTION_BUTTONS_CHANGED = "app.diagnose.BUTTONS_CHANGED";
    public Context context;
    public String title;
    public DynamicButtonGroup buttonGroup;
    public ButtonSource buttonSource = new ButtonSource();
    public ButtonGroupReceiver receiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            if (arguments.getSerializable("items") != null) {
                buttonSource.buttons = (ArrayList<BasicButtonBean>) arguments.getSerializable("items");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        buttonGroup = new DynamicButtonGroup(context);
        buttonGroup.setButtons(buttonSource.getButtons());
        layout.addView(buttonGroup);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        receiver = new ButtonGroupReceiver(this);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_BUTTONS_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onPause();
    }

    @Override
    public String getFragmentTitle() {
        return title == null ? "" : title;
    }

    /** The buttons the page's row shows; the row reloads from here on ACTION_BUTTONS_CHANGED. */
    public static final class ButtonSource {
        public ArrayList<BasicButtonBean> buttons = new ArrayList<>();

        public ArrayList<BasicButtonBean> getButtons() {
            return buttons;
        }
    }
}
