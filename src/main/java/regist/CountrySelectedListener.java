package regist;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.login.RegistActivity;

import app.model.CountryInfo;

/**
 * The country picked in the registration page's spinner becomes the selected country and its code.
 */
public final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    public final RegistActivity activity;

    public CountrySelectedListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object name = parent.getItemAtPosition(position);
        if (activity.countryList == null || name == null) {
            return;
        }
        for (CountryInfo country : activity.countryList) {
            if (name.toString().equals(country.getDisplay())) {
                activity.selectedCountry = country;
                activity.countryCode = country.getNcode();
                return;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
