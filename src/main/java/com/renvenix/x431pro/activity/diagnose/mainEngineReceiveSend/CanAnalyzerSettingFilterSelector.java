package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.List;

/**
 * 功能：一个通道的ID过滤选择（全部通过、标准帧ID、扩展帧ID），确定后通知选择监听。
 */
public final class CanAnalyzerSettingFilterSelector extends LinearLayout {

    /** Told the filter confirmed with the OK button. */
    public interface FilterSelectListener {
        void onFilterSelected(FilterConfig filter);
    }

    public FilterSelectListener listener;
    public CompoundButton firstOption, secondOption, thirdOption;
    /** The same three boxes, named for the filter each picks. */
    public CompoundButton defaultRadio, standardRadio, extendedRadio;
    public ListView filterListView;
    public FilterConfig defaultFilter, standardFilter, extendedFilter, currentFilter;
    public List<FilterConfig.FilterItem> firstOptionItems, secondOptionItems, thirdOptionItems;

    public CanAnalyzerSettingFilterSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_can_analyzer_filter, this, true);
        findViewById(R.id.rg_filter_ch).setVisibility(GONE);
        findViewById(R.id.btn_cancel).setVisibility(GONE);
        FilterSettingsHolder holder = new FilterSettingsHolder();
        defaultFilter = holder.defaultFilter;
        standardFilter = holder.standardFilter;
        extendedFilter = holder.extendedFilter;
        currentFilter = holder.currentFilter;
        firstOptionItems = defaultFilter.filterItems;
        secondOptionItems = standardFilter.filterItems;
        thirdOptionItems = extendedFilter.filterItems;
        firstOption = defaultRadio = (CompoundButton) findViewById(R.id.cb_filter_all);
        secondOption = standardRadio = (CompoundButton) findViewById(R.id.cb_filter_standard);
        thirdOption = extendedRadio = (CompoundButton) findViewById(R.id.cb_filter_extended);
        filterListView = (ListView) findViewById(R.id.lv_filter_items);
        filterListView.setAdapter(new FilterAdapter(firstOptionItems, context));
        firstOption.setChecked(true);
        firstOption.setOnCheckedChangeListener(new CanAnalyzerFilterCheckListenerA(this));
        secondOption.setOnCheckedChangeListener(new CanAnalyzerFilterCheckListenerB(this));
        thirdOption.setOnCheckedChangeListener(new CanAnalyzerFilterCheckListenerC(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new FilterSelectClickListener(this));
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    public FilterConfig getCurFilter() {
        return currentFilter;
    }

    /** One row a filter item: its number and its ID, which the pass-all items keep fixed. */
    public final class FilterAdapter extends BaseAdapter {
        private final List<FilterConfig.FilterItem> items;
        private final LayoutInflater inflater;

        public FilterAdapter(List<FilterConfig.FilterItem> items, Context context) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.item_can_analyzer_filter, parent, false);
            final FilterConfig.FilterItem item = items.get(position);
            ((TextView) row.findViewById(R.id.tv_filter_index)).setText(String.valueOf(position + 1));
            EditText idInput = row.findViewById(R.id.et_filter_id);
            idInput.setText(item.value);
            idInput.setEnabled(items != firstOptionItems);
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
