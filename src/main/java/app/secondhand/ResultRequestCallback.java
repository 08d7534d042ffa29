/*
 * Receives the OkHttp answer to the second-hand car valuation query and turns it into either a
 * price result or a failure text in the dialog. OkHttp calls both methods off the main thread, so
 * each one posts its work to the activity's UI thread before touching views. The held callback is
 * cast to QueryCallback in every path, so any other ResultCallback implementation would fail that
 * cast.
 */
package app.secondhand;

import android.app.Activity;

import app.secondhand.SecondHandCarDialog.SearchClickListener.QueryCallback;

import com.renvenix.x431.diag.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultRequestCallback implements Callback {
    public final Activity activity;
    public final SecondHandCarFeature.ResultCallback callback;

    public ResultRequestCallback(Activity activity, SecondHandCarFeature.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, final IOException e) {
        e.getMessage();

        // A network failure shows the generic fail text in the dialog that the query callback
        // refers to.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SecondHandCarFeature.ResultCallback rc = ResultRequestCallback.this.callback;
                e.getMessage();
                QueryCallback queryCallback = (QueryCallback) rc;
                SecondHandCarDialog.showResult(queryCallback.listener.dialog, queryCallback.activity.getString(R.string.second_hand_car_result_fail));
            }
        });
    }

    @Override
    public final void onResponse(Call call, final Response response) throws IOException {
        // The body is read here, on the calling thread, because string() does I/O and the body can
        // be read only once. Only the resulting String goes to the UI thread.
        final String body = response.body().string();

        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                boolean hasResult = false;
                String originPrice = "";
                String salePrice = "";
                try {
                    if (response.isSuccessful()) {
                        JSONObject datObject = new JSONObject(body);
                        int result = datObject.getInt("result");
                        // Codes 200 and 201 both count as a result. Any other code, an
                        // unsuccessful HTTP status or unparsable JSON leaves hasResult false and
                        // leads to the fail text.
                        if (result == 200 || result == 201) {
                            hasResult = true;
                            try {
                                // A missing price only leaves that value empty, and QueryCallback
                                // then shows its none text in its place.
                                originPrice = datObject.getString("origin_price");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                salePrice = datObject.getString("sale_price");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                }
                if (hasResult) {
                    SecondHandCarFeature.ResultCallback rc = ResultRequestCallback.this.callback;
                    ((QueryCallback) rc).onResult(originPrice, salePrice);
                } else {
                    SecondHandCarFeature.ResultCallback rc = ResultRequestCallback.this.callback;
                    QueryCallback queryCallback = (QueryCallback) rc;
                    SecondHandCarDialog.showResult(queryCallback.listener.dialog, queryCallback.activity.getString(R.string.second_hand_car_result_fail));
                }
            }
        });
    }
}
