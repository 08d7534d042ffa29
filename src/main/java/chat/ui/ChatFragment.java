package chat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.chat.Config;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import chat.ChatSessionManager;
import message.model.ChatMessage;
import message.model.ChatRoom;
import messaging.MessageSender;
import prefs.PreferenceStore;

/**
 * The chat with one user (the "chat_user_id" argument, else the user of the chat session): the messages sent and
 * received, newest last, a text box that sends to that user, and the answers chosen in received questions, which
 * go back to their sender. Messages for this user are fetched from the chat service every two seconds while shown.
 */
public class ChatFragment extends BaseFragment {

    private static final int REQUEST_MESSAGES = 0xc4a7;
    private static final long POLL_MILLIS = 2000L;

    public ListView messageList;
    public EditText inputEdit;
    public final ArrayList<ChatMessage> messages = new ArrayList<>();
    public ChatMessageAdapter adapter;
    public String partnerId;
    /** The chat service's id of the last message received. */
    public long lastMessageId;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                answer((ChatMessage) msg.obj);
            }
            adapter.notifyDataSetChanged();
        }
    };

    private final Runnable poll = () -> {
        if (isAdded()) {
            request(REQUEST_MESSAGES, false);
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        messageList = view.findViewById(R.id.lv_chat_messages);
        inputEdit = view.findViewById(R.id.et_chat_input);
        Bundle args = getArguments();
        partnerId = args != null && args.containsKey("chat_user_id") ? args.getString("chat_user_id")
                : ChatSessionManager.getInstance(mContext).userId;
        ((TextView) view.findViewById(R.id.tv_chat_partner)).setText(partnerId);
        adapter = new ChatMessageAdapter(messages, handler);
        messageList.setAdapter(adapter);
        view.findViewById(R.id.btn_chat_send).setOnClickListener(v -> {
            String text = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(partnerId)) {
                send(text, new JSONObject());
                inputEdit.setText("");
            }
        });
        return view;
    }

    /** Sends the option or reply chosen in a received question back to its sender. */
    public void answer(ChatMessage question) {
        JSONObject body = new JSONObject();
        try {
            body.put("question", question.getLocalId());
            String text;
            if (question.getReply2() != null) {
                body.put("reply", question.getReply2());
                text = question.getJson().optJSONArray("replies").optString(Integer.parseInt(question.getReply2()) - 1);
            } else {
                body.put("answer", question.getAnswer());
                text = question.getJson().optJSONArray("options").optString(Integer.parseInt(question.getAnswer()) - 1);
            }
            send(text, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send(String text, JSONObject body) {
        ChatMessage message = new ChatRoom(partnerId, "", Config.RoomType.single).createMessage(1);
        message.setText(text);
        message.setJsonBody(body);
        message.outgoing = true;
        messages.add(message);
        adapter.notifyDataSetChanged();
        new MessageSender().send(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(poll);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(poll);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_MESSAGES) {
            BaseApi api = new BaseApi(mContext) {
            };
            RequestParams params = api.createParams();
            params.put("user_id", PreferenceStore.getInstance(mContext).getString("user_id"));
            params.put("after", String.valueOf(lastMessageId));
            String json = api.postForString(api.getUrlByKey("chat_messages_url"), params);
            List<ChatMessage> received = new ArrayList<>();
            try {
                JSONArray data = new JSONObject(json).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    ChatMessage message = new ChatMessage();
                    message.id = item.getLong("id");
                    message.localId = String.valueOf(message.id);
                    message.userId = item.optString("from");
                    message.type = item.optInt("type");
                    message.timestamp = item.optLong("time");
                    message.text = item.optString("text");
                    message.setJsonBody(new JSONObject(item.optString("body", "{}")));
                    message.option1 = message.getJson().optString("option1", null);
                    message.option2 = message.getJson().optString("option2", null);
                    message.reply1 = message.getJson().optString("reply1", null);
                    received.add(message);
                }
            } catch (JSONException e) {
                throw new RequestException(e);
            }
            return received;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_MESSAGES && isAdded()) {
            for (ChatMessage message : (List<ChatMessage>) result) {
                lastMessageId = Math.max(lastMessageId, message.id);
                messages.add(message);
            }
            adapter.notifyDataSetChanged();
            handler.postDelayed(poll, POLL_MILLIS);
            return;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        if (requestCode == REQUEST_MESSAGES && isAdded()) {
            handler.postDelayed(poll, POLL_MILLIS);
            return;
        }
        super.onFailure(requestCode, statusCode, result);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.chats);
    }
}
