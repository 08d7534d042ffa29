package app.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.SpinnerPopup;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The page on which the vehicle software asks for one value out of a list: the value shows in a
 * text that opens the list as a dropdown, and the confirm button sends the chosen value's index.
 */
public class ItemMenuFragment extends BaseFragment {
    public Context context;
    /** The dropdowns open on this page, by the text they write into. */
    public final Map<TextView, SpinnerPopup> popupMap = new HashMap<>();
    /** The page's shared dropdown. */
    public SpinnerPopup popup;
    /** Set once the choice has gone to the vehicle software. */
    public boolean selectionSent;
    public DiagnoseActivity diagnoseCallback;
    /** The type the choice is answered with. */
    public String commandId = FeedbackUtil.getMenuListType();
    public String title;
    public ArrayList<BasicButtonBean> items = new ArrayList<>();
    public TextView valueView;
    public Button confirmButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        diagnoseCallback = commandSender;
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            if (arguments.getSerializable("items") != null) {
                items = (ArrayList<BasicButtonBean>) arguments.getSerializable("items");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) context.getResources().getDimension(com.chad.library.R.dimen.dp_10);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        valueView = new TextView(context);
        valueView.setPadding(padding, padding, padding, padding);
        valueView.setText(items.isEmpty() ? "" : items.get(0).getTitle());
        valueView.setOnClickListener(new DropdownClickListener2(this, items, valueView));
        layout.addView(valueView);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(new MenuItemClickListener(this, items, valueView, confirmButton));
        layout.addView(confirmButton);
        return layout;
    }

    @Override
    public String getFragmentTitle() {
        return title == null ? "" : title;
    }

    /** A choice is made: the page's dropdowns close. */
    public static void onSelectionMade(ItemMenuFragment fragment) {
        for (SpinnerPopup open : fragment.popupMap.values()) {
            open.dismiss();
        }
        if (fragment.popup != null) {
            fragment.popup.dismiss();
        }
    }

    /** Sends the chosen index to the vehicle software, as a menu choice is answered. */
    public static void sendSelection(ItemMenuFragment fragment, String commandId, byte index) {
        if (fragment.commandSender != null) {
            fragment.commandSender.sendCommand(commandId, String.valueOf(index & 0xFF), 3);
        }
    }
}
