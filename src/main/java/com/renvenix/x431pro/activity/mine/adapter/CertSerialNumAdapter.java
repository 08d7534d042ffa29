/*
 * Binds a list of serial-number strings to item_cert_serial_num rows, each with a delete icon that
 * is shown and clickable only when the adapter was created as deletable.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;

import java.util.List;

public class CertSerialNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean deletable;
    public CertSerialNumAdapter(List<String> data, boolean deletable) {
        super(R.layout.item_cert_serial_num, data);

        this.deletable = deletable;
    }

    @Override
    public final void convert(BaseViewHolder helper, String item) {
        // The child click listener is registered only in deletable mode, so taps on the hidden
        // icon never reach the adapter's child-click callback. deletable is read on every bind, so
        // changing it affects rows bound afterwards.
        if(deletable) {
            helper.addOnClickListener(R.id.iv_delete);
        }
        helper.setText(R.id.tv_serial_num, item);
        helper.setVisible(R.id.iv_delete, deletable);
    }

}
