/*
 * Handles a click on a chat row's toggle. When the network is up and the message's state is not 1,
 * it does one of two things. If both options are empty, it sets state 1 and shows the expand area.
 * Otherwise it switches the row between states 2 and 3 by showing or hiding the option, expand and
 * reply views. It changes the shared ChatMessage and the row's ChatViewHolder directly, then posts
 * what code 8 or 9 to the owning adapter's handler.
 */
package chat.ui;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import message.model.ChatMessage;

/**
 * 打开、关闭逻辑
 */
public final class ChatMessageToggleClickListener implements View.OnClickListener
{
    public final ChatMessage message;
    public final ChatMessageAdapter.ChatViewHolder holder;
    public final int position;
    public final ChatMessageAdapter owner;

    public ChatMessageToggleClickListener(ChatMessageAdapter owner, ChatMessage message, ChatMessageAdapter.ChatViewHolder holder,
                                          int position)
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
        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext))
        {
            Toast.makeText(GDApplication.appContext, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            // The early return skips the tracking call at the end, so the click is tracked here as
            // well.
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            return;
        }
        // Once the state is 1, every later click only reaches the tracking call at the end.
        if (message.state != 1)
        {
            if (StringUtils.isEmpty(message.option1) && StringUtils.isEmpty(message.getOption2()))
            {
                message.state = 1;
                holder.toggleView.setVisibility(View.VISIBLE);
                holder.expandView.setVisibility(View.VISIBLE);
                holder.optionText.setVisibility(View.GONE);
                holder.replyText.setVisibility(View.GONE);
                // 通知处理器
                if (owner.handler != null)
                {
                    // Posts the row position as arg1 and the message as obj, and only in the
                    // empty-options branch.
                    owner.handler.obtainMessage(8, position, 0, message).sendToTarget();
                }
            }
            else
            {
                // When both options are non-empty, neither branch runs and optionText keeps its
                // earlier text.
                if (StringUtils.isEmpty(message.option1) && !StringUtils.isEmpty(message.getOption2()))
                {
                    holder.optionText.setText(message.getOption2());
                }
                else if (!StringUtils.isEmpty(message.option1) && StringUtils.isEmpty(message.getOption2()))
                {
                    holder.optionText.setText(message.option1);
                }
                holder.toggleView.setVisibility(View.GONE);
                // The current expand visibility sets the direction: visible hides all three views
                // and sets state 3, anything else shows them and sets state 2.
                if (holder.expandView.getVisibility() == View.VISIBLE)
                {
                    message.state = 3;
                    holder.optionText.setVisibility(View.GONE);
                    holder.expandView.setVisibility(View.GONE);
                    holder.replyText.setVisibility(View.GONE);
                }
                else
                {
                    message.state = 2;
                    holder.optionText.setVisibility(View.VISIBLE);
                    holder.expandView.setVisibility(View.VISIBLE);
                    holder.replyText.setVisibility(View.VISIBLE);
                }
            }
            if (owner.handler != null)
            {
                // Posted after either branch, with the position as arg1 and no message object.
                owner.handler.obtainMessage(9, position, 0, null).sendToTarget();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
}
