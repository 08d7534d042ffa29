/*
 * Fragment for the learning home screen. It inflates learn_mode_select, wires its tiles, the
 * bulletin banner and the close button to one click handler, and fetches data each time it
 * resumes. onActivityCreated builds the ApiClient and looks up the views, and the fragment
 * lifecycle runs it before onResume uses them. onResume starts two requests on the io scheduler
 * whose results arrive on the main thread in LearnDataConsumer and LearnResultConsumer; both
 * subscriptions share one CompositeDisposable that onPause clears. Clicks swap in
 * CarIconFragmentForAll with a bundle of arguments, start another activity, or hide the banner;
 * five of the eight targets act only when LoginHelper.requireLogin returns true.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.BulletinBoardActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.LearnFeedBackActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.module.upgrade.model.BulletinDay;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.velrevo.ApiCall;
import app.velrevo.ApiClient;
import app.velrevo.ApiRequest;
import paths.PathBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.device2.LoginHelper;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import app.orderpay.Analytics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class LearnModeSelectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Value put under "type" for operation_playback_learning; the other two playback entries use 1
     * and 3.
     */
    public static final int defaultType = 0;
    /**
     * Banner area: clicking it opens the bulletin board, and the close button hides it.
     */
    public RelativeLayout newAreaLayout;
    public ImageView redDot;
    /**
     * Built in onActivityCreated from mContext; both requests in onResume are made through it.
     */
    public ApiClient presenter;
    public TextView notifyText;
    /**
     * Handed to BulletinBoardActivity as the "list" extra when the banner is clicked.
     */
    public ArrayList<BulletinDay> bulletinDays;
    /**
     * Holds the two onResume subscriptions so onPause can cancel them together. clear(), unlike
     * dispose(), leaves the container usable for the next onResume.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Bundle pathBuilder;
        int i2;
        Intent intent = null;
        // Dispatch on the clicked view's id; an id not listed only reaches the tracking call
        // below.
        switch (view.getId()) {
            case R.id.simulation_diagnosis_learning:
                pathBuilder = PathBuilder.bundleOf("learn", "learn");
                replaceFragment(CarIconFragmentForAll.class.getName(), pathBuilder);
                break;
            case R.id.close:
                // 8 is View.GONE, so the banner is hidden and takes no layout space.
                this.newAreaLayout.setVisibility(8);
                break;
            case R.id.new_area:
                intent = new Intent();
                intent.setClass(this.mContext, BulletinBoardActivity.class);
                intent.putParcelableArrayListExtra("list", this.bulletinDays);
                startActivity(intent);
                break;
            case R.id.operation_playback_learning:
                // When requireLogin returns false the action is skipped, but the click is still
                // tracked below.
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    pathBuilder = PathBuilder.bundleOf("playback", "playback");
                    // The three playback entries build the same bundle and differ only in the
                    // "type" int: 0 here, 1 for operation_playback_spec, 3 for
                    // operation_dowith_spec.
                    i2 = defaultType;
                    pathBuilder.putInt("type", i2);
                    replaceFragment(CarIconFragmentForAll.class.getName(), pathBuilder);
                    break;
                }
                break;
            case R.id.operation_playback_spec:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    pathBuilder = PathBuilder.bundleOf("playback", "playback");
                    i2 = 1;
                    pathBuilder.putInt("type", i2);
                    replaceFragment(CarIconFragmentForAll.class.getName(), pathBuilder);
                    break;
                }
                break;
            case R.id.operation_dowith_spec:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    pathBuilder = PathBuilder.bundleOf("playback", "playback");
                    i2 = 3;
                    pathBuilder.putInt("type", i2);
                    replaceFragment(CarIconFragmentForAll.class.getName(), pathBuilder);
                    break;
                }
                break;
            case R.id.maintance_lib:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    RepairInfoActivity.start(getActivity());
                    // Also logs an analytics event with a fixed event name, under the id from
                    // AppUtils.getAnalyticsId.
                    Analytics.AnalyticsHolder.instance.trackEvent(AppUtils.getAnalyticsId(this.mContext), "\u7ef4\u4fee\u8d44\u6599");
                    break;
                }
                break;
            case R.id.learning_feedback:
                if (LoginHelper.requireLogin(this.mContext, 4)) {
                    intent = new Intent();
                    intent.setClass(this.mContext, LearnFeedBackActivity.class);
                    startActivity(intent);
                    break;
                }
                break;
        }
        // Every case breaks to here, including blocked logins and unknown ids, so each click is
        // tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // First request: the client's own URL with the single parameter cc=13 and an empty extra
        // map; its result goes to LearnDataConsumer.
        ApiClient apiClient = this.presenter;
        String url = apiClient.getUrl();
        HashMap params = MapsKt.hashMapOf(TuplesKt.to("cc", "13"));
        HashMap extraParams = new HashMap<>();
        Observable request = Observable.create(new ApiRequest(apiClient, url, params, extraParams));
        // One io scheduler serves both requests. subscribeOn moves the work off the main thread,
        // and observeOn brings results back to it so the consumers can touch views.
        Scheduler scheduler = Schedulers.io();
        this.disposables.add(request.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new LearnDataConsumer(this)));
        ApiClient apiClient2 = this.presenter;
        Objects.requireNonNull(apiClient2);
        // Second request, built from the same client through ApiCall; its result goes to
        // LearnResultConsumer.
        this.disposables.add(Observable.create(new ApiCall(apiClient2)).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new LearnResultConsumer(this)));
    }

    @Override
    public void onPause() {
        // Requests still running are cancelled; onResume starts them again.
        this.disposables.clear();
        super.onPause();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.home_learn);
        // Must exist before onResume, which the fragment lifecycle calls after this method.
        this.presenter = new ApiClient(this.mContext);
        this.newAreaLayout = (RelativeLayout) this.mContentView.findViewById(R.id.new_area);
        this.newAreaLayout.setOnClickListener(this);
        this.redDot = (ImageView) this.mContentView.findViewById(R.id.red);
        ((ImageView) this.mContentView.findViewById(R.id.close)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.simulation_diagnosis_learning)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.operation_playback_learning)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.operation_playback_spec)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.learning_feedback)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.operation_dowith_spec)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.maintance_lib)).setOnClickListener(this);
        this.notifyText = (TextView) this.mContentView.findViewById(R.id.notify);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the view is returned without being added to viewGroup.
        return layoutInflater.inflate(R.layout.learn_mode_select, viewGroup, false);
    }
}
