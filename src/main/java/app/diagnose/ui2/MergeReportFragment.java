/*
 * Shows the merge report page as a web fragment. It builds the page URL from a configurable base
 * plus query parameters for the stored user id, the language, the theme and a fixed customer
 * value. It also supplies the fragment's title and its selected menu item.
 */
package app.diagnose.ui2;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import app.locale.LocaleUtils;
import prefs.PreferenceStore;
import app.http.RequestParams;
import app.util2.CoreUtils;

public class MergeReportFragment extends WebFragment {
    @Override
    public final String getUrl() {
        final Context context = mContext;
        // The base URL comes from NetworkUtils.UrlBuilder under the "merge_report" key, with the
        // literal given as the second argument.
        String url = NetworkUtils.UrlBuilder.getUrl("merge_report", "http://reports.example/report/merge_report");
        StringBuilder builder = new StringBuilder(url);
        RequestParams params = new RequestParams(null);
        context.getString(R.string.test_car_lan_code);
        params.put("user_id", PreferenceStore.getInstance(context).getString("user_id"));
        // Only a language of "zh" (in any case) sends lan=zh; every other language, for example
        // "fr", sends "en".
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
            params.put("lan", "zh");
        } else {
            params.put("lan", "en");
        }
        params.put("theme", AppUtils.getThemeType(context));
        params.put("customer", "Acme_Scanner");
        // Uses "&" when the base already has a query string and "?" otherwise. For example, a base
        // ending in "merge_report?a=1" becomes "...?a=1&" followed by the parameters.
        builder.append(url.contains("?") ? "&" : "?");
        builder.append(params.toString());
        CoreUtils.logDebugTag("report", "getMergeReportUrl.result=" + builder.toString());
        return builder.toString();
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.merge_report);
    }

    @Override
    public final int getSelectItem() {
        return 73;
    }
}
