package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean;

import java.util.List;

/**
 * The second-level menu of a public-menu page (rule 1 as a left column, otherwise as cells): one
 * entry per menu name, the checked one marked selected.
 */
public final class PublicMenuAdapter extends BaseQuickAdapter<SecondMenuListDTOBean, BaseViewHolder> {
    public final Activity activity;
    public final int menuRule;

    public PublicMenuAdapter(int layoutResId, List<SecondMenuListDTOBean> data, Activity activity, int menuRule) {
        super(layoutResId, data);
        this.activity = activity;
        this.menuRule = menuRule;
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondMenuListDTOBean item) {
        ViewGroup row = (ViewGroup) helper.itemView;
        TextView name;
        if (row.getChildCount() > 0 && row.getChildAt(0) instanceof TextView) {
            name = (TextView) row.getChildAt(0);
        } else {
            name = new TextView(activity);
            name.setGravity(Gravity.CENTER);
            row.addView(name);
        }
        name.setText(item.getMenuName());
        name.setSelected(item.isChecked());
        row.setActivated(item.isChecked());
    }
}
