package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import java.util.List;

import app.can.listener.CanMessage;

/**
 * Sends the messages picked in CanAnalyzerFragment2's edit page, once every message's channel is
 * open; otherwise only tells the user to set the channel parameters first.
 */
public final class EditMessageListener implements CanAnalyzerDditMessageView.EditMessageListener {
    private final CanAnalyzerFragment2 owner;

    public EditMessageListener(CanAnalyzerFragment2 owner) {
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
        owner.presenter.sendFrames(list);
    }
}
