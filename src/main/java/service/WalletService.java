package service;

import android.content.Context;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import model.AddressResponse;
import prefs.PreferenceStore;
import upgrade.UpgradeResponse;

/**
 * Stands in for the car-wallet service: the device's wallet address, creating one for a phone or
 * e-mail account, and the wallet app download. Addresses come from the configuration, with the
 * wallet API's defaults.
 */
public class WalletService extends BaseApi {

    public WalletService(Context context) {
        super(context);
    }

    private String urlFor(String key) throws RequestException {
        String url = getUrlByKey(key);
        return TextUtils.isEmpty(url) ? "https://wallet-api.example/Home/Block/" + key : url;
    }

    private <T> T post(String key, RequestParams params, Class<T> type) throws RequestException {
        prepareParams(params);
        String json = httpClient.post(urlFor(key), params);
        return TextUtils.isEmpty(json) ? null : parseJson(json, type);
    }

    /** The wallet address bound to this device's serial number. */
    public AddressResponse queryWalletAddress() throws RequestException {
        params = new RequestParams(null);
        params.put("serial_number", PreferenceStore.getInstance(context).getString("serialNo"));
        return post("queryWalletAddress", params, AddressResponse.class);
    }

    public AddressResponse createAddressByPhone(String phone, String password) throws RequestException {
        params = new RequestParams(null);
        params.put("serial_number", PreferenceStore.getInstance(context).getString("serialNo"));
        params.put("phone", phone);
        params.put("password", password);
        return post("createAddressByPhone", params, AddressResponse.class);
    }

    public AddressResponse createAddressByEmail(String email, String phone, String password) throws RequestException {
        params = new RequestParams(null);
        params.put("serial_number", PreferenceStore.getInstance(context).getString("serialNo"));
        params.put("email", email);
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        params.put("password", password);
        return post("createAddressByEmail", params, AddressResponse.class);
    }

    /** The download of the wallet app. */
    public UpgradeResponse queryWalletApp() throws RequestException {
        params = new RequestParams(null);
        return post("queryWalletApp", params, UpgradeResponse.class);
    }

    public UpgradeResponse getWalletAppInfo() throws RequestException {
        return queryWalletApp();
    }
}
