/*
 * Fetches a data URL off the main thread and shows it in a web fragment. The static loadInfo first
 * checks the login requirement, then shows a loading dialog. It runs the URL fetcher on the IO
 * scheduler and delivers the result to an observer on the main thread. The activity itself hosts
 * the web fragment and lets that fragment handle key presses first.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.WebFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.haynes.ActivityUrlObserver;
import app.haynes.HaynesManager;
import app.haynes.HaynesUrlFetcher;
import callback.CarIconListener;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity used for displaying Haynes data.
 */
public class InfoHaynesActivity extends BaseActivity {

    /**
     * Loads the Haynes info in the background if the login check passes.
     */
    public static void loadInfo(final Activity activity, final Bundle extras) {
        // When the login check fails, the method returns at once, so no dialog is shown and no
        // fetch starts.
        if (!LoginHelper.requireLogin(activity, 1)) {
            return;
        }
        // The same manager instance goes to both the fetcher and the observer.
        final HaynesManager manager = new HaynesManager(activity);

        LoadingDialog.showLoading(activity);

        // subscribeOn runs the fetch on the IO pool, and observeOn moves the result to the main
        // thread, where the observer can touch the activity's UI.
        io.reactivex.Observable.create(new HaynesUrlFetcher(manager, extras))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityUrlObserver(manager, activity));
    }

    @Override
    public final boolean supportsBackNavigation() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Runs only on first creation; after recreation, the fragment manager restores the
        // fragment that is already there.
        if (savedInstanceState == null) {
            addFragment(WebFragment.class.getName(), getIntent().getExtras(), false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //handle key presses if possible. If not let super handle it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        // The fragment consumes the key only if it implements the listener and returns true;
        // otherwise the default activity handling runs.
        if (fragment != null && fragment instanceof  CarIconListener && ((CarIconListener) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
