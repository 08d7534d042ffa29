/*
 * Shows each guide history entry as one item_circuit row whose tv_data text is the entry's title;
 * the constructor stores the given list in the list field.
 */
package com.renvenix.x431pro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.mine.model.GuideHistoryVO;

import java.util.List;

public class CircuitItemAdapter extends BaseQuickAdapter<GuideHistoryVO, BaseViewHolder> {

    public List<GuideHistoryVO> list;

    public CircuitItemAdapter(List<GuideHistoryVO> mList) {
        super(R.layout.item_circuit);
        this.list = mList;
    }

    @Override
    public final void convert(BaseViewHolder helper, GuideHistoryVO item) {
        helper.setText(R.id.tv_data, item.getTitle());
    }
}
