package regist;

import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * A touch on the country spinner loads the country list from the user centre the first time.
 */
public final class CountryTouchListener implements View.OnTouchListener {

    /** RegistActivity's request for the country list. */
    static final int REQUEST_GET_COUNTRIES = 202;

    public final RegistActivity activity;

    public CountryTouchListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && activity.countryList == null) {
            activity.sendRequest(REQUEST_GET_COUNTRIES, true);
        }
        return false;
    }
}
