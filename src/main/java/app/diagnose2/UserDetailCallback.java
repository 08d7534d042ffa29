/*
 * Turns a user-detail JSON reply into a DiagRecord and reports it to a ResultCallback together
 * with a state code. The body is parsed into a JsonResponse, fields are read from its data object,
 * and state is 4 when code is 0, 5 otherwise, and 3 on a transport failure.
 */
package app.diagnose2;

import net.callback.HttpCallback;
import net.error.DownloadError;
import net.renvotor.JsonResponse;
import net.renvotor.ResultCallback;
import net.response.HttpResponse;

import org.json.JSONObject;

import app.diagnose2.model.DiagRecord;

public final class UserDetailCallback extends HttpCallback {
    public final ResultCallback listener;

    public UserDetailCallback(final ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(HttpResponse<String> response) {
        final JsonResponse rsp = new JsonResponse();
        // Starts at 5 so a failed parse or a non-zero code reports 5.
        int state = 5;
        try {
            rsp.parse(new JSONObject(response.body));

            if (rsp.code == 0) {
                state = 4;
            }
            final DiagRecord item = new DiagRecord();
            item.setUser_id(ApiClient.getJsonField(rsp.dataObject, "user_id"));
            item.setNick_name(ApiClient.getJsonField(rsp.dataObject, "nick_name"));
            item.setUser_name(ApiClient.getJsonField(rsp.dataObject, "user_name"));
            item.setFace_thumb(ApiClient.getJsonField(rsp.dataObject, "face_thumb"));
            // A missing or non-numeric sex makes Integer.parseInt throw, which sends control to
            // the catch.
            item.setSex(Integer.parseInt(ApiClient.getJsonField(rsp.dataObject, "sex")));
            // The record is sent even when code is non-zero, paired with state 5 and the server
            // message.
            listener.onResult(state, 0, rsp.code, rsp.message, item);
        } catch (Exception e) {
            // state keeps its value from before the throw: 5 if parsing failed, but 4 if code was
            // 0 and a field read failed; code -1 and null data either way.
            e.printStackTrace();
            listener.onResult(state, 0, -1, null, null);
        }
    }

    @Override
    public final void onFailure(DownloadError error_type, String error_msg) {
        // Transport failures always report state 3 with code -1.
        listener.onResult(3, 0, -1, null, null);
    }
}
