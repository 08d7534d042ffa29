/*
 * Binds each TPMS activation record to a report row with a tire label, four result values (in the
 * t_id, psi, temp and mhz views), a note and a photo. Taps on the note area and the image are
 * forwarded through the adapter's child-click mechanism.
 */
package com.renvenix.x431pro.activity.tpms.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;

import app.tpms3.TpmsUtils;
import app.tpms4.TpmsTsapActivationBean;
import app.tpms4.TpmsTsapActivationResultBean;

import json.JsonUtils2;

import imageloader.ImageLoader2;
import imageloader.ImageRequestBuilder;

import imagecache.CacheStrategy;

public class TsapReportAdapter extends BaseQuickAdapter {
    public TsapReportAdapter(List list) {
        super(R.layout.item_tsap_report, list);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object obj) {
        // Items must be TpmsTsapActivationBean; any other type in the list throws
        // ClassCastException here.
        TpmsTsapActivationBean item = (TpmsTsapActivationBean) obj;
        // The child click listeners are registered before the null-result return, so rows whose
        // result is null still get them even though nothing else is bound.
        helper.addOnClickListener(R.id.note_layout,R.id.img);

        TpmsTsapActivationResultBean result = item.getRES();
        if (result == null) return;

        // The tire label depends on the total item count and this row's position, so the same
        // position can get a different name when the list size changes.
        helper.setText(androidx.room.R.id.title, TpmsUtils.getTireName(getData().size(), helper.getLayoutPosition()));
        helper.setText(R.id.t_id, result.getSID());
        helper.setText(R.id.psi,result.getSPRS());
        helper.setText(R.id.temp,result.getSTMP());
        helper.setText(R.id.mhz,result.getSFRQ());

        // Starting from an empty note clears text left by an earlier binding when the note is
        // blank. The add hint is visible only in that case.
        String note = "";
        if (JsonUtils2.isBlank(result.getReportNote())) {
            helper.setVisible(R.id.note_add,true);
        } else {
            helper.setVisible(R.id.note_add,false);
            note = result.getReportNote();
        }
        helper.setText(com.belvorix.adas.R.id.note,note);
        if (StringUtils.isEmpty(result.getReportImgPath())) {
            helper.setImageResource(R.id.img,R.drawable.add_bg);
        }else {
            ImageRequestBuilder options = ImageLoader2.with(mContext).load(android.os.StringBuilderHelper.newBuilder("file://").append(result.getReportImgPath()).toString());
            options.prepare();
            options.memoryCacheable = false;
            options.cacheStrategy = CacheStrategy.NONE;
            options.prepare();
            options.into((ImageView) helper.getView(R.id.img));
        }
    }
}
