/*
 * Confirmation dialog for a successful demand-email reply. Confirming parses the stored reply JSON
 * as CyUserInfoResponse and passes it to whichever callback the client holds at that moment.
 * Dismissing it reports nothing.
 */
package app.order2;

import android.content.Context;

import app.order.CyUserInfoResponse;
import app.widget.DialogBase;

import com.google.gson.Gson;

public final class ResultDialog extends DialogBase
{
    @Override
    public final void onDismiss()
    {
    }

    @Override
    public final void onConfirm()
    {
        request.callback.onSuccess(new Gson().fromJson(json, CyUserInfoResponse.class));
    }

    @Override
    public final void onShow()
    {
    }

    public final String json;
    public final CyOrderClient request;

    public ResultDialog(CyOrderClient client, Context context, String title, String responseJson)
    {
        super(context, title);
        request = client;
        json = responseJson;
    }
}
