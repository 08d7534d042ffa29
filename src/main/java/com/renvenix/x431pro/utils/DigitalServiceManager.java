/*
 * Decides whether the digital service entry appears, builds its menu entry and web links, and runs
 * the Auth0 sign-in that opens DigitalerServiceActivity. login reads the cached credentials from
 * the CredentialsManager storage and reuses them while they are valid. Otherwise it renews them
 * with the refresh token, and it reports the outcome through AuthCallback. login resets the
 * cancelled and finished flags, and AuthCallback reads and sets them. UI work is posted to
 * handler3. A success saves the access token that getOeAccessToken returns, and an accepted
 * failure removes every stored credential key.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.digitalerservice.DigitalerServiceActivity;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.auth0.android.Auth0;
import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.ParameterBuilder;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.request.ErrorBuilder;
import com.auth0.android.request.internal.BaseRequest;
import com.auth0.android.request.internal.RequestFactory;
import com.auth0.android.request.internal.SimpleRequest;
import com.auth0.android.result.Credentials;
import com.google.gson.Gson;

import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import app.locale.LocaleUtils;
import app.net.BaseCallbackManager;
import prefs.PreferenceStore;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public final class DigitalServiceManager extends BaseCallbackManager {
    /**
     * Its activity starts DigitalerServiceActivity and shows error toasts, and AuthCallback drops
     * any result once the fragment is no longer added.
     */
    public Fragment fragment;
    /**
     * Reset by login; while true, AuthCallback ignores both success and failure.
     */
    public boolean cancelled;
    /**
     * Reset by login and set by AuthCallback only once a result is accepted for an attached
     * fragment.
     */
    public boolean finished;
    public static DigitalServiceManager instance;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread delivers the
     * Auth0 result.
     */
    public Handler handler3 = new Handler(Looper.getMainLooper());
    /**
     * Its storage must be a SharedPreferencesStorage because login and clearCredentials cast it;
     * clearCredentials nulls it, so it must be set again before login.
     */
    public CredentialsManager authClient;

    /**
     * Builds the fixed web menu entry, reusing "RESET_DIGITALER_SERVICE" as id, parent package and
     * picture marker, with ranking "1".
     */
    public static QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean buildServiceMenuBean(Context context) {
        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
        velreVoListBean.setSoftName(context.getResources().getString(R.string.digitaler_service));
        velreVoListBean.setRenteBexId("RESET_DIGITALER_SERVICE");
        velreVoListBean.setParentPackageId("RESET_DIGITALER_SERVICE");
        velreVoListBean.setCustomType("Custom_Web");
        String orderUrl;
        // Same flag test as openServiceWebsite, so the menu entry and the direct link open the
        // same page.
        if (isDigitalServiceUrlEnabled()) {
            orderUrl = NetworkUtils.UrlBuilder.getValue("oe_service_matthies", "https://www.service-partner.example/trainings-informationen/digitales-serviceheft/partner-serviceheft.html");
        } else {
            orderUrl = NetworkUtils.UrlBuilder.getValue("oe_service_login", "https://www.oeservice.eu/launch/");
        }
        velreVoListBean.setCustomUrl(orderUrl);
        velreVoListBean.setPicUrl("RESET_DIGITALER_SERVICE");
        velreVoListBean.setRanking("1");
        return velreVoListBean;
    }

    public DigitalServiceManager(Context context) {
        super(context);

    }

    /**
     * Lazily creates one instance on the application context; the second null check inside the
     * lock stops two racing callers from both constructing it.
     */
    public static DigitalServiceManager getInstance() {
        if (instance == null) {
            synchronized (DigitalServiceManager.class) {
                if (instance == null) {
                    instance = new DigitalServiceManager(GDApplication.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Usable cached credentials reach AuthCallback.onSuccess synchronously, and renewal runs
     * asynchronously. Missing credentials fail at once through onFailure.
     */
    public final void login() {
        // Cleared before the timeout is armed so state left by an earlier call does not carry into
        // this one.
        finished = false;
        cancelled = false;
        // 30秒后超时
        handler3.postDelayed(new DigitalServiceTimeoutTask(this), 30 * 1000);
        CredentialsManager authClient = this.authClient;
        AuthCallback callback = new AuthCallback(this);
        String accessToken = ((SharedPreferencesStorage) authClient.storage).retrieveString("com.auth0.access_token");
        String refreshToken = ((SharedPreferencesStorage) authClient.storage).retrieveString("com.auth0.refresh_token");
        String idToken = ((SharedPreferencesStorage) authClient.storage).retrieveString("com.auth0.id_token");
        String tokenType = ((SharedPreferencesStorage) authClient.storage).retrieveString("com.auth0.token_type");
        Long expiresAt = ((SharedPreferencesStorage) authClient.storage).retrieveLong("com.auth0.expires_at");
        String scope = ((SharedPreferencesStorage) authClient.storage).retrieveString("com.auth0.scope");
        Long cacheExpiresAt = ((SharedPreferencesStorage) authClient.storage).retrieveLong("com.auth0.cache_expires_at");
        // Without a separate cache expiry the token expiry is used, so both checks below compare
        // the same time.
        if (cacheExpiresAt == null) {
            cacheExpiresAt = expiresAt;
        }
        CredentialsManagerException error;
        // Credentials count as present only if the access token or the id token is non-empty and
        // an expiry is stored; otherwise login fails with no network call.
        if ((TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(idToken)) || expiresAt == null) {
            error = new CredentialsManagerException("No Credentials were previously set.");
        } else {
            // Reuse needs a future cache time, no expiry within the minimum time-to-live of 50
            // given to willExpire, and matching scopes.
            boolean cacheExpired = cacheExpiresAt.longValue() <= authClient.getCurrentTimeInMillis();
            boolean willExpire = authClient.willExpire(expiresAt, 50);
            // Scopes are compared as sorted arrays, so order is irrelevant:
            // "get:vehicle-operations create:service-record create:service-record-history-request"
            // matches, while a null scope becomes an empty array and forces renewal.
            String[] storedScopes = scope == null ? new String[0] : scope.split(" ");
            Arrays.sort(storedScopes);
            String[] requiredScopes = "create:service-record create:service-record-history-request get:vehicle-operations"
                    .split(" ");
            Arrays.sort(requiredScopes);
            boolean scopeChanged = !Arrays.equals(storedScopes, requiredScopes);
            // 缓存的凭证仍然有效时直接使用
            if (!cacheExpired && !willExpire && !scopeChanged) {
                Date expiresDate = new Date(expiresAt.longValue());
                callback.onSuccess(new Credentials(idToken, accessToken, tokenType, refreshToken, expiresDate, scope));
                return;
            }
            // Renewal builds the token request by hand and passes the reply, with the old refresh
            // token, to the library's RenewCallback.
            if (refreshToken != null) {
                // 使用 refresh token 重新获取凭证
                AuthenticationAPIClient apiClient = authClient.authenticationClient;
                ParameterBuilder params = ParameterBuilder.newBuilder();
                params.set("client_id", apiClient.auth0.clientId);
                params.set("refresh_token", refreshToken);
                // OIDC-conformant accounts use the refresh_token grant at domain/oauth/token;
                // others use the jwt-bearer grant at domain/delegation, picked again below from
                // the same flag.
                params.set("grant_type", !apiClient.auth0.oidcConformant ? "urn:ietf:params:oauth:grant-type:jwt-bearer" : "refresh_token");
                Map map = params.asDictionary();
                Auth0 account = apiClient.auth0;
                okhttp3.HttpUrl.Builder urlBuilder;
                String pathSegment;
                if (account.oidcConformant) {
                    urlBuilder = okhttp3.HttpUrl.get(account.domainUrl.toString()).newBuilder();
                    urlBuilder.addPathSegment("oauth");
                    pathSegment = "token";
                } else {
                    urlBuilder = okhttp3.HttpUrl.get(account.domainUrl.toString()).newBuilder();
                    pathSegment = "delegation";
                }
                urlBuilder.addPathSegment(pathSegment);
                okhttp3.HttpUrl url = urlBuilder.build();
                RequestFactory requestFactory = apiClient.factory;
                okhttp3.OkHttpClient httpClient = apiClient.client;
                Gson gson = apiClient.gson;
                ErrorBuilder errorAdapter = apiClient.authErrorBuilder;
                BaseRequest request = new SimpleRequest<>(url, httpClient, gson, errorAdapter);
                requestFactory.addMetrics(request);
                request.addParameters(map);
                // Requests the same three scopes the cache check demands, so renewed credentials
                // pass that comparison next time.
                request.builder.set("scope", "create:service-record create:service-record-history-request get:vehicle-operations");
                request.start(new CredentialsManager.RenewCallback(authClient, callback, refreshToken));
                return;
            }
            // Reached when the cache is stale, expiring or scoped differently but no refresh token
            // is stored.
            error = new CredentialsManagerException("Credentials need to be renewed but no Refresh Token is available to renew them.");
        }
        callback.onFailure(error);
    }

    /**
     * Removes the seven keys login reads and drops authClient; with authClient already null
     * nothing happens.
     */
    public final void clearCredentials() {
        BaseCredentialsManager authClient = this.authClient;
        if (authClient != null) {
            ((SharedPreferencesStorage) authClient.storage).remove("com.auth0.access_token");
            ((SharedPreferencesStorage) authClient.storage).remove("com.auth0.refresh_token");
            ((SharedPreferencesStorage) authClient.storage).remove("com.auth0.id_token");
            ((SharedPreferencesStorage) authClient.storage).remove("com.auth0.token_type");
            ((SharedPreferencesStorage) authClient.storage).remove("com.auth0.expires_at");
            ((SharedPreferencesStorage) authClient.storage).remove("com.auth0.scope");
            ((SharedPreferencesStorage) authClient.storage).remove("com.auth0.cache_expires_at");
            this.authClient = null;
        }
    }

    /**
     * Returns the token saved by AuthCallback.onSuccess, or an empty string if none was saved.
     */
    public final String getOeAccessToken() {
        return PreferenceStore.getInstance(context).getString("OeAccessToken", "");
    }

    /**
     * OE API接入的回调
     */
    static final class AuthCallback implements BaseCallback {
        final DigitalServiceManager manager;

        AuthCallback(DigitalServiceManager manager) {
            this.manager = manager;
        }

        /**
         * A detached fragment or a set cancelled flag discards the result and leaves finished
         * false. Otherwise it marks finished, posts MaintenancePostTask, saves the access token
         * and opens DigitalerServiceActivity.
         */
        @Override
        public final void onSuccess(Object obj) {
            Credentials result = (Credentials) obj;
            if (!manager.fragment.isAdded() || manager.cancelled) {
                return;
            }
            // 请求得到相应的结果。显示等待对话框
            manager.finished = true;
            manager.handler3.post(new MaintenancePostTask(this));

            String AccessToken = result.accessToken;
            //存储Token
            PreferenceStore.getInstance(manager.context).putString("OeAccessToken", AccessToken);
            Intent intent = new Intent(manager.fragment.getActivity(), DigitalerServiceActivity.class);
            manager.fragment.getActivity().startActivity(intent);
        }

        /**
         * Same guard as onSuccess. The exception is cast to CredentialsManagerException, the type
         * login creates. An accepted failure wipes the stored credentials and shows the message
         * through MaintenanceErrorTask on the main thread.
         */
        @Override
        public final void onFailure(Auth0Exception exception) {
            CredentialsManagerException error = (CredentialsManagerException) exception;
            if (!manager.fragment.isAdded() || manager.cancelled) {
                return;
            }
            manager.finished = true;
            manager.clearCredentials();
            CoreUtils.logError("MaintainancePersenter", error.getMessage());
            manager.handler3.post(new MaintenanceErrorTask(this, error));
        }
    }

    /**
     * Opens the page that buildServiceMenuBean links to, choosing it by the same flag.
     */
    public static void openServiceWebsite(Context context) {
        if (DigitalServiceManager.isDigitalServiceUrlEnabled()) {
            String partnerServiceUrl = NetworkUtils.UrlBuilder.getValue("oe_service_matthies", "https://www.service-partner.example/trainings-informationen/digitales-serviceheft/partner-serviceheft.html");
            DeviceModelUtils.openUri(context, Uri.parse(partnerServiceUrl));
        } else {
            // oe服务手册
            String oeService = NetworkUtils.UrlBuilder.getValue("oe_service_login", "https://www.oeservice.eu/launch/");
            DeviceModelUtils.openUri(context, Uri.parse(oeService));
        }

    }

    /**
     * True only if the service is not restricted and the device is in the German group with
     * language DE or the Italian group with language IT. isEuropeServiceDevice and the
     * EU10_PRO3_APP/EU13_PAD_APP names sit in both groups. With language it, such a device fails
     * the DE check and then returns true in the second block; with fr, both blocks fail and the
     * result is false.
     */
    public static boolean shouldShowService(Context context) {
        if (AppUtils.isServiceRestricted()) {
            return false;
        }
        if (AppUtils.isGermanyServiceDevice() || AppUtils.isEuropeServiceDevice()
                || (GDApplication.isEuropro5 && !AppUtils.isRestrictedEdition())
                || AppUtils.matchesSoftName("EU10_PRO3_APP", "EU13_PAD_APP")) {
            if ("DE".equalsIgnoreCase(LocaleUtils.getLanguage2())) {
                return true;
            }
        }
        // The stored soft name is checked only by the Italian group.
        String softName = PreferenceStore.getInstance(context)
                .getString("apk_soft_name");
        if (AppUtils.isItalyServiceDevice(context) || AppUtils.isEuropeServiceDevice() || AppUtils.isItalyServicePad()
                || "X431_EUROPRO5_LINK_APP".equals(softName)
                || "X431_IMMO_PAD_SMARTLINK_EN_APP".equals(softName)
                || AppUtils.matchesSoftName("EU10_PRO3_APP", "EU13_PAD_APP")) {
            if ("IT".equalsIgnoreCase(LocaleUtils.getLanguage2())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When this remote flag is set, both URL pickers above take their first branch.
     */
    public static boolean isDigitalServiceUrlEnabled() {
        return AppUtils.isRemoteFlagEnabled(GDApplication.appContext, "", "digital_service_url");
    }
}
