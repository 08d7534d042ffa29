/*
 * Shows the country and region list, filtered by a search box. onActivityCreated loads every
 * country locale, passes the incoming area code to the adapter as its selected code, and calls
 * filterCountries("") to show the full list. Each change to the search text calls filterCountries
 * again. That method matches on the display name, the localeNameMapper key and pinyin, sorts with
 * CountryComparator, and gives the result to the adapter.
 */
package ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PinyinUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import countrylist.CountryAdapter;
import app.locale.LocaleUtils;
import search.TextSearchHelper;

/**
 * 国家地区列表
 */

public class CountryListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These fields are all set in onActivityCreated, and filterCountries needs allCountries and
     * localeNameMapper to be present.
     */
    public RecyclerView countryList;
    public ClearEditText searchEdit;
    public ArrayList allCountries;
    public TextSearchHelper localeNameMapper;

    public String areaCode;
    public CountryAdapter countryAdapter;


    //搜索
    public void filterCountries(String search) {
        // search must not be null. The watcher always passes at least "", already lower-cased.
        search = search.trim();
        ArrayList list = new ArrayList();
        if (TextUtils.isEmpty(search)) {
            // An empty query reuses allCountries itself, so the sort below reorders that list in
            // place.
            list = allCountries;
        } else {
            list.clear();
            for (Iterator i = allCountries.iterator(); i.hasNext(); ) {
                Locale locale = (Locale) i.next();
                String cname = locale.getDisplayCountry();
                // A locale matches if its display name contains the query as typed
                // (case-sensitive), if its mapper key starts with the query, or if its pinyin
                // contains it; the last two ignore case. For example, "ran" matches "France"
                // through the first test.
                if (cname.indexOf(search.toString()) != -1
                        || (!StringUtils.isEmpty(localeNameMapper.toSearchKey(cname)) && localeNameMapper.toSearchKey(cname).toLowerCase().startsWith(search.toLowerCase()))
                        || (!StringUtils.isEmpty(PinyinUtils.toPinyin(cname)) && PinyinUtils.toPinyin(cname).toLowerCase().contains(search.toLowerCase()))
                ) {
                    list.add(locale);
                }
            }
        }
        // CountryComparator reads localeNameMapper through this fragment.
        Collections.sort(list, new CountryComparator(this));


        // Before onActivityCreated has created the adapter, the filtered list is simply dropped.
        if (countryAdapter != null) {
            // The adapter takes the list object itself, and notifyDataSetChanged redraws it.
            countryAdapter.countries = list;
            countryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_arealist_local, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tv_country);
        // The bundle may be missing or lack "area_code"; in that case areaCode stays null and the
        // adapter gets no selected code.
        Bundle bundle = getBundle();
        //获取上一个界面传来的国家码(自己该界面的国家码)，用于显示打钩标志
        if (bundle!=null && bundle.containsKey("area_code")) {
            areaCode = bundle.getString("area_code");
        }
        // The cast requires getAvailableCountryLocales to return an ArrayList.
        allCountries = (ArrayList) LocaleUtils.getAvailableCountryLocales();//获取国家地区
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // This must be set before the first filterCountries call, because both the filter and the
        // comparator use it.
        localeNameMapper = TextSearchHelper.INSTANCE;
        searchEdit = (ClearEditText) mContentView.findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(searchWatcher);
        countryList = (RecyclerView) mContentView.findViewById(R.id.rl_area);
        countryList.setLayoutManager(new LinearLayoutManager(mContext));
        countryAdapter = new CountryAdapter(mContext);
        // The selected code is set before the adapter is attached, so the first drawing already
        // marks the current area.
        countryAdapter.selectedCode = areaCode;
        countryAdapter.notifyDataSetChanged();
        countryList.setAdapter(countryAdapter);
        filterCountries("");//显示全部数据
    }

    /**搜索的字改变时搜索*/

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s == null ? "" : s.toString().toLowerCase();
            filterCountries(str);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watcher when the view is destroyed stops text events from that view from
        // calling filterCountries afterwards.
        if (searchEdit != null && searchWatcher != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
    }

    /**点击取消搜索并清空*/
    @Override
    public void onClick(View v) {
        // Clearing the text fires the watcher with "", which restores the full list.
        if (v.getId() == com.renvenix.location.R.id.btn_cancel) {
            NetworkUtils.hideKeyboard(getActivity());
            searchEdit.setText("");
        }
    }
}
