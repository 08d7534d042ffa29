package message.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the remote-diagnosis chat: type, sender and time, the text and JSON body, media
 * links and the files stored for them, and the answer and replies given to a question message.
 */
public class ChatMessage {

    /** Database row id; -1 marks a duplicate that was not stored. */
    public long id;
    public String localId;
    public String userId;
    public long timestamp;
    public int type;
    public String text;
    public JSONObject json = new JSONObject();
    public String extra;
    public String url;
    public String mediaUrl;
    public String fileName;
    public String filePath;
    public String imagePath;
    public String mimeType;
    public String answer;
    public String reply1;
    public String reply2;
    public String option1;
    public String option2;
    /** 1 once a question message has been expanded. */
    public int state;
    /** Sent from this tablet (else received from userId). */
    public boolean outgoing;

    public int getType() {
        return type;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJsonBody(JSONObject body) {
        this.json = body;
    }

    public void setExtra(JSONObject body) {
        this.json = body;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Adds one key to the JSON body, e.g. ("content", "stop"). */
    public void setAttribute(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return url;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The downloaded file of a media message. */
    public String getLocalPath() {
        return filePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getReply1() {
        return reply1;
    }

    public String getReply2() {
        return reply2;
    }

    /** Stores this side's reply; reply1 holds the one that came with the message. */
    public void setReply(String reply) {
        this.reply2 = reply;
    }

    public String getOption2() {
        return option2;
    }
}
