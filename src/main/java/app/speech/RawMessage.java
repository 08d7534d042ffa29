/*
 * Holds one speech message: its source and type codes, payload bytes, cached content, response
 * time, return code, service and session id. Each constructor call draws the next id from the
 * shared static counter, and toString prints every field, with the source and type codes rendered
 * through helper methods.
 */
package app.speech;

import java.util.Arrays;

public final class RawMessage {
    public int fromType;
    public int msgType;
    /**
     * Starts at 1; the constructor does not set it.
     */
    public int feedbackType = 1;
    public long msgId;
    public long responseTime;
    public byte[] msgData;
    public int returnCode;
    public String cacheContent;
    public String service;
    public String sid;
    /**
     * One counter for all instances: the first message gets id 0, the next 1, and so on.
     */
    public static int idCounter;


    @Override
    public final String toString() {
        return "RawMessage{" +
                "mFeedbackType=" + feedbackType +
                ", msgID=" + msgId +
                ", msgVersion=" + 0 +
                ", responseTime=" + responseTime +
                ", fromType=" + android.os.StringBuilderHelper.fromTypeName(fromType) +
                ", msgType=" + android.os.StringConcatHelper.msgTypeName(msgType) +
                ", cacheContent='" + cacheContent + '\'' +
                ", msgData=" + (msgData == null ? "" : Arrays.toString(msgData)) +
                ", rc=" + returnCode +
                ", service='" + service + '\'' +
                ", sid='" + sid + '\'' +
                '}';
    }

    public RawMessage(int msgFrom, int msgType, byte[] data, String cacheContent, long responseTime) {
        // service and sid start empty rather than null, so toString prints '' for them; returnCode
        // stays 0 until set.
        service = sid = "";
        // The post-increment gives this message the current counter value and leaves the next one
        // for the following message.
        msgId = idCounter++;
        fromType = msgFrom;
        this.msgType = msgType;
        msgData = data;
        this.responseTime = responseTime;
        this.cacheContent = cacheContent;
    }



}
