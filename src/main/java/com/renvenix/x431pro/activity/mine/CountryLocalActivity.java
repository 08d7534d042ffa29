package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.EventBus;
import net.renvotor.ApiResponse;

/**
 * Stand-in for the country and region picker of the certificate screens: every country by its
 * display name, the one of "area_code" marked. The chosen country goes out as event 10066329 with
 * its Locale.
 */
public class CountryLocalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Locale> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Locale(Locale.getDefault().getLanguage(), code));
        }
        final Collator collator = Collator.getInstance();
        countries.sort((a, b) -> collator.compare(a.getDisplayCountry(), b.getDisplayCountry()));
        List<String> names = new ArrayList<>();
        for (Locale country : countries) {
            names.add(country.getDisplayCountry());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        String areaCode = getIntent().getStringExtra("area_code");
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCountry().equalsIgnoreCase(areaCode)) {
                list.setItemChecked(i, true);
                list.setSelection(i);
                break;
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.of(ApiResponse.class).post(10066329, countries.get(position));
            finish();
        });
        setContentView(list);
    }
}
