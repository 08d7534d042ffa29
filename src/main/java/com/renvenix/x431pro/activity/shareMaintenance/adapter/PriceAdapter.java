/*
 * Renders a grid of purchasable packages and paints each cell by its checked flag. convert shows
 * either a count-based package with a validity period or a time-based one. setCheckedPosition
 * rewrites the flags and refreshes the grid, and getCheckedItem reads the selection back.
 */
package com.renvenix.x431pro.activity.shareMaintenance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.billing.ProductPriceModel;

/**
 * Desc:套餐 图标适配器。
 */

public class PriceAdapter extends BaseQuickAdapter<ProductPriceModel, BaseViewHolder> {


    public PriceAdapter() {
        super(R.layout.item_gridview_topup_price, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductPriceModel item) {
        // A positive count marks a per-use package. For example, count 5 with expire 12 shows the
        // times string for 5, the price, and the validity label followed by the months string for
        // "12". Otherwise only the display time and the price are shown.
        if (item.getCount() > 0) {
            helper.setText(R.id.tv1, GDApplication.instance.getResources().getString(R.string.times_format, item.getCount()));
            helper.setText(R.id.tv2, item.getShowPrice());
            helper.setText(R.id.tv3, GDApplication.instance.getString(R.string.validity_period_with_colon) +
                    GDApplication.instance.getResources().getString(R.string.months_format, "" + item.getExpire()));
        } else {
            helper.setText(R.id.tv1, item.getShowTime());
            helper.setText(R.id.tv2, item.getShowPrice());
        }

        // The card and the whole row are both activated, so state-dependent backgrounds follow the
        // checked flag.
        helper.getView(R.id.cardView).setActivated(item.isChecked());
        helper.itemView.setActivated(item.isChecked());

        // Both branches set all three text colours, so a recycled cell never keeps the previous
        // cell's colours.
        if (item.isChecked()) {
            helper.setTextColor(R.id.tv1, GDApplication.instance.getResources().getColor(com.calleza.cybersdk.R.color.white));
            helper.setTextColor(R.id.tv2, GDApplication.instance.getResources().getColor(com.calleza.cybersdk.R.color.white));
            helper.setTextColor(R.id.tv3, GDApplication.instance.getResources().getColor(com.calleza.cybersdk.R.color.white));
        } else {
            helper.setTextColor(R.id.tv1, GDApplication.instance.getResources().getColor(com.calleza.cybersdk.R.color.black));
            helper.setTextColor(R.id.tv2, GDApplication.instance.getResources().getColor(com.calleza.cybersdk.R.color.black));
            helper.setTextColor(R.id.tv3, GDApplication.instance.getResources().getColor(com.calleza.cybersdk.R.color.black));
        }

    }

    public final ProductPriceModel getCheckedItem() {
        // Returns the first checked item in list order, or null when the list is empty or nothing
        // is checked.
        if (getData() == null || getData().isEmpty()) {
            return null;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (getData().get(i).isChecked()) {
                return getData().get(i);
            }
        }
        return null;
    }

    /**
     * Checks only the given index and clears every other item. For example, position 2 in four
     * items checks item 2 and clears items 0, 1 and 3, while a position outside the list clears
     * all of them.
     */
    public final void setCheckedPosition(int position) {
        if (getData() != null && !getData().isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                ProductPriceModel priceModel = getData().get(i);
                if (i == position) {
                    priceModel.setChecked(true);
                } else {
                    priceModel.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
