/*
 * Keeps a per-device cache of the services opened for a serial number and answers queries from it.
 * refreshOpenServiceInfo queries a remote service for each product serial on a background
 * scheduler. It stores the raw JSON response under "open_service_info_chche" plus the serial, but
 * only when the response code is 0. getOpenServiceCategories and hasOpenService read that same
 * preference entry, check the code again and walk the cate_code values in the data array, so they
 * reflect only what the last successful refresh stored.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ProductDTO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.SignUtil;
import config.ConfigStore;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import json.GsonHolder;
import json.JsonParser;
import app.device2.LoginHelper;
import prefs.PreferenceConstants;
import prefs.PreferenceStore;
import user.UserInfo;

public final class OpenServiceUtil {
   public static final int DEFAULT_CODE = 0;

   static {
      new HashMap<>();
   }

   /**
    * Returns each cate_code as a key mapped to true: data
    * [{"cate_code":"A"},{"x":1},{"cate_code":"B"}] gives {A=true, B=true}. An empty serial, no
    * cache or a non-zero code give an empty map, and a JSONException partway keeps the keys added
    * so far.
    */
   public static Map<String, Boolean> getOpenServiceCategories(String sn) {
      Map<String, Boolean> serviceCategories = new HashMap();
      if (TextUtils.isEmpty(sn)) {
         return serviceCategories;
      } else {
         String content = PreferenceStore.getInstance(GDApplication.appContext).getString("open_service_info_chche" + sn, "");
         if (!TextUtils.isEmpty(content)) {
            try {
               JSONObject jo = new JSONObject(content);
               if (jo.has("code") && jo.getInt("code") == 0) {
                  JSONArray jsonArray = jo.getJSONArray("data");

                  for(int i = 0; i < jsonArray.length(); ++i) {
                     if (jsonArray.getJSONObject(i).has("cate_code")) {
                        String cateCode = jsonArray.getJSONObject(i).getString("cate_code");
                        serviceCategories.put(cateCode, true);
                     }
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         return serviceCategories;
      }
   }

   /**
    * Returns true as soon as any data entry has a cate_code, whatever its value. It returns false
    * for an empty serial, no cache, a non-zero code, no such entry or a parse error.
    */
   public static boolean hasOpenService(String sn) {
      if (TextUtils.isEmpty(sn)) {
         return false;
      } else {
         String content = PreferenceStore.getInstance(GDApplication.appContext).getString("open_service_info_chche" + sn, "");
         if (!TextUtils.isEmpty(content)) {
            try {
               JSONObject jo = new JSONObject(content);
               if (jo.has("code") && jo.getInt("code") == 0) {
                  JSONArray jsonArray = jo.getJSONArray("data");
                  for(int i = 0; i < jsonArray.length(); ++i) {
                     if (jsonArray.getJSONObject(i).has("cate_code")) {
                        String cateCode = jsonArray.getJSONObject(i).getString("cate_code");
                        if ("VAG_GUIDED_FUNCTIONS".equals(cateCode)) {
                           return true;
                        }
                        return true;
                     }
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         return false;
      }
   }

   /**
    * Does nothing for a null or empty list. The work runs inside an ObservableCreate subscribed on
    * the computation scheduler, so the caller returns at once. The emitter never emits and the
    * consumer is empty, so the cache writes are the only result.
    */
   public static void refreshOpenServiceInfo(List<ProductDTO> productDTOS) {
      if (productDTOS != null && !productDTOS.isEmpty()) {
         io.reactivex.ObservableOnSubscribe upArray = new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
               Context context = GDApplication.appContext;
               okhttp3.OkHttpClient okHttpClient = ContextInitializer.getHttpClient(context);
               HttpClient2.init(context);
               JsonParser.getInstance();
               GsonHolder.getInstance();
               ConfigStore configStore = ConfigStore.getInstance(context);
               FileDownloader downLoader = AppContext.getInstance(context).downloader;
               PreferenceStore ph = PreferenceStore.getInstance(GDApplication.appContext);
               Iterator iterator = productDTOS.iterator();

               while(iterator.hasNext()) {
                  ProductDTO bean = (ProductDTO)iterator.next();
                  String serial_no = bean.getSerialNo();
                  String baseURL;
                  try {
                      // The base URL is read once per product and falls back to a built-in host
                      // when the config lookup throws or is empty.
                      baseURL = configStore.getConfigValue("base_europe_lmp_url");
                  } catch (RequestException ex) {
                      baseURL = "";
                      ex.printStackTrace();
                  }
                  if (TextUtils.isEmpty(baseURL)) {
                      baseURL = "https://europe-lmp.diag-vendor.example";
                  }
                  String httpUrl = baseURL + "/card/getOpenServiceBySn";
                  String nonce = LoginHelper.getSignWord2();
                  Map<String, String> urlParams = new HashMap();
                  // The stored UserInfo must exist. A null one throws here, outside the inner try,
                  // which ends the loop for all later products and reaches the ON_ERROR_MISSING
                  // handler.
                  UserInfo userInfo = (UserInfo)PreferenceStore.getInstance(context).getObject(UserInfo.class);
                  String defaultValue = PreferenceConstants.defaultKey;
                  String appKey = "YOUR_APP_ID";
                  urlParams.put("app_id", appKey);
                  urlParams.put("serial_number", serial_no);
                  urlParams.put("user_id", userInfo.getUser_id());
                  // The signature is computed from the nonce over app_id, serial_number and
                  // user_id before sign itself is added; all four then go in as query parameters.
                  urlParams.put("sign", SignUtil.sign(nonce, urlParams));
                  okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get(httpUrl).newBuilder();

                  for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                      builder.addQueryParameter(entry.getKey(), entry.getValue());
                  }

                  String currentDevNoType = "";
                  try {
                      okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                      requestBuilder.url(builder.build());
                      requestBuilder.get();
                      // The request runs synchronously on the scheduler thread, one product after
                      // another.
                      okhttp3.Response response = ((okhttp3.internal.connection.RealCall)okHttpClient.newCall(requestBuilder.build())).execute();
                      if (response.isSuccessful()) {
                          // Only a successful HTTP response whose JSON code is 0 is kept, and
                          // string() reads the whole body. Any exception, including bad JSON, is
                          // printed and leaves the old cache untouched.
                          String content = response.body().string();
                          JSONObject jo = new JSONObject(content);
                          if (jo.has("code")) {
                              if (jo.getInt("code") == 0) {
                                  currentDevNoType = content;
                              }
                          }
                      } else {
                          response.close();
                      }
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }

                  // The full response text is stored, and the readers above parse it again.
                  if (!TextUtils.isEmpty(currentDevNoType)) {
                      ph.putString("open_service_info_chche" + serial_no, currentDevNoType);
                  }
               }

            }
         };
         io.reactivex.Observable<String> upObservable = new io.reactivex.internal.operators.observable.ObservableCreate<>(upArray);
         io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
         upObservable.subscribeOn(scheduler).observeOn(scheduler).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public final void accept(Object response) throws Exception {
            }
         }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
      }
   }
}
