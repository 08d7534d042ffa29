/*
 * A clickable text span drawn red and underlined. On click, it builds a data-subscription URL of
 * type "insurance" from the owning DataSubscriptionUtil's h5Url and serialNo, then opens it in a
 * web page through DataSubscriptionUtil.openWebPage. It passes along the host view, the
 * tester-info edit text and the result callback, so the page can report back to them.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import callback.ResultCallback;
import app.util2.CoreUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class InsuranceClickSpan extends ClickableSpan {

    public final View view;
    public final ResultCallback listener;
    public final DataSubscriptionUtil owner;
    public final TesterInfoDropdownEditText editText;
    public final Context context;

    public InsuranceClickSpan(DataSubscriptionUtil dataSubscriptionUtil, Context context, View view, TesterInfoDropdownEditText mEditText, ResultCallback resultCallback) {
        owner = dataSubscriptionUtil;
        this.context = context;
        this.view = view;
        this.editText = mEditText;
        this.listener = resultCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CoreUtils.logInfo("jinwen", "---点击-setHtmlTextWhenValidForLessThan7Days-");
        DataSubscriptionUtil owner = this.owner;
        Context context = this.context;
        // owner.h5Url and owner.serialNo are read at click time, so changes made after the span is
        // built are picked up.
        String url = DataSubscriptionUtil.buildSubscribeUrl(context, owner.h5Url, "insurance", owner.serialNo);
        String title = context.getString(R.string.data_subscribe_title);
        DataSubscriptionUtil.openWebPage(owner, context, url, title, view, editText, listener);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //有下划线
    @Override
    public final void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first, and the lines below then
        // replace the colour with red.
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(true);
    }
}
