package com.renvenix.x431pro.activity.catalogue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CatalogueUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device2.LoginHelper;
import app.http.ContextInitializer;
import app.http.RequestException;
import app.locale.LocaleUtils;
import common.SignUtil;
import config.ConfigStore;
import model.CatalogueCar;
import model.CatalogueResponse;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The vehicles the parts catalogue finds for the VIN (and vehicle type) CatalogueUtils holds,
 * asked of the catalogue service signed as CatalogueUtils signs its requests; picking one opens
 * that vehicle's parts through CatalogueUtils.fetchCatalogueLink.
 */
public class CatalogueFragment extends BaseFragment {
    private static final int REQUEST_CARS = 1;

    public TextView vinView;
    public ListView carList;
    public List<CatalogueCar> cars = new ArrayList<>();
    /** The catalogue's own page, opened when a vehicle's link cannot be had. */
    public String catalogueUrl;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalogue, container, false);
        vinView = (TextView) view.findViewById(R.id.tv_catalogue_vin);
        carList = (ListView) view.findViewById(R.id.lv_catalogue_cars);
        vinView.setText(CatalogueUtils.vin);
        carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                String country = PreferenceStore.getInstance(GDApplication.appContext)
                        .getString("catalogue_select_country_code", LocaleUtils.getCountryCode());
                CatalogueUtils.fetchCatalogueLink(CatalogueFragment.this, cars.get(position), country, catalogueUrl);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.catalogue_title);
        request(REQUEST_CARS);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != REQUEST_CARS) {
            return super.doInBackground(requestCode);
        }
        String baseUrl = ConfigStore.get(mContext).getString("base_europe_lmp_url");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceStore.getInstance(mContext).getString("user_id"));
        params.put("vin", CatalogueUtils.vin);
        params.put("vehicle_type", CatalogueUtils.vehicleType);
        okhttp3.HttpUrl.Builder url = okhttp3.HttpUrl.get(baseUrl + "/LocalService/partnerKtypeList").newBuilder();
        for (String key : params.keySet()) {
            url.addQueryParameter(key, params.get(key));
        }
        url.addQueryParameter("sign", SignUtil.sign(LoginHelper.getSignWord2(), params));
        okhttp3.Request request = new okhttp3.Request.Builder().url(url.build()).build();
        try (okhttp3.Response response = ContextInitializer.createClient(mContext).newCall(request).execute()) {
            String body = response.isSuccessful() ? response.body().string() : null;
            return TextUtils.isEmpty(body) ? null : new Gson().fromJson(body, CatalogueResponse.class);
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_CARS || !isAdded()) {
            super.onSuccess(requestCode, result);
            return;
        }
        CatalogueResponse response = (CatalogueResponse) result;
        if (response == null || !response.isSuccess() || response.getData() == null || response.getData().getCars() == null) {
            ToastUtils.show(mContext, R.string.catalogue_no_vehicle);
            return;
        }
        catalogueUrl = response.getData().getLink();
        cars = response.getData().getCars();
        List<String> names = new ArrayList<>();
        for (CatalogueCar car : cars) {
            names.add(car.getName());
        }
        carList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
    }
}
