package messaging;

import com.renvenix.x431pro.activity.GDApplication;

import app.http.RequestParams;
import prefs.PreferenceStore;
import app.net.BaseApi;
import message.model.ChatMessage;

/**
 * Stand-in for the chat message sender: posts a message to its receiver through the chat service
 * whose address the settings hold, off the main thread.
 */
public final class MessageSender {

    public void send(final ChatMessage message) {
        new Thread(() -> {
            try {
                BaseApi api = new BaseApi(GDApplication.appContext) {
                };
                RequestParams params = api.createParams();
                params.put("from", PreferenceStore.getInstance(GDApplication.appContext).getString("user_id"));
                params.put("to", message.userId);
                params.put("type", message.getType());
                params.put("text", message.text);
                params.put("extra", message.getExtra());
                params.put("body", message.getJson().toString());
                api.postForString(api.getUrlByKey("chat_send_message_url"), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
