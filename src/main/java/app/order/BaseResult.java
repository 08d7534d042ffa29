package app.order;

/**
 * The result part of an order-service reply: its code (0 success) and the server's message.
 */
public class BaseResult {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
