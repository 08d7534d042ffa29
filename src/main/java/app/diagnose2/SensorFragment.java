package app.diagnose2;

import android.content.Context;

import app.net.BaseApi;

/**
 * Client of the SIM data-card query, whose answer DataCardCallback keeps (the prompt and address
 * that the personal centre and the home page show as SIM_SEARCH_TIPS and SIM_SEARCH_ADDRESS). No
 * first-commit file shows the query itself or creates the client.
 */
public class SensorFragment extends BaseApi {
    public SensorFragment(Context context) {
        super(context);
    }
}
