/*
 * Input dialog whose submit writes the bus view's current messages to saveDirPath/input.txt on a
 * background thread, in chunks of 10000. The first chunk is written without append and with the
 * header flag passed to formatMessages; later chunks append. The view's messageHandler receives 1
 * on success and 0 on any failure.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import files.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：保存数据监听
 * */
public final class CanAnalyzerFileSaver extends InputDialog {

    private final CanAnalyzerBusMessageView view;

    public CanAnalyzerFileSaver(CanAnalyzerBusMessageView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSubmit(String input) {
        File file = new File(view.saveDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_saving_data);
        // The adapter list is copied before the thread starts, so the saved data is fixed at the
        // moment of submit.
        final List messages = new ArrayList<>(view.messageAdapter.messages);

        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean save = true;
                // For 25000 messages, size is 3 and isEnd is false, giving chunks 0–9999,
                // 10000–19999 and 20000–24999. For 20000, isEnd is true, so the third pass breaks.
                // For 0 messages nothing is written and save stays true.
                int size = messages.size() / 10000 + 1;
                boolean isEnd = messages.size() % 10000 == 0;
                for (int index = 0; index < size; index++) {
                    List list;
                    try {
                        if (index == size - 1) {
                            if (isEnd) {
                                break;
                            }
                            list = messages.subList(index * 10000, messages.size());
                        } else {
                            list = messages.subList(index * 10000, (index + 1) * 10000);
                        }
                        save = FileUtils2.writeToFile(CanAnalyzerBusMessageView.formatMessages(view, list, index == 0), view.saveDirPath + "/" + input + ".txt", index != 0);
                    } catch (Exception e) {
                        save = false;
                        break;
                    }
                    if (!save) {
                        break;
                    }
                }
                view.messageHandler.sendEmptyMessage(save ? 1 : 0);
            }
        }.start();
    }

    @Override
    public void onConfirm(String input) {

    }
}
