package diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicInputDataBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.MulitInputFilterTextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.diagnose.BaseFragment;

/**
 * The custom-input page of the vehicle software: one row per input, each a prefix picked from the
 * row's choices (a filtering field) and the typed value. Confirm sends every row to the software
 * as commandType; with commandType "2920" a picked prefix sends its row at once
 * (FilterTextItemClickListener). Arguments: "title", "commandType", "commandArgs", "result" and
 * "data" (the rows, as BasicInputDataBean: title and choices). The diagnose router has no request
 * type for it, so no first-commit file opens it.
 */
public class CustomInputFragment extends BaseFragment {
    public String title;
    public String commandType = "";
    public String commandArgs = "";
    public final ArrayList<InputItem> inputItems = new ArrayList<>();
    public ItemAdapter adapter;
    public TextView resultView;
    private String result = "";

    /** One row: its label, the prefixes to pick from, the picked prefix and the typed value. */
    public static final class InputItem {
        public final String title;
        public final ArrayList<String> prefixes;
        public String prefix = "";
        public String value = "";

        public InputItem(String title, ArrayList<String> prefixes) {
            this.title = title;
            this.prefixes = prefixes;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        inputItems.clear();
        if (bundle != null) {
            title = bundle.getString("title");
            commandType = bundle.getString("commandType", "");
            commandArgs = bundle.getString("commandArgs", "");
            result = bundle.getString("result", "");
            ArrayList<BasicBean> items = (ArrayList<BasicBean>) bundle.getSerializable("data");
            if (items != null) {
                for (BasicBean bean : items) {
                    BasicInputDataBean input = (BasicInputDataBean) bean;
                    inputItems.add(new InputItem(input.getTitle(), input.getArrStrChoice()));
                }
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        adapter = new ItemAdapter(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            layout.addView(adapter.getView(i, null, layout));
        }
        resultView = new TextView(mContext);
        resultView.setText(result);
        layout.addView(resultView);
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(layout);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title);
        initBottomView(new String[]{}, R.string.Confirm);
    }

    @Override
    public void rightBottomClickEvent(int position, View v) {
        super.rightBottomClickEvent(position, v);
        if (position == 0) {
            clearResult();
            for (int row = 0; row < inputItems.size(); row++) {
                executeCommand(row, 0, commandArgs);
            }
        }
    }

    /** Empties the answer shown for the last command. */
    public void clearResult() {
        result = "";
        if (resultView != null) {
            resultView.setText(result);
        }
    }

    /**
     * Sends one row to the software: the row (two bytes), the mode (0 confirm, 1 prefix picked),
     * then the prefix and value and the page's arguments, each as a two-byte length, text and 0.
     */
    public void executeCommand(int row, int mode, String args) {
        if (commandSender == null) {
            return;
        }
        InputItem item = inputItems.get(row);
        byte[] text = (item.prefix + item.value).getBytes(StandardCharsets.UTF_8);
        byte[] extra = args == null ? new byte[0] : args.getBytes(StandardCharsets.UTF_8);
        byte[] value = new byte[3 + 3 + text.length + 3 + extra.length];
        value[0] = (byte) ((row >> 8) & 0xff);
        value[1] = (byte) (row & 0xff);
        value[2] = (byte) mode;
        int start = putText(value, 3, text);
        putText(value, start, extra);
        commandSender.sendCommand(commandType, value);
    }

    private static int putText(byte[] value, int start, byte[] text) {
        value[start] = (byte) (((text.length + 1) >> 8) & 0xff);
        value[start + 1] = (byte) ((text.length + 1) & 0xff);
        System.arraycopy(text, 0, value, start + 2, text.length);
        value[start + 2 + text.length] = 0;
        return start + 3 + text.length;
    }

    /** The rows of inputItems: label, prefix field and value field. */
    public static final class ItemAdapter extends BaseAdapter {
        public final CustomInputFragment owner;

        public ItemAdapter(CustomInputFragment owner) {
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return owner.inputItems.size();
        }

        @Override
        public Object getItem(int position) {
            return owner.inputItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InputItem item = owner.inputItems.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(parent.getContext());
            label.setText(item.title);
            row.addView(label);
            MulitInputFilterTextView prefixView = new MulitInputFilterTextView(parent.getContext());
            prefixView.setText(item.prefix);
            prefixView.setSourceList(item.prefixes);
            prefixView.setItemSelectListener(new PrefixSelectListener(this, prefixView, position, position));
            row.addView(prefixView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            EditText valueView = new EditText(parent.getContext());
            valueView.setText(item.value);
            valueView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.value = s.toString();
                }
            });
            row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            return row;
        }

        /** The prefix pick of one row: index in inputItems, row as sent to the software. */
        public static final class PrefixSelectListener implements MulitInputFilterTextView.ItemSelectListener {
            public final ItemAdapter outer;
            public final MulitInputFilterTextView textView;
            public final int index;
            public final int row;

            public PrefixSelectListener(ItemAdapter outer, MulitInputFilterTextView textView, int index, int row) {
                this.outer = outer;
                this.textView = textView;
                this.index = index;
                this.row = row;
            }
        }
    }
}
