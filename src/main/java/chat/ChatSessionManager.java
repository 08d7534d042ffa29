package chat;

import android.content.Context;

/** The open chat sessions: the current user and the kind of conversation it chats in. */
public final class ChatSessionManager {
    public static ChatSessionManager instance;
    public final Context context;
    public String userId;
    public String conversationType;

    private ChatSessionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ChatSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatSessionManager(context);
        }
        return instance;
    }

    public synchronized void updateUser(String userId, String conversationType) {
        this.userId = userId;
        this.conversationType = conversationType;
    }
}
