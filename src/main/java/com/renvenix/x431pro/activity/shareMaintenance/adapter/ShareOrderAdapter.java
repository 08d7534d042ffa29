/*
 * Fills one row per OrderInfo with its order number, payment status, optional pay time, payment
 * type, and price with its display time. The status colour and the pay-time visibility are set in
 * both branches, so a recycled row does not keep the previous order's state.
 */
package com.renvenix.x431pro.activity.shareMaintenance.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import app.billing.OrderInfo;

/**
 * Desc: 分享订单适配器。
 */

public class ShareOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public ShareOrderAdapter() {
        super(R.layout.item_list_share_order, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderInfo item) {
        helper.setText(R.id.tv_order_num, mContext.getResources().getString(R.string.share_order_format, item.getOrderNo()));
        //status
        helper.setText(R.id.tv_order_pay_status, item.getShowStatus(mContext));
        // Pay status 1 is drawn green, and every other value is drawn grey.
        if (item.getPayStatus() == 1) {
            helper.setTextColor(R.id.tv_order_pay_status, mContext.getResources().getColor(R.color.color_green_22ac38));
        } else {
            helper.setTextColor(R.id.tv_order_pay_status, mContext.getResources().getColor(com.renvenix.location.R.color.gray_text_color));
        }

        //时间
        if (StringUtils.isEmpty(item.getPayTime())) {
            // An empty pay time hides its line. The VISIBLE branch is required because a recycled
            // row may have been hidden for an earlier order.
            helper.getView(R.id.tv_pay_time).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_pay_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_pay_time, mContext.getResources().getString(R.string.order_pay_time_format, item.getPayTime()));
        }
        //方式
        helper.setText(R.id.tv_pay_type, mContext.getResources().getString(R.string.order_pay_type_format, item.getShowPayType(mContext)));
        // The money line is the formatted price with the display time appended in round brackets.
        helper.setText(R.id.tv_pay_money, mContext.getResources().getString(R.string.order_pay_money_format, item.getPrice())
                + "(" + item.getShowTime() + ")");
    }
}
