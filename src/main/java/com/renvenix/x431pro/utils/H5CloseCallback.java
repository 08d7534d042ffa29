/*
 * When it receives command 4755 it logs and calls owner.queryInsuranceInfo again with the context,
 * view, edit text and callback it was built with; it ignores all other commands.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.view.View;

import callback.ResultCallback;
import app.util2.CoreUtils;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;

public final class H5CloseCallback implements ResultCallback {
    public final DataSubscriptionUtil owner;
    public final Context context;
    public final View view;
    public final TesterInfoDropdownEditText editText;
    /**
     * Passed on unchanged, so the repeated query reports to the same receiver as the first one.
     */
    public final ResultCallback callback;

    public H5CloseCallback(DataSubscriptionUtil owner, Context context, View view, TesterInfoDropdownEditText editText, ResultCallback callback) {
        this.owner = owner;
        this.context = context;
        this.view = view;
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public final void onResult(int command, Object obj) {
        // 当H5弹窗关闭时 尝试重新获取接口
        if (command == 4755) {
            CoreUtils.logInfo("haizhi", "---H5关闭回调-");
            owner.queryInsuranceInfo(context, view, editText, callback);
        }
    }
}
