/*
 * Edit-message listener that sends the selected frames through the fragment's controller only if
 * every message's channel params are opened. The first unopened one shows the params-not-set
 * toast, and nothing is sent. An empty list passes the check and goes to sendFrames.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import java.util.List;

import app.can.listener.CanMessage;

/**
 *  消息: 编辑消息参数验证
 */
public final class CanAnalyzerParamsValidator implements CanAnalyzerDditMessageView.EditMessageListener {
    private final CanAnalyzerFragment owner;

    public CanAnalyzerParamsValidator(CanAnalyzerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMessagesSelected(List<CanMessage> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).params.opened) {
                NToast.shortToast(owner.mContext, R.string.can_analyzer_params_not_set);
                return;
            }
        }
        owner.controller.sendFrames(list);
    }
}
