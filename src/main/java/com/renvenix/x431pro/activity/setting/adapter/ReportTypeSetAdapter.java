package com.renvenix.x431pro.activity.setting.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

import prefs.PreferenceStore;

/**
 * The report types to choose the default from; the row at the stored default position
 * ("default_set_report_type_position") is shown selected.
 */
public class ReportTypeSetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportTypeSetAdapter(List<String> data) {
        super(R.layout.report_type_icon_item, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, String item) {
        boolean isDefault = helper.getAdapterPosition()
                == PreferenceStore.getInstance(GDApplication.appContext).getInt("default_set_report_type_position", -1);
        TextView name = helper.getView(R.id.tv_type_name);
        name.setText(item);
        name.setSelected(isDefault);
        name.setTypeface(isDefault ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
