/*
 * Syncs the user's friend list and remote diagnosis orders from web services into the local
 * greenDAO message database, and runs background tasks that finish orders, clear friend remarks
 * and refresh user profiles. The AsyncCallback dispatches on an action id: doInBackground performs
 * the request and database write, then onSuccess or onFailure closes the NetworkErrorChecker
 * bracket opened by begin and notifies the listener. The three AsyncTask inner classes each take a
 * user id as their first parameter and share the context and service clients set up in the
 * constructor. Resolved friend names are written both into stored message rows and the
 * SharedPreferences-backed UserNameCache.
 */
package app.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.StringBuilderHelper;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.im.db.MessageDatabase;
import com.renvenix.im.db.FriendInfoDao;
import com.renvenix.im.db.GoloRemoteOrderInfoDao;
import com.renvenix.im.db.MessageInfoDao;
import com.renvenix.im.db.UserBaseInfoDao;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StringUtils;

import app.diagnose2.ApiClient;
import app.diagnose2.DiagnoseService2;
import app.model.JdResponse;
import app.model.JdUser;
import app.net.BaseResponse;
import app.user.UserService;
import request.AsyncCallback;
import cache.UserNameCache;
import chat.db.MessageInfo;
import helper.FriendListHelper;
import network.NetworkErrorChecker;
import app.http.RequestException;
import app.http.RequestParams;
import json.JsonFormat;
import locale.LanguageUtils;
import model.DiagRecord;
import model.DiagRecordListResponse;
import model.RemoteOrderInfo;
import model.RemoteOrderResponse;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public final class FriendSyncManager {
    /**
     * Set once in the constructor and reused for preferences, the MessageDatabase singleton,
     * UserNameCache and MessageManager lookups.
     */
    public Context context;
    /**
     * When null, results are still stored but no one is notified; both callbacks cast it to
     * MessageManager, so the object assigned here must be one.
     */
    public SyncListener listener = null;
    public ApiClient friendService = null;
    public DiagnoseService2 diagnoseService = null;
    public UserService userApi = null;
    /**
     * The "CN" default is replaced in the constructor by the stored "current_country" value;
     * UserInfoFetchTask sends it with each profile request.
     */
    public String country = "CN";
    public AsyncCallback responseHandler = new AsyncCallback() {
        @Override
        public final void onFailure(int flag, int statusCode, Object exception) {
            // Pairs with NetworkErrorChecker.begin at the start of doInBackground for the same
            // flag, so each action's bracket is closed on failure as well as on success.
            NetworkErrorChecker.end(flag);
            if (FriendSyncManager.this.listener != null) {
                ((MessageManager) FriendSyncManager.this.listener).onRequestFinished(flag, 0);
            }
        }

        @Override
        public final void onSuccess(int flag, Object data) {
            NetworkErrorChecker.end(flag);
            if (FriendSyncManager.this.listener != null) {
                ((MessageManager) FriendSyncManager.this.listener).onRequestFinished(flag, 0);
            }
        }

        @Override
        public final Object doInBackground(int actionId) throws RequestException {
            String techId;
            NetworkErrorChecker.begin(actionId);
            switch (actionId) {
                case 40021: {
                    ApiClient apiClient = FriendSyncManager.this.friendService;
                    String friendListUrl = apiClient.getServiceUrl("friend.list");
                    apiClient.params = apiClient.createParams();
                    // The three serial numbers come from application-wide preferences rather than
                    // this.context.
                    String serialNo = PreferenceStore.getInstance(GDApplication.appContext).getString("serialNo");
                    String carSerialNo = PreferenceStore.getInstance(GDApplication.appContext).getString("carSerialNo");
                    String heavydutySerialNo = PreferenceStore.getInstance(GDApplication.appContext).getString("heavydutySerialNo");
                    // Use the car serial number when both are set and they differ
                    if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavydutySerialNo) && !carSerialNo.equals(heavydutySerialNo)) {
                        // Example: carSerialNo "A1" and heavydutySerialNo "B2" send "A1"; if
                        // either is empty or both are equal, the stored "serialNo" is sent
                        // unchanged.
                        serialNo = carSerialNo;
                    }
                    // The serial number travels twice, in the query parameters that buildUrl folds
                    // into the URL and in the POST form body.
                    apiClient.params.put("serial_no", serialNo);
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    formBuilder.add("app_id", "YOUR_APP_ID");
                    formBuilder.add("serial_no", serialNo);
                    DiagRecordListResponse friendResponse = null;
                    try {
                        FormBody formBody = formBuilder.build();
                        String url = apiClient.buildUrl(friendListUrl, apiClient.params);
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(url);
                        requestBuilder.post(formBody);
                        Request request = requestBuilder.build();
                        // A blocking call; any exception from here through parsing is caught below
                        // and leaves friendResponse null, so the stored friend list is kept.
                        Response response = apiClient.httpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            // string() consumes the body; a non-2xx status or an empty body also
                            // leaves friendResponse null.
                            String body = response.body().string();
                            if (!TextUtils.isEmpty(body)) {
                                if (JsonFormat.hasData(body)) {
                                    friendResponse = apiClient.parseJson(body, DiagRecordListResponse.class);
                                } else {
                                    // Responses without data only carry code and message
                                    BaseResponse baseResponse = apiClient.parseJson(body, BaseResponse.class);
                                    friendResponse = new DiagRecordListResponse();
                                    friendResponse.setCode(baseResponse.getCode());
                                    friendResponse.setMessage(baseResponse.getMessage());
                                }
                            }
                        }
                        response.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Only a response with code 0, including one with only a code and message,
                    // replaces the stored friends, possibly with an empty list.
                    if (friendResponse != null && friendResponse.getCode() == 0) {
                        // A null data field becomes an empty list, so a code-0 response without
                        // friends still clears the table.
                        List<DiagRecord> friends = friendResponse.getData();
                        if (friends == null) {
                            friends = new ArrayList<>();
                        }
                        FriendListHelper.prepare(friends);
                        MessageDatabase dbManager = MessageDatabase.getInstance(FriendSyncManager.this.context);
                        // Full replacement: deleting first means friends the server no longer
                        // returns also disappear locally.
                        dbManager.daoSession.friendInfoDao.deleteAll();
                        dbManager.daoSession.friendInfoDao.insertInTx(friends);
                        // The list just stored becomes MessageManager's in-memory friend list.
                        MessageManager.getInstance(FriendSyncManager.this.context).friendList = friends;
                        UserNameCache.getInstance(FriendSyncManager.this.context, false).refresh(8);
                    }
                    break;
                }
                // Loads the remote orders assigned to the technician whose id is stored under
                // "user_id" in this.context's preferences.
                case 40025:
                    DiagnoseService2 diagnoseService2 = FriendSyncManager.this.diagnoseService;
                    techId = PreferenceStore.getInstance(FriendSyncManager.this.context).getString("user_id");
                    String getListByTech = diagnoseService2.getServiceUrl("diagnose_service.get_list_by_tech");
                    Log.i("Orlan", "tech_id=" + techId);
                    RequestParams params = diagnoseService2.createParams();
                    params.put("tech_id", techId);
                    // An empty or null result leaves tech null, so neither stored orders nor read
                    // flags change.
                    String result = diagnoseService2.httpManager.post(diagnoseService2.buildUrl(getListByTech, params), params);
                    Log.d("Orlan", "diagnose_service.get_list_by_tech=" + result);
                    RemoteOrderResponse tech = null;
                    if (!TextUtils.isEmpty(result)) {
                        tech = diagnoseService2.parseJson(result, RemoteOrderResponse.class);
                    }
                    if (tech != null && tech.getCode() == 0) {
                        // A code-0 reply whose message equals "no data" in any letter case clears
                        // the stored orders by saving an empty list.
                        if (tech.getMsg().equalsIgnoreCase("no data")) {
                            MessageDatabase.getInstance(FriendSyncManager.this.context).saveRemoteOrders(new ArrayList<>());
                            break;
                        } else {
                            List<RemoteOrderInfo> data = tech.getData();
                            if (data != null && data.size() > 0) {
                                for (RemoteOrderInfo info : data) {
                                    // Orders from this query are tagged "tech" before saving.
                                    info.setDiagType("tech");
                                }
                            }
                            Context context = FriendSyncManager.this.context;
                            if (data != null) {
                                for (RemoteOrderInfo techInfo : data) {
                                    // Each fresh order is matched against stored rows with the
                                    // same user id and order id so its read state carries over.
                                    // Example: one stored copy with isRead null and another with
                                    // true gives true; no stored copy gives false.
                                    MessageDatabase dbManager = MessageDatabase.getInstance(context);
                                    String user_id = techInfo.getUser_id();
                                    String id = techInfo.getId();
                                    QueryBuilder<RemoteOrderInfo> builder = dbManager.daoSession.goloRemoteOrderInfoDao.queryBuilder();
                                    WhereCondition condition = GoloRemoteOrderInfoDao.Properties.User_id.eq(user_id);
                                    builder.where(condition, GoloRemoteOrderInfoDao.Properties.Order_id.eq(id));
                                    List<RemoteOrderInfo> stored = builder.list();
                                    // An order stays read if any stored copy of it was marked read
                                    boolean isRead = false;
                                    for (int i = 0; i < stored.size(); i++) {
                                        RemoteOrderInfo storedInfo = stored.get(i);
                                        if (storedInfo.getIsRead() != null && storedInfo.getIsRead()) {
                                            isRead = true;
                                            break;
                                        }
                                    }
                                    techInfo.setIsRead(isRead);
                                }
                            }
                            // Saves the tagged list with the carried-over read flags.
                            MessageDatabase.getInstance(FriendSyncManager.this.context).saveRemoteOrders(data);
                            break;
                        }
                    }
                    // A non-zero code leaves the stored orders untouched.
                    break;
            }
            return null;
        }
    };

    /**
     * Declares no methods; the response callbacks reach the listener only through a MessageManager
     * cast.
     */
    public interface SyncListener {
    }

    /**
     * Clears the remark of the friend whose id is params[0] by renaming it to null; a
     * RequestException is only logged, and the result is always null.
     */
    public final class DeleteRemarkTask extends AsyncTask<String, Void, String> {
        @Override
        public final String doInBackground(String[] params) {
            try {
                FriendSyncManager.this.userApi.renameFriend(params[0], null);
                return null;
            } catch (RequestException ex) {
                Log.e("XEE", StringBuilderHelper.newBuilder("deleteFriendRemark:").append(ex.toString()).toString());
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Finishes the stored remote order of the user in params[0], then removes that user's order
     * rows on the UI thread. doInBackground returns the user id only when an order id was found
     * and finishOrder did not throw.
     */
    public final class UserInfoTask extends AsyncTask<String, Void, String> {
        @Override
        public final String doInBackground(String[] params) {
            String serial = null;
            try {
                String user_id = params[0];
                String orderId = MessageDatabase.getInstance(FriendSyncManager.this.context).findOrderId(user_id);
                // With no stored order id nothing is finished, null is returned and no rows are
                // deleted.
                if (!TextUtils.isEmpty(orderId)) {
                    FriendSyncManager.this.diagnoseService.finishOrder(orderId);
                    serial = user_id;
                }
            } catch (RequestException ex) {
                Log.e("Orlan", StringBuilderHelper.newBuilder("getUserInfoAsy:").append(ex.toString()).toString());
                ex.printStackTrace();
            }
            return serial;
        }

        @Override
        public final void onPostExecute(String user_id) {
            super.onPostExecute(user_id);
            String user_id2 = user_id;
            // A null result means no order was found or the request failed, so stored orders are
            // kept.
            if (user_id2 != null) {
                Log.i("Orlan", "onPostExecute");
                MessageDatabase dbManager = MessageDatabase.getInstance(FriendSyncManager.this.context);
                QueryBuilder<RemoteOrderInfo> queryBuilder = dbManager.daoSession.goloRemoteOrderInfoDao.queryBuilder();
                // Deletes every stored order row of this user, not just the one that was finished.
                queryBuilder.where(GoloRemoteOrderInfoDao.Properties.User_id.eq(user_id2), new WhereCondition[0]);
                List<RemoteOrderInfo> orders = queryBuilder.list();
                if (orders != null && orders.size() > 0) {
                    dbManager.daoSession.goloRemoteOrderInfoDao.deleteInTx(orders);
                }
            }
        }
    }

    /**
     * Fetches a user's profile with getCarLogo, upserts it into the user base info table, renames
     * that user's stored messages and posts event 40029.
     */
    public final class UserInfoFetchTask extends AsyncTask<String, Void, JdResponse> {
        /**
         * Remembered from doInBackground so onPostExecute can stamp it on the returned JdUser.
         */
        public String user_id = "";

        @Override
        public final JdResponse doInBackground(String[] params) {
            JdResponse response = null;
            try {
                this.user_id = params[0];
                response = FriendSyncManager.this.userApi.getCarLogo(FriendSyncManager.this.country, this.user_id);
            } catch (RequestException ex) {
                ex.printStackTrace();
            }
            return response;
        }

        @Override
        public final void onPostExecute(JdResponse result) {
            super.onPostExecute(result);
            // On a null response or non-zero code nothing is cached or stored and no event is
            // posted.
            if (result == null || result.getCode() != 0) {
                return;
            }
            JdUser jdUser = result.getData();
            jdUser.setUser_id(this.user_id);
            // Display name is the nick name, falling back to user_name. Example: nick "" and
            // user_name "abc" give "abc".
            String user_name = jdUser.getNick_name();
            if (TextUtils.isEmpty(jdUser.getNick_name())) {
                user_name = jdUser.getUser_name();
            }
            UserNameCache userNameCache = UserNameCache.getInstance(FriendSyncManager.this.context, false);
            String user_id = jdUser.getUser_id();
            if (!TextUtils.isEmpty(user_name)) {
                // commit writes synchronously; an empty name is skipped, so the previously cached
                // name stays.
                SharedPreferences.Editor editor = userNameCache.preferences.edit();
                editor.putString(user_id, user_name);
                editor.commit();
            }
            // "China" in any case is shown as its Chinese name only for "zh" and "zh_tw"; other
            // languages keep the server value.
            if ("China".equalsIgnoreCase(jdUser.getCountry())) {
                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                    jdUser.setCountry("中国");
                } else if (LanguageUtils.getLanguage().equalsIgnoreCase("zh_tw")) {
                    jdUser.setCountry("中國");
                }
            }
            MessageDatabase dbManager = MessageDatabase.getInstance(FriendSyncManager.this.context);
            Context context = FriendSyncManager.this.context;
            QueryBuilder<JdUser> queryBuilder = dbManager.daoSession.userBaseInfoDao.queryBuilder();
            queryBuilder.where(UserBaseInfoDao.Properties.User_id.eq(jdUser.getUser_id()), new WhereCondition[0]);
            List<JdUser> list = queryBuilder.list();
            // Upsert: reusing the first matching row's id makes update overwrite that row instead
            // of adding a duplicate.
            if (list != null && list.size() > 0) {
                jdUser.setId(list.get(0).getId().longValue());
                dbManager.daoSession.userBaseInfoDao.update(jdUser);
            } else {
                dbManager.daoSession.userBaseInfoDao.insert(jdUser);
            }
            QueryBuilder<MessageInfo> queryBuilder2 = dbManager.daoSession.messageInfoDao.queryBuilder();
            queryBuilder2.where(MessageInfoDao.Properties.User_id.eq(jdUser.getUser_id()), new WhereCondition[0]);
            List<MessageInfo> list2 = queryBuilder2.list();
            if (list2 != null) {
                // A friend remark overrides the profile name for messages. Example: remark "Li"
                // and nick "Bob" label messages "Li", and because this loop rewrites the cache,
                // the cache ends with "Li" whenever at least one message exists; with no messages
                // it keeps "Bob".
                QueryBuilder<DiagRecord> queryBuilder3 = dbManager.daoSession.friendInfoDao.queryBuilder();
                queryBuilder3.where(FriendInfoDao.Properties.User_id.eq(jdUser.getUser_id()), new WhereCondition[0]);
                List<DiagRecord> list3 = queryBuilder3.list();
                if (list3 != null && list3.size() > 0) {
                    String rename = list3.get(0).getRename();
                    if (!TextUtils.isEmpty(rename)) {
                        user_name = rename;
                    }
                }
                for (int i = 0; i < list2.size(); i++) {
                    MessageInfo messageInfo = list2.get(i);
                    messageInfo.userName = user_name;
                    UserNameCache userNameCache2 = UserNameCache.getInstance(context, false);
                    String user_id2 = jdUser.getUser_id();
                    if (!TextUtils.isEmpty(user_name)) {
                        SharedPreferences.Editor editor2 = userNameCache2.preferences.edit();
                        editor2.putString(user_id2, user_name);
                        editor2.commit();
                    }
                }
                // Writes all renamed message rows in one transaction.
                dbManager.daoSession.messageInfoDao.updateInTx(list2);
            }
            MessageManager messageManager = MessageManager.getInstance(context);
            // Posted after the database writes, even when no message matched this user.
            messageManager.postEvent(40029, 0);
        }
    }

    /**
     * Builds the three service clients bound to the given context and reads the country, which
     * falls back to "US" when none is stored.
     */
    public FriendSyncManager(Context context) {
        this.context = context;
        this.friendService = new ApiClient(context);
        this.diagnoseService = new DiagnoseService2(context);
        this.userApi = new UserService(context);
        this.country = PreferenceStore.getInstance(context).getString("current_country", "US");
    }
}
