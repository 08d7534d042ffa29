package app.diagnose2;

import android.content.Context;

import org.json.JSONObject;

import app.net.BaseApi;
import net.renvotor.EventBus;
import net.renvotor.TaggedResult;
import net.result.RequestResult;

/**
 * Client of the user services. UserInfoCallback and UserDetailCallback read the answers' fields
 * through getJsonField and hand their result on by the id their request gave them: it reaches the
 * listeners registered on the app's EventBus under "user_info" and that id. No first-commit file
 * shows the requests themselves.
 */
public class ApiClient extends BaseApi {
    public static final String EVENT_NAME = "user_info";

    public ApiClient(Context context) {
        super(context);
    }

    /** The field name of data as text, null where data has no such field. */
    public static String getJsonField(JSONObject data, String name) {
        return data.has(name) ? data.optString(name) : null;
    }

    public static void dispatchResult(int callbackId, RequestResult.Status status, Object item) {
        TaggedResult<RequestResult<Object>> result = new TaggedResult<>(EVENT_NAME, callbackId);
        result.result = new RequestResult<>(status, item);
        EventBus.getInstance().dispatch(result);
    }
}
