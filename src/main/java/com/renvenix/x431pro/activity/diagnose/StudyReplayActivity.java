/*
 * Opens a web page for learning through replays of diagnostic operations. The two static starters
 * check the network and pass the page URL plus a type or an id as extras. getUrl signs the request
 * with an MD5 of the id and the stored token, and getPageTitle chooses the title from the type.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;

import common.Md5Util;
import toast.ToastUtils;
import app.util2.CoreUtils;
import prefs.PreferenceStore;

public class StudyReplayActivity  extends BaseWebActivity {


    /**
     * A null activity does nothing. With no network a toast is shown and no screen opens. The type
     * extra later selects the page title.
     */
    public static void startWithUrl(Activity ps, String url, int type){
        if (ps == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            ToastUtils.show(GDApplication.appContext, R.string.common_network_unavailable);
            return;
        }
        Intent intent = new Intent(ps, StudyReplayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        ps.startActivity(intent);
    }

    /**
     * Also requires a non-empty id. No type extra is added, so getPageTitle falls back to
     * DEFAULT_TYPE.
     */
    public static void startWithId(Activity ps, String id, String url){
        if (ps == null || TextUtils.isEmpty(id)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            ToastUtils.show(GDApplication.appContext, R.string.common_network_unavailable);
            return;
        }
        Intent intent = new Intent(ps, StudyReplayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        ps.startActivity(intent);
    }

    public static final  int DEFAULT_TYPE = 0;

    @Override
    public final String getUrl() {
        // A missing or empty id becomes "", so the sign is then the MD5 of the token alone.
        String id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else {
            id = getIntent().getStringExtra("id");
        }
        String token = PreferenceStore.getInstance(context).getString("token");
        // For example, id "42" and a stored token "abc" give sign = md5("42abc").
        String sign = Md5Util.md5(id + token);
        // Appends the sign and the stored user id (as "cc") to the URL the starter passed in.
        String url = NetworkUtils.UrlBuilder.build(false, getIntent().getStringExtra("url"), "sign", sign, "cc", PreferenceStore.getInstance(context).getString("user_id"));
        // The full signed URL is logged only when debug logging is enabled.
        if(CoreUtils.debugEnabled){
            CoreUtils.logErrorTag("StudyReplayActivity","url =" + url);
        }

        return url;
    }

    @Override
    public final String getPageTitle() {
        String title=getString(R.string.diagnostic_operation_playback_learning);
        // Type 1 selects the emulation tip title and type 2 the handling-learning title. Any other
        // value, including the default 0, keeps the playback-learning title.
        int studyType = getIntent().getIntExtra("type",DEFAULT_TYPE);
        if(studyType==1){
            title=getString(R.string.stduy_diag_emulate_tip);
        }else if(studyType==2){
            title=getString(R.string.diagnostic_operation_dowith_learning);
        }

        return title;
    }
}
