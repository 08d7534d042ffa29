/*
 * Runs one deferred job chosen by the type code: 0 passes a BaseFragment to its delayed-task
 * handler, and any other code sends a channel close request and then clears the sender's session
 * state.
 */
package com.renvenix.x431pro.activity;

import android.util.Log;

import channel.CloseRequestSender;

import java.io.IOException;

public final class BackgroundTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public BackgroundTaskRunnable(Object object, int i) {
        type = i;
        target = object;
    }
    @Override
    public final void run() {
        switch (type){
            case 0:
                BaseFragment baseFragment = (BaseFragment)target;
                BaseFragment.handleDelayedTask(baseFragment);
                break;
            default:
                // 发送关闭数据通道请求
                CloseRequestSender closeRequestSender = (CloseRequestSender)target;
                try {
                    // For channel id "abc" the path is "close/abc", and the body is a single zero
                    // byte.
                    closeRequestSender.sendRequest("close/" + closeRequestSender.channelId, closeRequestSender.endpoint, new byte[]{(byte)0});
                    Log.i(closeRequestSender.tag, "Close success");
                } catch (IOException e) {
                    Log.e(closeRequestSender.tag, "Close request failed: " + e.getMessage());
                } finally {
                    // Runs whether the request succeeded or threw IOException, so session time and
                    // channel id are reset either way.
                    closeRequestSender.sessionTime.set(0L);
                    closeRequestSender.channelId = "";
                }
        }

    }
}
