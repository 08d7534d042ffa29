package chat.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import org.json.JSONArray;

import java.util.List;

import message.model.ChatMessage;

/**
 * The messages of a chat, oldest first. A question message (its body's "options") opens with its toggle and is
 * answered by one of up to five options; a message asking for a reply (its body's "replies") is answered by one of
 * two. The page's handler is told: 7 an answer or reply to send, 8 a message opened, 9 the list to redraw.
 */
public class ChatMessageAdapter extends BaseAdapter {

    /** Read by the option and reply listeners before they choose; nothing sets it. */
    public static int stateFlag;

    public static final class ChatViewHolder {
        public TextView senderText;
        public TextView contentText;
        public View toggleView;
        public View expandView;
        public TextView optionText;
        public TextView replyText;
        public final TextView[] optionButtons = new TextView[5];
        public final TextView[] replyButtons = new TextView[2];
    }

    public final List<ChatMessage> messages;
    public Handler handler;

    public ChatMessageAdapter(List<ChatMessage> messages, Handler handler) {
        this.messages = messages;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            holder = new ChatViewHolder();
            holder.senderText = convertView.findViewById(R.id.tv_chat_sender);
            holder.contentText = convertView.findViewById(R.id.tv_chat_content);
            holder.toggleView = convertView.findViewById(R.id.tv_chat_toggle);
            holder.expandView = convertView.findViewById(R.id.ll_chat_expand);
            holder.optionText = convertView.findViewById(R.id.tv_chat_option);
            holder.replyText = convertView.findViewById(R.id.tv_chat_reply);
            int[] options = {R.id.btn_chat_option1, R.id.btn_chat_option2, R.id.btn_chat_option3, R.id.btn_chat_option4, R.id.btn_chat_option5};
            for (int i = 0; i < options.length; i++) {
                holder.optionButtons[i] = convertView.findViewById(options[i]);
            }
            holder.replyButtons[0] = convertView.findViewById(R.id.btn_chat_reply1);
            holder.replyButtons[1] = convertView.findViewById(R.id.btn_chat_reply2);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        ChatMessage message = getItem(position);
        holder.senderText.setText(message.outgoing ? parent.getContext().getString(R.string.chat_me) : message.userId);
        holder.contentText.setText(message.text);
        JSONArray options = message.getJson().optJSONArray("options");
        JSONArray replies = message.getJson().optJSONArray("replies");
        boolean question = options != null || replies != null;
        holder.toggleView.setVisibility(question && message.state != 1 && message.state != 2 ? View.VISIBLE : View.GONE);
        holder.expandView.setVisibility(question && (message.state == 1 || message.state == 2) ? View.VISIBLE : View.GONE);
        holder.optionText.setVisibility(View.GONE);
        holder.replyText.setVisibility(message.getReply2() != null ? View.VISIBLE : View.GONE);
        holder.toggleView.setOnClickListener(new ChatMessageToggleClickListener(this, message, holder, position));
        View.OnClickListener[] optionListeners = {
                new SelectOption1ClickListener(this, message, holder, position),
                new SelectOption2ClickListener(this, message, holder, position),
                new SelectOption3ClickListener(this, message, holder, position),
                new SelectOption4ClickListener(this, message, holder, position),
                new SelectOption5ClickListener(this, message, holder, position)};
        for (int i = 0; i < holder.optionButtons.length; i++) {
            boolean shown = options != null && i < options.length();
            holder.optionButtons[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            holder.optionButtons[i].setText(shown ? options.optString(i) : "");
            holder.optionButtons[i].setActivated(String.valueOf(i + 1).equals(message.getAnswer()));
            holder.optionButtons[i].setOnClickListener(optionListeners[i]);
        }
        View.OnClickListener[] replyListeners = {
                new SelectReply1ClickListener(this, message, holder, position),
                new SelectReply2ClickListener(this, message, holder, position)};
        for (int i = 0; i < holder.replyButtons.length; i++) {
            boolean shown = replies != null && i < replies.length();
            holder.replyButtons[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            holder.replyButtons[i].setText(shown ? replies.optString(i) : "");
            holder.replyButtons[i].setEnabled(message.getReply2() == null);
            holder.replyButtons[i].setOnClickListener(replyListeners[i]);
        }
        if (message.getReply2() != null) {
            holder.replyText.setText(replyLabel(message, message.getReply2()));
        }
        return convertView;
    }

    /** Marks the chosen option (1 to 5) of a question shown in holder. */
    public void setOptionState(ChatViewHolder holder, int option) {
        for (int i = 0; i < holder.optionButtons.length; i++) {
            holder.optionButtons[i].setActivated(i + 1 == option);
        }
        holder.optionText.setVisibility(View.VISIBLE);
        holder.optionText.setText(holder.optionButtons[option - 1].getText());
    }

    /** Shows the reply ("1" or "2") given in holder; the reply buttons are done. */
    public void sendReply(ChatViewHolder holder, String reply) {
        holder.replyText.setVisibility(View.VISIBLE);
        holder.replyText.setText(holder.replyButtons[Integer.parseInt(reply) - 1].getText());
        for (TextView button : holder.replyButtons) {
            button.setEnabled(false);
        }
    }

    private static String replyLabel(ChatMessage message, String reply) {
        JSONArray replies = message.getJson().optJSONArray("replies");
        return replies == null ? reply : replies.optString(Integer.parseInt(reply) - 1, reply);
    }
}
