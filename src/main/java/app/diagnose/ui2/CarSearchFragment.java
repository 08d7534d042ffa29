package app.diagnose.ui2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.net.ApiResponse;
import app.vehicle.CarSeriesInfo;
import app.velrevo.ApiClient;
import app.velrevo.CarSeriesQuery;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.SoftTypeItem;

/**
 * The learn mode's "I want feedback" page (the first page of LearnFeedBackActivity): the vehicle is found in the vehicle
 * database level by level (series, brand, model; the search filters a level), then the feedback (its subject and a
 * remark of up to 140 characters) is sent for it. Back steps up a level.
 */
public class CarSearchFragment extends BaseFragment {
    public ApiClient apiClient;
    public TextView titleView;
    public EditText searchEditText;
    public ListView searchListView;
    public View formLayout;
    public TextView vehicleView;
    public TextView typeNameView;
    public View typeListLayout;
    public ListView typeListView;
    public EditText remarkEditText;
    public TextView remarkCountView;
    /** The name of the entry tapped last. */
    public String selectedSeriesName;
    public String typeName;
    /** The levels shown, the top one last pushed, and the names tapped to reach each level below the first. */
    public final Deque<List<CarSeriesInfo>> levels = new ArrayDeque<>();
    public final List<String> path = new ArrayList<>();

    /** The characters of text as one reads them: a character outside the basic plane counts once. */
    public static long countChars(String text) {
        return text.codePointCount(0, text.length());
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_search_feedback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        apiClient = new ApiClient(mContext);
        titleView = mContentView.findViewById(R.id.car_search_title);
        searchEditText = mContentView.findViewById(R.id.car_search_edit);
        searchListView = mContentView.findViewById(R.id.car_search_list);
        formLayout = mContentView.findViewById(R.id.feedback_form);
        vehicleView = mContentView.findViewById(R.id.feedback_vehicle);
        typeNameView = mContentView.findViewById(R.id.feedback_type);
        typeListLayout = mContentView.findViewById(R.id.feedback_type_layout);
        typeListView = mContentView.findViewById(R.id.feedback_type_list);
        remarkEditText = mContentView.findViewById(R.id.feedback_remark);
        remarkCountView = mContentView.findViewById(R.id.feedback_remark_count);
        searchEditText.addTextChangedListener(new FilterTextWatcher(this));
        searchListView.setOnItemClickListener(new CarSeriesItemClickListener(this));
        remarkEditText.addTextChangedListener(new CharLimitTextWatcher(this));
        markRequired(mContentView.findViewById(R.id.feedback_vehicle_label), new LinkSpan2(this));
        markRequired(mContentView.findViewById(R.id.feedback_type_label), new NoUnderlineSpan(this));
        List<SoftTypeItem> types = new ArrayList<>();
        for (String type : getResources().getStringArray(R.array.learn_feedback_types)) {
            types.add(new SoftTypeItem(type));
        }
        typeListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, types));
        typeListView.setOnItemClickListener(new SubjectItemClickListener(this));
        typeNameView.setOnClickListener(v -> {
            typeListLayout.setVisibility(View.VISIBLE);
            typeListView.setVisibility(View.VISIBLE);
        });
        mContentView.findViewById(R.id.feedback_send).setOnClickListener(v -> send());
        titleView.setText(R.string.learn_feedback_select_series);
        LoadingDialog.showLoading(mContext);
        query(new java.util.HashMap<>(java.util.Collections.singletonMap("lan_id_or_name", AppUtils.getLanguageId())));
    }

    /** The label's leading "*" in the span's colour. */
    private static void markRequired(TextView label, Object span) {
        SpannableString text = new SpannableString("* " + label.getText());
        text.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(text);
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Asks the vehicle database for a level; the answer goes to showLevel. */
    public void query(java.util.HashMap<String, String> params) {
        String serviceUrl;
        try {
            serviceUrl = apiClient.getServiceUrl("apps_api_dbscar");
        } catch (RequestException e) {
            serviceUrl = "";
        }
        Observable.create(new CarSeriesQuery(apiClient, serviceUrl, params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CarSeriesResultObserver(this));
    }

    /** Shows a level below the entry tapped; no level below it makes that entry the vehicle, and the form shows. */
    public void showLevel(List<CarSeriesInfo> entries) {
        if (!levels.isEmpty()) {
            path.add(selectedSeriesName);
        }
        if (entries.isEmpty() && !levels.isEmpty()) {
            vehicleView.setText(TextUtils.join(" > ", path));
            searchListView.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
            return;
        }
        levels.push(entries);
        showTopLevel();
    }

    private void showTopLevel() {
        searchEditText.setText("");
        searchListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<>(levels.peek())));
        searchListView.setVisibility(View.VISIBLE);
        searchEditText.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
    }

    /** Sends the feedback on the vehicle found (its first name the brand, its last the model); a subject and a remark are needed. */
    public void send() {
        String remark = remarkEditText.getText().toString().trim();
        if (TextUtils.isEmpty(typeName) || remark.isEmpty()) {
            Toast.makeText(mContext, R.string.learn_feedback_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.showLoading(mContext);
        apiClient.sendLearnFeedback(path.get(0), path.get(path.size() - 1), typeName, remark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSent, e -> {
                    LoadingDialog.dismissLoading(mContext);
                    Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                });
    }

    private void onSent(ApiResponse reply) {
        LoadingDialog.dismissLoading(mContext);
        if (reply.getCode() != 0) {
            Toast.makeText(mContext, reply.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mContext, R.string.learn_feedback_sent, Toast.LENGTH_SHORT).show();
        remarkEditText.setText("");
    }

    /** Back leaves the form for the level it was found in, or steps up a level; on the first level it is not taken. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (formLayout.getVisibility() == View.VISIBLE) {
            path.remove(path.size() - 1);
            showTopLevel();
            return true;
        }
        if (levels.size() > 1) {
            levels.pop();
            path.remove(path.size() - 1);
            showTopLevel();
            return true;
        }
        return false;
    }
}
