package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;

import java.util.List;

/**
 * Stands in for the second-level menu of a commercial-vehicle page: one entry per menu name, the
 * checked one marked selected.
 */
public final class TraditionalDiagnosisHDPROAdapter extends BaseQuickAdapter<CommerCarSecondMenu, BaseViewHolder> {
    public final Activity activity;

    public TraditionalDiagnosisHDPROAdapter(List<CommerCarSecondMenu> data, Activity activity) {
        super(R.layout.item_traditional_diagnosis, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommerCarSecondMenu item) {
        ViewGroup row = (ViewGroup) helper.itemView;
        TextView name;
        if (row.getChildCount() > 0 && row.getChildAt(0) instanceof TextView) {
            name = (TextView) row.getChildAt(0);
        } else {
            name = new TextView(activity);
            name.setGravity(Gravity.CENTER);
            row.addView(name);
        }
        name.setText(item.getCarSecondMenuName());
        name.setSelected(item.isChecked());
        row.setActivated(item.isChecked());
    }
}
