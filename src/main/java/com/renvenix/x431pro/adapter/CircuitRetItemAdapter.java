/*
 * Renders list entries from a REST result into item_ret_circuit rows, writing the title, creator
 * name and creation time into the row's text views. The constructor stores the given list in the
 * list field and passes only the layout to the base adapter.
 */
package com.renvenix.x431pro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.mine.model.RestBaseItemResult;

import java.util.List;

public class CircuitRetItemAdapter extends BaseQuickAdapter<RestBaseItemResult.DataBean.DataListBean, BaseViewHolder> {

    public List<RestBaseItemResult.DataBean.DataListBean> list;

    public CircuitRetItemAdapter(List<RestBaseItemResult.DataBean.DataListBean> mList) {
        super(R.layout.item_ret_circuit);
        this.list = mList;
    }


    @Override
    public final void convert(BaseViewHolder helper, RestBaseItemResult.DataBean.DataListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getTitle());
        helper.setText(R.id.tv_name, item.getCreateUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
