package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.can.listener.ChannelFilterCheckedListener;
import app.can.listener.DismissClickListener2;
import app.dialog.BaseDialog;

/**
 * 功能：设置两个通道的ID过滤（全部通过、标准帧ID、扩展帧ID）
 */
public final class FilterSettings extends BaseDialog {

    /** Told when the filters are confirmed. */
    public interface SendCallback {
    }

    public SendCallback callback;
    public FilterSettingsHolder channel1Holder = new FilterSettingsHolder();
    public FilterSettingsHolder channel2Holder = new FilterSettingsHolder();
    public RadioGroup channelGroup;
    public CheckBox typeACheckBox, typeBCheckBox, typeCCheckBox;
    public FilterAdapter filterAdapter;

    public FilterSettings(Context context) {
        super(context);
        setCancelable(false);
        setContentView(R.layout.dialog_can_analyzer_filter);
        channelGroup = (RadioGroup) findViewById(R.id.rg_filter_ch);
        typeACheckBox = (CheckBox) findViewById(R.id.cb_filter_all);
        typeBCheckBox = (CheckBox) findViewById(R.id.cb_filter_standard);
        typeCCheckBox = (CheckBox) findViewById(R.id.cb_filter_extended);
        filterAdapter = new FilterAdapter(context);
        filterAdapter.filter = channel1Holder.currentFilter;
        ((ListView) findViewById(R.id.lv_filter_items)).setAdapter(filterAdapter);
        channelGroup.check(R.id.rb_filter_ch1);
        typeACheckBox.setChecked(true);
        typeACheckBox.setOnCheckedChangeListener(new FilterTypeAChangeListener(this));
        typeBCheckBox.setOnCheckedChangeListener(new FilterTypeBChangeListener(this));
        typeCCheckBox.setOnCheckedChangeListener(new FilterTypeCChangeListener(this));
        channelGroup.setOnCheckedChangeListener(new ChannelFilterCheckedListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener2(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new FilterConfirmClickListener(this));
    }

    /** The filter chosen for channel 0 or 1. */
    public FilterConfig getFilterConfig(int channel) {
        return channel == 0 ? channel1Holder.currentFilter : channel2Holder.currentFilter;
    }

    /** The ten ID rows of the filter shown; the pass-all filter is not editable. */
    public final class FilterAdapter extends BaseAdapter {
        public FilterConfig filter;
        private final LayoutInflater inflater;

        FilterAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return filter == null || filter.filterItems == null ? 0 : filter.filterItems.size();
        }

        @Override
        public Object getItem(int position) {
            return filter.filterItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.item_can_analyzer_filter, parent, false);
            final FilterConfig.FilterItem item = filter.filterItems.get(position);
            ((TextView) row.findViewById(R.id.tv_filter_index)).setText(String.valueOf(position + 1));
            EditText idInput = row.findViewById(R.id.et_filter_id);
            idInput.setText(item.value);
            idInput.setEnabled(filter.filterMode != 0);
            idInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.value = s.toString().toUpperCase();
                }
            });
            return row;
        }
    }
}
