package message.model;

import java.io.Serializable;
import java.util.UUID;

import app.chat.Config;

/** Stands in for a chat conversation with one user or group: it addresses the messages made in it. */
public class ChatRoom implements Serializable {

    public final String id;
    public final String name;
    public final Config.RoomType type;

    public ChatRoom(String id, String name, Config.RoomType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /** A new message of the given type addressed to this room, stamped with the current time. */
    public ChatMessage createMessage(int messageType) {
        ChatMessage message = new ChatMessage();
        message.type = messageType;
        message.userId = id;
        message.timestamp = System.currentTimeMillis();
        message.localId = UUID.randomUUID().toString();
        return message;
    }
}
