package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

import app.model3.MutiItemViewBean;

/**
 * Rows of the left menu: title with its icon, optional subtitle; hidden items take no space.
 */
public class MutiLeftAdapter extends MutiLeftBaseAdapter {

    public MutiLeftAdapter(List<MutiItemViewBean> data) {
        this(R.layout.item_muti_left_view, data);
    }

    public MutiLeftAdapter(int layoutResId, List<MutiItemViewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MutiItemViewBean item) {
        View row = holder.itemView;
        boolean shown = item.getVisibility() == View.VISIBLE;
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (row.getLayoutParams() != null) {
            row.getLayoutParams().height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        }
        row.setSelected(item.itemId != 0 && item.itemId == selectedId);
        TextView title = holder.getView(R.id.tv_title);
        if (title != null) {
            title.setText(item.getTitle());
            int icon = item.getDrawableResId() != 0 ? item.getDrawableResId()
                    : item.getDrawableAttrValue() != 0 ? AppUtils.getThemeResourceId(row.getContext(), item.getDrawableAttrValue()) : 0;
            title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        TextView subTitle = holder.getView(R.id.tv_sub_title);
        if (subTitle != null) {
            subTitle.setText(item.getSubTitle());
            subTitle.setVisibility(item.getSubTitle() == null || item.getSubTitle().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
