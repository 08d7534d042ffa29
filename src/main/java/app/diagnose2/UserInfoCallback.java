/*
 * Parses a user-info JSON reply into a UserInfo and posts it through ApiClient.dispatchResult
 * under the id given at construction. Unlike UserDetailCallback it ignores the response code: any
 * body that parses and carries a numeric ecode counts as success, while parse errors and transport
 * failures report failed with null.
 */
package app.diagnose2;

import net.callback.HttpCallback;
import net.error.DownloadError;
import net.renvotor.JsonResponse;
import net.response.HttpResponse;
import net.result.RequestResult;

import org.json.JSONObject;

import app.diagnose2.model.UserInfo;

public final class UserInfoCallback extends HttpCallback {
    /**
     * Id passed to every dispatchResult call from this callback.
     */
    public final int callbackId;

    public UserInfoCallback(final int callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public final void onSuccess(HttpResponse<String> response) {
        final JsonResponse rsp = new JsonResponse();
        try {
            rsp.parse(new JSONObject(response.body));

            final UserInfo item = new UserInfo();
            item.setUser_id(ApiClient.getJsonField(rsp.dataObject, "user_id"));
            item.setNick_name(ApiClient.getJsonField(rsp.dataObject, "nick_name"));
            item.setUser_name(ApiClient.getJsonField(rsp.dataObject, "user_name"));
            // A missing or non-numeric ecode makes parseInt throw, so such a reply is reported as
            // failed.
            item.setEcode(Integer.parseInt(ApiClient.getJsonField(rsp.dataObject, "ecode")));
            // rsp.code is never checked, so an error reply whose data still holds these fields is
            // reported as success.
            ApiClient.dispatchResult(callbackId, RequestResult.Status.successfully, item);
        } catch (Exception e) {
            e.printStackTrace();
            ApiClient.dispatchResult(callbackId, RequestResult.Status.failed, null);
        }
    }

    @Override
    public final void onFailure(DownloadError error_type, String error_msg) {
        // Transport errors report failed with null, the same as a parse error.
        ApiClient.dispatchResult(callbackId, RequestResult.Status.failed, null);
    }
}
