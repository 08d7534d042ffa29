/*
 * Clickable span with the same behaviour as MoreSubscribeSpan, differing only in its log message.
 * A click builds the subscription URL from the helper's page URL and serial number with the fixed
 * "insurance" argument. It then opens that URL through DataSubscriptionUtil with the localized
 * subscribe title and the given views and callback. The link text is painted in the theme blue
 * with an underline.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import callback.ResultCallback;
import app.util2.CoreUtils;

public final class SubscribeSpan extends ClickableSpan {
    public final ResultCallback callback;
    public final DataSubscriptionUtil helper;
    public final Context context;
    public final View view;
    public final TesterInfoDropdownEditText textView;

    public SubscribeSpan(DataSubscriptionUtil helper, Context context, View view, TesterInfoDropdownEditText textView, ResultCallback callback) {
        this.helper = helper;
        this.context = context;
        this.view = view;
        this.textView = textView;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        CoreUtils.logInfo("jdoe", "---点击-setHtml 处理9月27日计费说明需求信息-");
        String h5Url = DataSubscriptionUtil.buildSubscribeUrl(context, helper.h5Url, "insurance", helper.serialNo);
        DataSubscriptionUtil.openWebPage(helper, context, h5Url,
                context.getString(R.string.data_subscribe_title)
                , view, textView, callback);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Calling super first applies ClickableSpan's default link styling, which the colour and
        // underline set next then override.
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.theme_blue));
        ds.setUnderlineText(true);
    }
}
