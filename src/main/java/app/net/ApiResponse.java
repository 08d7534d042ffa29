package app.net;

/**
 * Reply whose data part has no fixed shape: Gson leaves it as a map, a list or a primitive.
 */
public class ApiResponse extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }
}
