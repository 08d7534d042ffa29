/*
 * Handles a click on answer option 5 of a chat message. While getReply1() is empty, it marks
 * option 5 on the row through the owning adapter, records "5" as the answer and posts what code 7
 * to the adapter's handler. Once a first reply exists, clicks only reach the tracking call.
 */
package chat.ui;

import android.view.View;

import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import message.model.ChatMessage;

/**
 * 选择选项并通知处理器
 */
public final class SelectOption5ClickListener implements View.OnClickListener
{
    public final ChatMessage message;
    public final ChatMessageAdapter.ChatViewHolder holder;
    public final int position;
    public final ChatMessageAdapter owner;

    public SelectOption5ClickListener(ChatMessageAdapter owner, ChatMessage message, ChatMessageAdapter.ChatViewHolder holder, int position)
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
        // A non-empty first reply locks the choice, so the answer and row state stay unchanged.
        if (StringUtils.isEmpty(message.getReply1()))
        {
            int flag = ChatMessageAdapter.stateFlag;
            owner.setOptionState(holder, 5);
            message.setAnswer("5");
            if (owner.handler != null)
            {
                // Reads the answer back after setting it and posts only when it is non-empty.
                if (!StringUtils.isEmpty(message.getAnswer()))
                {
                    // The position goes in arg1 and the message in obj, so the handler gets the
                    // message with its new answer.
                    owner.handler.obtainMessage(7, position, 0, message).sendToTarget();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
}
