/*
 * Clickable text span that opens the data-subscription web page. On click it builds the subscribe
 * URL from the helper's page URL and serial number with the fixed "insurance" argument. It then
 * passes that URL, a localized title, the views and the result callback to
 * DataSubscriptionUtil.openWebPage, and reports the click to the analytics tracker afterwards. Its
 * text is drawn underlined in the theme blue.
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

public final class MoreSubscribeSpan extends ClickableSpan {
    public final ResultCallback callback;
    public final DataSubscriptionUtil helper;
    public final Context context;
    public final View view;
    public final TesterInfoDropdownEditText textView;

    public MoreSubscribeSpan(DataSubscriptionUtil helper, Context context, View view, TesterInfoDropdownEditText textView, ResultCallback callback) {
        this.helper = helper;
        this.context = context;
        this.view = view;
        this.textView = textView;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        CoreUtils.logInfo("jdoe", "---点击-setHtmlTextMore-");
        // The helper's h5Url and serialNo are read at click time, so changes made to the helper
        // after construction take effect.
        String h5Url = DataSubscriptionUtil.buildSubscribeUrl(context, helper.h5Url, "insurance", helper.serialNo);
        DataSubscriptionUtil.openWebPage(helper, context, h5Url,
                context.getString(R.string.data_subscribe_title)
                , view, textView, callback);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.theme_blue));
        ds.setUnderlineText(true);
    }
}
