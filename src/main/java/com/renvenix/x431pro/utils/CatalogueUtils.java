/*
 * Opens a parts catalogue for the vehicle in the current diagnosis. startCatalogue copies the VIN
 * and vehicle type from the current report into static fields, or creates a VinInputDialog when no
 * VIN is known; openCatalogue then launches CatalogueActivity. fetchCatalogueLink reads those same
 * static fields, posts a signed request off the main thread and opens the returned link in a
 * custom tab, or the given catalogue URL if there is no link. The static vinInputDialog field lets
 * the dialog and its permission callback clear the shared reference.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import config.ConfigStore;
import app.util2.CoreUtils;
import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import common.SignUtil;
import json.JsonUtils2;
import app.locale.LocaleUtils;
import app.device2.LoginHelper;
import model.CatalogueCar;
import model.CatalogueResponse;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import prefs.PreferenceStore;
import json.GsonHolder;
import json.JsonParser;
import util.ActivityNameFormatter;
import app.common.CarInfo;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.catalogue.CatalogueActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CatalogueUtils {
    /**
     * Shared VIN read by fetchCatalogueLink and written by startCatalogue, openCatalogue and
     * VinInputDialog.onConfirm.
     */
    public static String vin = "";
    public static VinInputDialog vinInputDialog;
    /**
     * "CAR" or "TRUCK", set by startCatalogue and read when the request is built.
     */
    public static String vehicleType = "";
    public static HashMap extraParams;

    /**
     * The loading dialog is shown on the caller's thread and dismissed in onNext or onError only
     * while the fragment is still added. The country code is saved first, so it is kept whether or
     * not the request succeeds.
     */
    public static void fetchCatalogueLink(final Fragment fragment, final CatalogueCar selectedVehicle, final String languageCountryCode, final String catalogueUrl) {
        LoadingDialog.showLoading(fragment.getContext());
        PreferenceStore.getInstance(GDApplication.appContext).putString("catalogue_select_country_code", languageCountryCode);
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<CatalogueResponse>() {
            @Override
            public final void subscribe(final io.reactivex.ObservableEmitter<CatalogueResponse> emitter) throws Exception {
                // This runs on the computation scheduler, so the blocking execute call below stays
                // off the main thread.
                final Context context = fragment.getContext();
                final okhttp3.OkHttpClient createClient = ContextInitializer.createClient(context);
                HttpClient2.init(context);
                Objects.requireNonNull(JsonParser.getParser());
                Objects.requireNonNull(GsonHolder.getInstance());
                final ConfigStore value = ConfigStore.get(context);
                final String languageByCountry = LocaleUtils.getLanguageByCountry(languageCountryCode);
                // vin and vehicleType are read when the request runs, not when fetchCatalogueLink
                // is called.
                final String vinValue = CatalogueUtils.vin;
                final String vehicleTypeValue = CatalogueUtils.vehicleType;
                final String countryCode = languageCountryCode;
                final StringBuilder sb = new StringBuilder();
                String baseUrl = null;
                try {
                    // If the config value is missing or the lookup throws, baseUrl is empty or
                    // null and the default host is used.
                    baseUrl = value.getString("base_europe_lmp_url");
                } catch (RequestException e2) {
                    e2.printStackTrace();
                }
                final String requestUrl = android.os.ResourceHelper.appendTwoAndBuild(sb, TextUtils.isEmpty(baseUrl) ? "https://catalogue.service.example" : baseUrl, "/LocalService/partnerKtypeChoose?");
                final String string = PreferenceStore.getInstance(context).getString("user_id");
                final String signWord2 = LoginHelper.getSignWord2();
                // Only user_id goes into the query string; the other fields are added to map
                // afterwards, so they are signed without becoming query parameters.
                final HashMap map = ActivityNameFormatter.createMap("user_id", string);
                final okhttp3.HttpUrl.Builder newBuilder = okhttp3.HttpUrl.get(requestUrl).newBuilder();
                for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    newBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }
                // The signature covers the query parameters and the form fields
                map.put("vin", vinValue);
                map.put("vehicle_type", vehicleTypeValue);
                map.put("language_code", languageByCountry);
                map.put("country_code", countryCode);
                map.put("car_id", String.valueOf(selectedVehicle.getCar_id()));
                newBuilder.addQueryParameter("sign", SignUtil.sign(signWord2, map));
                // The form fields carry the same values that were put into map, so the body
                // matches what was signed.
                final okhttp3.FormBody buildBody = new okhttp3.FormBody.Builder().add("vin", vinValue).add("vehicle_type", vehicleTypeValue).add("language_code", languageByCountry).add("country_code", languageCountryCode).add("car_id", String.valueOf(selectedVehicle.getCar_id())).build();
                final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(newBuilder.build());
                final okhttp3.Request build = requestBuilder.post(buildBody).build();
                // Stays null for a non-success status, an empty body or an IOException; either
                // observer path then opens catalogueUrl.
                CatalogueResponse catalogueResponse = null;
                try {
                    final okhttp3.Response execute = ((okhttp3.internal.connection.RealCall) createClient.newCall(build)).execute();
                    if (execute.isSuccessful()) {
                        final String charStream = execute.body().string();
                        if (!TextUtils.isEmpty(charStream)) {
                            catalogueResponse = new Gson().fromJson(charStream, CatalogueResponse.class);
                        }
                    }
                    // An exception from execute skips this close and lands in the catch.
                    execute.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                emitter.onNext(catalogueResponse);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable th) {
                CoreUtils.logErrorTag("CatalogueUtils", Log.getStackTraceString(th));
                // The isAdded checks stop UI work on a fragment that was detached while the
                // request ran.
                if (!fragment.isAdded()) {
                    return;
                }
                LoadingDialog.dismissLoading(fragment.getContext());
                UrlFormatter.openCustomTab(fragment.getContext(), false, catalogueUrl);
            }

            @Override
            public final void onNext(Object obj) {
                CatalogueResponse catalogueResponse = (CatalogueResponse) obj;
                if (fragment.isAdded()) {
                    LoadingDialog.dismissLoading(fragment.getContext());
                    // A null or unsuccessful response, or one with no data or no link, opens
                    // catalogueUrl instead.
                    if (catalogueResponse == null || !catalogueResponse.isSuccess() || catalogueResponse.getData() == null || catalogueResponse.getData().getLink() == null) {
                        UrlFormatter.openCustomTab(fragment.getContext(), false, catalogueUrl);
                    } else {
                        UrlFormatter.openCustomTab(fragment.getContext(), false, catalogueResponse.getData().getLink());
                    }
                }
            }

            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }
        });
    }

    public static void startCatalogue(Fragment fragment, int requestCode) {
        // Nothing happens when LoginHelper.requireLogin returns false.
        if (!LoginHelper.requireLogin(fragment.getContext(), 1)) {
            return;
        }
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        // Without a current report, vin keeps whatever an earlier call or the dialog stored.
        if (currentReport != null) {
            vin = currentReport.getVin();
        }
        String packageId = currentReport != null ? currentReport.getPackageId() : null;
        String serialNo = currentReport != null ? currentReport.getSerialNo() : null;
        String str = "CAR";
        vehicleType = str;
        // TRUCK only when the report has a non-blank package id and serial number and
        // AppUtils.isTruckPackage accepts them; otherwise CAR.
        if (currentReport != null && !(JsonUtils2.isBlank(packageId) || JsonUtils2.isBlank(serialNo) || !AppUtils.isTruckPackage(serialNo, packageId))) {
            str = "TRUCK";
            vehicleType = str;
        }
        Context context = fragment.getContext();

        // An empty VIN creates a VinInputDialog held in the static field; its onConfirm later
        // calls openCatalogue.
        if (StringUtils.isEmpty(vin)) {
            vinInputDialog = new VinInputDialog(context, context.getString(R.string.vin_input), context, fragment, requestCode);
            // In Android's InputType, 2 is TYPE_CLASS_NUMBER.
            vinInputDialog.setInputType(2);
            vinInputDialog.cancelable = false;
            vinInputDialog.setCancelText(R.string.cancel);
        } else {
            openCatalogue(context, vin);
        }
    }

    public static void openCatalogue(Context context, String str) {
        // Storing the VIN here means later fetchCatalogueLink calls read it, even when it came
        // from the dialog.
        vin = str;
        context.startActivity(new Intent(context, CatalogueActivity.class));
    }
}
