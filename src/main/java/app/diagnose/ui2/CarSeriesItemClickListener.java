/*
 * Reacts to a tap on a car series row. It stores the series name on the search fragment, sets the
 * title, shows a loading dialog and builds a query from the series id and the current language id.
 * RxJava runs the query on the IO scheduler and hands the result to CarSeriesResultObserver on the
 * main thread. The click is reported to analytics at the end.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.velrevo.ApiClient;
import app.velrevo.CarSeriesQuery;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.vehicle.CarSeriesInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.HashMap;

public final class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {
    public final CarSearchFragment owner;

    public CarSeriesItemClickListener(CarSearchFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold CarSeriesInfo items, or this cast throws.
        CarSeriesInfo carSeries = (CarSeriesInfo) parent.getAdapter().getItem(position);
        owner.selectedSeriesName = carSeries.getCarSeriesName();
        // The title becomes the series name followed by " > " and the brand prompt, for example
        // "Sedan > " plus that string.
        owner.titleView.setText(owner.selectedSeriesName + " > " + owner.getString(R.string.select_car_brand));
        CarSearchFragment fragment = owner;
        String carSeriesId = carSeries.getCarSeriesId();
        Context mContext = fragment.mContext;
        LoadingDialog.showLoading(mContext, mContext.getString(com.renvenix.location.R.string.string_loading));
        ApiClient apiClient = fragment.apiClient;
        String language = AppUtils.getLanguageId();
        String serviceUrl;
        try {
            serviceUrl = apiClient.getServiceUrl("apps_api_dbscar");
        } catch (RequestException e) {
            // A lookup failure is logged and treated like an empty address, so the fallback host
            // below is used.
            e.printStackTrace();
            serviceUrl = "";
        }
        // Fall back to the default host when no service address is configured
        String baseUrl = TextUtils.isEmpty(serviceUrl) ? "http://apps.api.vendor.example" : serviceUrl;
        // auto_id carries the series id and lan_id_or_name carries the language id from AppUtils.
        HashMap params = android.os.StringConcatHelper.createMap("auto_id", carSeriesId, "lan_id_or_name", language);
        CarSeriesQuery query = new CarSeriesQuery(apiClient, baseUrl, params);
        // subscribeOn keeps the request off the main thread, and observeOn returns its result
        // there so the observer can touch views.
        new io.reactivex.internal.operators.observable.ObservableCreate<>(query).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CarSeriesResultObserver(fragment));
        // The click is reported only after the request has been started.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
