package com.renvenix.x431pro.activity.diagnose;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;

import java.util.List;

/** Stands in for the search-box watcher of a commercial-vehicle page: each edit filters the page's softs again. */
public final class SensorFragment implements TextWatcher {
    public final CarIconFragmentForAll fragment;
    public final List<MenuVirtualVelreVo> allSofts;
    public final List<MenuVirtualVelreVo> shownSofts;
    public final CarHDPRO2Adapter adapter;

    public SensorFragment(CarIconFragmentForAll fragment, List<MenuVirtualVelreVo> allSofts,
            List<MenuVirtualVelreVo> shownSofts, CarHDPRO2Adapter adapter) {
        this.fragment = fragment;
        this.allSofts = allSofts;
        this.shownSofts = shownSofts;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.filterSofts(allSofts, s.toString(), new SecondMenuSoftCallback(shownSofts, adapter));
    }
}
