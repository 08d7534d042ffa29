/*
 * Handles a click on reply choice 1 of a chat message. While getReply1() is empty, it asks the
 * owning adapter to send reply "1" for the row, then stores "1" on the message. After that it
 * posts what code 7 to the handler only if getReply2() is non-empty at that moment.
 */
package chat.ui;

import android.view.View;

import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import message.model.ChatMessage;

/**
 * 选择回复并通知处理器
 */
public final class SelectReply1ClickListener implements View.OnClickListener
{
    public final ChatMessage message;
    public final ChatMessageAdapter.ChatViewHolder holder;
    public final int position;
    public final ChatMessageAdapter owner;

    public SelectReply1ClickListener(ChatMessageAdapter owner, ChatMessage message, ChatMessageAdapter.ChatViewHolder holder, int position)
    {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View arg0)
    {
        // A non-empty first reply makes further clicks do nothing but track.
        if (StringUtils.isEmpty(message.getReply1()))
        {
            int flag = ChatMessageAdapter.stateFlag;
            // The adapter is called before the message is updated, so sendReply runs while the
            // message has no reply set yet.
            owner.sendReply(holder, "1");
            message.setReply("1");
            if (owner.handler != null)
            {
                // Depends on getReply2(), not on the value just set, so setting the reply alone
                // does not post.
                if (!StringUtils.isEmpty(message.getReply2()))
                {
                    owner.handler.obtainMessage(7, position, 0, message).sendToTarget();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
}
