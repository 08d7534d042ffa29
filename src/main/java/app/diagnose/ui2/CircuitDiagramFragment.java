/*
 * Builds a search screen with two lists: popular entries fetched from a server and the user's own
 * past searches kept as one comma-separated preference string. onActivityCreated wires the search
 * box and both adapters, then either reuses an already loaded popular list or calls
 * request(50103); doInBackground runs the HTTP POST for that id and onSuccess fills popularList
 * and puts a randomly chosen popular title into the search hint. A search from the keyboard, the
 * search icon or a tapped item opens DtcGuideFragment with the keyword under "title" and appends
 * it to the history string. onResume reads that string back into historyList and draws two QR
 * images.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.CircuitItemAdapter;
import com.renvenix.x431pro.adapter.MyLayoutManager;
import com.renvenix.x431pro.module.mine.model.GuideHistoryVO;
import com.renvenix.x431pro.module.mine.model.RestBaseResult;
import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.google.gson.Gson;

import app.diagnose2.MycarApiClient;
import common.ActivityUtils;
import app.device2.DeviceModelUtils;
import app.dialog.MessageDialog;
import app.http.RequestException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import com.renvenix.x431pro.utils.KeyboardUtils;
import app.util2.CoreUtils;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;
import toast.ToastUtils;

public class CircuitDiagramFragment extends BaseFragment implements View.OnClickListener {

    public EditText searchEdit;
    public RecyclerView popularRecycler;
    public CircuitItemAdapter historyAdapter;
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView historyRecycler;
    public CircuitItemAdapter popularAdapter;
    /**
     * Holds GuideHistoryVO items from the server; onSuccess refills this same instance with clear
     * and addAll, and then notifies the adapter that was built on it.
     */
    public ArrayList popularList = new ArrayList<>();
    /**
     * Holds one GuideHistoryVO per saved search. onResume rebuilds it from the preference string,
     * and the delete dialog empties it.
     */
    public ArrayList historyList = new ArrayList<>();
    /**
     * Set only after a response with a non-empty list. While it is false, each onActivityCreated
     * sends the request again, so an empty or failed load is retried when the view is rebuilt.
     */
    public boolean isAlreadyRequest = false;
    public ImageView clearView;
    public ImageView feedbackQrView;
    public ImageView shareQrView;
    public LinearLayout llPopular;

    public CircuitDiagramFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circuit_diagram, container, false);
        getArguments();
        llPopular = view.findViewById(R.id.ll_popular);
        popularRecycler = view.findViewById(R.id.rv_popular);
        historyRecycler = view.findViewById(R.id.rv_history);
        feedbackQrView = view.findViewById(R.id.iv_qc1);
        shareQrView = view.findViewById(R.id.iv_qc2);
        ImageView iv_search = view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        clearView = view.findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
        ImageView deleteView = view.findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(this);
        searchEdit = view.findViewById(R.id.et_search);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the clear icon only while the box holds text; emptying the box through iv_clear
        // also passes through here and hides the icon again.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能在此进行实现
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        // 热门搜索
        resetTitleLeftMenu(R.string.search_circuit_diagram);

        // The adapter gets the same list that onSuccess later mutates in place, so
        // notifyDataSetChanged there shows the new items without handing over a new list.
        popularAdapter = new CircuitItemAdapter(popularList);
        MyLayoutManager manager = new MyLayoutManager();
        manager.setAutoMeasureEnabled(true);
        popularRecycler.setLayoutManager(manager);
        popularRecycler.setAdapter(popularAdapter);
        popularAdapter.setNewData(popularList);


        // A tapped popular entry is treated like a typed search: its title opens DtcGuideFragment
        // and is added to the history.
        popularAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {

                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", DtcGuideFragment.class.getName());
                String keyword = ((GuideHistoryVO)adapter.getData().get(position)).getTitle();
                bundle.putString("title", keyword);
                replaceFragment(DtcGuideFragment.class.getName(), bundle, true);
                saveSearchHistory(keyword);
            }


        });


        historyAdapter = new CircuitItemAdapter(historyList);

        MyLayoutManager manager2 = new MyLayoutManager();
        manager2.setAutoMeasureEnabled(true);
        historyRecycler.setLayoutManager(manager2);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setNewData(historyList);


        // Behaves like the popular list; re-tapping a history entry does not duplicate it, because
        // saveSearchHistory skips keys that are already stored.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {

                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", DtcGuideFragment.class.getName());
                String keyword = ((GuideHistoryVO)adapter.getData().get(position)).getTitle();
                bundle.putString("title", keyword);
                replaceFragment(DtcGuideFragment.class.getName(), bundle, true);
                saveSearchHistory(keyword);
            }


        });

        // When the list survived from an earlier load, only the section visibility and the random
        // hint are restored and no new request is sent.
        if (isAlreadyRequest) {
            if (!ActivityUtils.isEmptyList(popularList)) {
                llPopular.setVisibility(View.VISIBLE);

             // nextInt(size) returns 0 to size-1, so the non-empty check above is required, since
             // nextInt(0) throws IllegalArgumentException; with 10 items any index 0 to 9 can be
             // picked, so the hint may differ each time.
             String title = ((GuideHistoryVO) popularList.get(new Random().nextInt(popularList.size()))).getTitle();
                searchEdit.setHint(getString(R.string.everyone_is_searching) + title);
            }
        } else {
            // The id given here is the one that doInBackground and onSuccess both switch on.
            request(50103);
        }
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        DeviceModelUtils.getDeviceModel();
        switch (id) {
            case 50103: {//前十电路图
                MycarApiClient api = new MycarApiClient(getActivity());
                String url = api.getUrl("getGuideHistoryRank");
                // Falls back to a fixed endpoint when the API client returns no URL for this key.
                if (StringUtils.isEmpty(url)) {
                    url = "http://service.example/client/dtcGuide/getGuideHistoryRank.shtml";
                }
                // Connect and read each time out after 20 seconds, so a dead server makes the call
                // fail within that bound instead of hanging.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(20, TimeUnit.SECONDS);
                builder.readTimeout(20, TimeUnit.SECONDS);
                OkHttpClient httpClient = AppContext.buildClient(builder);
                final ArrayList<String> names = new ArrayList<>();
                final ArrayList<String> values = new ArrayList<>();
                // The POST carries an empty form body; the endpoint is reached with no parameters.
                FormBody requestBody = new FormBody(names, values);
                Request.Builder builderReq = new Request.Builder();
                builderReq.url(url);
                builderReq.post(requestBody);
                Response response = null;
                Call call = httpClient.newCall(builderReq.build());
                try {
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException, a non-2xx status or a missing body all yield null, and onSuccess
                // returns early on null; the response is closed here because it is not read.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    if (response != null) {
                        response.close();
                    }
                    return null;
                }
                String json = null;
                RestBaseResult restResult = null;
                try {
                    json = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                CoreUtils.logDebug("cycode", "getGuideHistoryRank---json=" + json);
                // The parsed RestBaseResult is the object that onSuccess receives for id 50103.
                restResult = api.fromJson(json, RestBaseResult.class);
                return restResult;
            }
        }
        // Ids other than 50103 are left to the base fragment.
        return super.doInBackground(id);
    }


    @Override
    public void onSuccess(int id, Object o) {
        switch (id) {
            case 50103: {
                RestBaseResult data = (RestBaseResult) o;
                // A null result from doInBackground ends the handling silently, so the popular
                // section stays as it was.
                if (data == null) {
                    return;
                }
                // Only code 0 replaces the list; any other code is only logged and leaves
                // popularList untouched.
                if (data.getCode() == 0) {
                    CoreUtils.logDebug("cycode", "获取服务器【前10电路图】 成功" + " " + data.getCode() + " " + "非空" + "\n" + new Gson().toJson(o));
                    popularList.clear();
                    popularList.addAll(data.getData());
                    popularAdapter.notifyDataSetChanged();
                    // isAlreadyRequest stays false for an empty list, so the next
                    // onActivityCreated asks the server again.
                    if (!ActivityUtils.isEmptyList(popularList)) {
                        isAlreadyRequest = true;
                        llPopular.setVisibility(View.VISIBLE);

                        String title = ((GuideHistoryVO) popularList.get(new Random().nextInt(popularList.size()))).getTitle();
                        searchEdit.setHint(getString(R.string.everyone_is_searching) + title );
                    }

                } else {
                    CoreUtils.logDebug("cycode", "获取服务器【前10电路图】 " + "null" + AppUtils.getDebugInfo(getActivity()));

                }
            }
            break;

            default:
                super.onSuccess(id, o);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both QR views only write a log line when clicked.
            case R.id.iv_qc1:
                CoreUtils.logDebug("cycode", "iv_qc1 意见反馈");
                break;
            case R.id.iv_qc2:
                CoreUtils.logDebug("cycode", "iv_qc2 共享电路图");
                break;
            // Emptying the text fires the watcher, which hides this clear icon.
            case R.id.iv_clear:
                searchEdit.setText("");
                break;
            case R.id.iv_search:
                performSearch();
                break;
            case R.id.iv_delete:
                // Clearing history asks for confirmation first; only the positive button erases
                // anything.
                final MessageDialog dialog = new MessageDialog(mContext, getString(R.string.dialog_title_default), getString(R.string.clear_search_history), true, true);
                dialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Both the stored string and the in-memory list are emptied, so the screen
                        // and the next onResume agree.
                        PreferenceStore.getInstance(mContext).putString("CIRCUIT_DIAGRAM_SEARCH_HISTORY", "");
                        historyList.clear();
                        historyAdapter.notifyDataSetChanged();
                    }
                });
                // The negative button only closes the dialog.
                dialog.setNegativeButton(com.renvenix.location.R.string.no, false, new DismissClickListener(dialog));
                dialog.show();

                break;
        }
    }

    /**
     * Takes the trimmed text or, when it is empty, the popular title shown in the hint, then opens
     * DtcGuideFragment with it and saves it to history.
     */
    public void performSearch() {
        String key = android.os.ViewHelper.getTrimmedText(searchEdit);
        String hint = searchEdit.getHint().toString();
        // The hint still equals the plain prompt when no popular title was loaded, so an empty box
        // has nothing to search; this branch returns before the keyboard is hidden.
        if (hint.equals(getResources().getString(R.string.please_input_key)) && TextUtils.isEmpty(key)) {
            ToastUtils.show(mContext, R.string.please_input_key);
            return;
        }else if (TextUtils.isEmpty(key) && TextUtils.isEmpty(hint)) {
            ToastUtils.show(mContext, R.string.please_input_key);
        } else {

            // Strips the prefix from the hint to recover the popular title, e.g. a hint of the
            // prefix followed by "Brake" gives the key "Brake".
            if (ActivityUtils.isEmpty(key)) {
                CoreUtils.logDebug("cycode", "搜索图标keyHint  搜索：" + key);
                key = hint.replace(getString(R.string.everyone_is_searching), "");
            } else {
                CoreUtils.logDebug("cycode", "搜索图标key  搜索：" + key);
            }


            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", DtcGuideFragment.class.getName());
            bundle.putString("title", key);
            replaceFragment(DtcGuideFragment.class.getName(), bundle, true);
            saveSearchHistory(key);
        }
        // Runs after both the second toast branch and a real search, so the box is empty for the
        // next search.
        KeyboardUtils.hideKeyboard(getActivity(), searchEdit);
        searchEdit.setText("");
    }

    /**
     * Appends key to the comma-separated history unless it is already present. For example, "a,b,"
     * with key "c" becomes "a,b,c,", and "a,b," with key "a" is left unchanged.
     */
    public void saveSearchHistory(String key) {
        String settingString = PreferenceStore.getInstance(mContext).getString("CIRCUIT_DIAGRAM_SEARCH_HISTORY");
        // split drops trailing empty strings, so "a,b," yields ["a","b"], while an empty string
        // yields [""] of length 1, and the key is still saved as "c,".
        String[] historiesString = settingString.trim().split(",");
        boolean canSave = true;
        for (int i = 0; i < historiesString.length; i++) {
            if (key.equals(historiesString[i]))
                canSave = false;
        }
        // With 15 or more stored entries, everything up to the first comma is dropped before
        // appending. For example, "e1,...,e15," becomes "e2,...,e15," and then gets the new key,
        // which keeps the count at 15.
        if (historiesString.length > 14)
            settingString = settingString.substring(settingString.indexOf(",") + 1, settingString.length());
        // The trimmed string is only written back when the key is new; for a duplicate key the
        // preference keeps its old value.
        if (canSave && !(ActivityUtils.isNull(historiesString) || historiesString.length == 0)) {
            PreferenceStore.getInstance(mContext).putString("CIRCUIT_DIAGRAM_SEARCH_HISTORY", settingString + key + ",");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so searches saved just before opening DtcGuideFragment appear when
        // the user comes back.
        String settingString = PreferenceStore.getInstance(mContext).getString("CIRCUIT_DIAGRAM_SEARCH_HISTORY");

        CoreUtils.logDebug("cycode", "搜索历史:" + settingString);
        String[] historiesString = settingString.trim().split(",");

        historyList.clear();
        for (int i = 0; i < historiesString.length; i++) {
            // Skips the empty piece that an empty stored string splits into, so no blank entry is
            // shown.
            if (TextUtils.isEmpty(historiesString[i])) {
                continue;
            }
            GuideHistoryVO guideHistoryVO = new GuideHistoryVO();
            guideHistoryVO.setTitle(historiesString[i]);
            historyList.add(guideHistoryVO);
        }
        historyAdapter.setNewData(historyList);

        // Both QR images come from URL templates with placeholders that are passed through
        // UrlFormatter for the current activity, and the same 400 and 400 size arguments are used
        // for each.
        Bitmap bitmap = AppUtils.createQrBitmap(UrlFormatter.formatUrl((BaseActivity) getActivity(),
                "https://service.example/repair_guide/mobie/dist/feedback?user_name={user_name}&email={email}&mobile={mobile}&ver={ver}"), 400, 400);
        feedbackQrView.setImageBitmap(
               bitmap );
        bitmap = AppUtils.createQrBitmap(UrlFormatter.formatUrl((BaseActivity) getActivity(),
                "https://service.example/repair_guide/mobie/dist/circuit?user_name={user_name}&email={email}&mobile={mobile}&ver={ver}"), 400, 400);
        shareQrView.setImageBitmap(bitmap);
    }

}
