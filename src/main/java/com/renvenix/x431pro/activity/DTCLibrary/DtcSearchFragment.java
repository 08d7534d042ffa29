/*
 * Lets the user build a five-character trouble code on picker wheels, choose a car brand when
 * needed, and look up the code's description and help. searchDtc checks the pickers and asks for a
 * brand through an overlay when the second character is "1". It then records the code plus brand
 * index at the front of the stored history. On tablets it opens CrpRepairSearchActivity, and on
 * phones it starts DtcDataLoader. Loader results come back on SearchResultHandler, which fills the
 * description and help views and dismisses the loading dialog once both parts have arrived. The
 * overlay's OK button sets the brand and calls searchDtc again.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import paths.PathBuilder;

import app.dialog.LoadingDialog;

import prefs.PreferenceStore;

import java.util.ArrayList;

public class DtcSearchFragment extends BaseFragment implements View.OnClickListener {
    public CrpPickerView carModelPicker;
    public ArrayList carBrands;
    public RelativeLayout carModelBg;
    /**
     * Brand sent with the code: 0 for codes that need no brand, otherwise the brand's one-based
     * position in the resource array, set by the OK case in onClick.
     */
    public int carBrandIndex = 0;
    public LinearLayout carModelLayout;
    public CrpPickerView letterPicker;
    public TextView faultDescView;
    public TextView faultHelpView;
    public TextView faultIdView;
    public TextView faultLineView;
    /**
     * Each flag records that its loader message arrived; whichever message comes second dismisses
     * the loading dialog.
     */
    public boolean helpLoaded;
    public boolean descLoaded;
    /**
     * The code that triggered the brand overlay; searching a different code later drops the
     * earlier brand confirmation.
     */
    public String pendingCode;
    public CrpPickerView secondDigitPicker;
    public SearchResultHandler resultHandler = new SearchResultHandler();
    public TextView bottomText;
    /**
     * Set after OK in the brand overlay; together with pendingCode it lets searchDtc run a
     * manufacturer-specific search without asking again.
     */
    public boolean carModelConfirmed = false;
    public CrpPickerView thirdDigitPicker;
    public CrpPickerView fourthDigitPicker;
    public CrpPickerView fifthDigitPicker;
    public TextView cancelText;

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_crp_repair_new_library, viewGroup, false);
    }

    @Override
    public final void rightBottomClickEvent(int i, View view) {
        super.rightBottomClickEvent(i, view);
        if (i == 0) {
            replaceFragment(DtcHistoryFragment.class.getName(), null, true);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.text_fault_info);
        getActivity().findViewById(R.id.crp_repair_library_bottom).setVisibility(View.GONE);
        initBottomView(new String[0], R.string.crp_dtc_history);
        this.letterPicker = (CrpPickerView) getActivity().findViewById(R.id.crp_repair_library_pc1);
        this.secondDigitPicker = (CrpPickerView) getActivity().findViewById(R.id.crp_repair_library_pc2);
        this.thirdDigitPicker = (CrpPickerView) getActivity().findViewById(R.id.crp_repair_library_pc3);
        this.fourthDigitPicker = (CrpPickerView) getActivity().findViewById(R.id.crp_repair_library_pc4);
        this.fifthDigitPicker = (CrpPickerView) getActivity().findViewById(R.id.crp_repair_library_pc5);
        this.carModelPicker = (CrpPickerView) getActivity().findViewById(R.id.crp_repair_dtc_car_model);
        ArrayList arrayList = new ArrayList();
        arrayList.add("U");
        arrayList.add("P");
        arrayList.add("C");
        arrayList.add("B");
        this.letterPicker.setData(arrayList);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add("4");
        arrayList2.add("0");
        arrayList2.add("1");
        arrayList2.add("2");
        arrayList2.add("3");
        this.secondDigitPicker.setData(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add("F");
        // The last three pickers share the same sixteen hex characters, with F placed first.
        for (int i = 0; i < 10; i++) {
            arrayList3.add(String.valueOf(i));
        }
        arrayList3.add("A");
        arrayList3.add("B");
        arrayList3.add("C");
        arrayList3.add("D");
        arrayList3.add("E");
        this.thirdDigitPicker.setData(arrayList3);
        ArrayList arrayList4 = new ArrayList();
        arrayList4.addAll(arrayList3);
        this.fourthDigitPicker.setData(arrayList4);
        ArrayList arrayList5 = new ArrayList();
        arrayList5.addAll(arrayList3);
        this.fifthDigitPicker.setData(arrayList5);
        this.letterPicker.setSelected(1);
        this.secondDigitPicker.setSelected(1);
        this.thirdDigitPicker.setSelected(1);
        this.fourthDigitPicker.setSelected(1);
        this.fifthDigitPicker.setSelected(1);
        this.carBrands = new ArrayList();
        String[] stringArray = getResources().getStringArray(R.array.crp_dtc_car_brand);
        if (stringArray != null && stringArray.length > 0) {
            // Example: a brand array [A, B, C] becomes [C, A, B] on the picker; the OK case in
            // onClick maps these positions back to indexes.
            for (int i2 = 0; i2 < stringArray.length - 1; i2++) {
                this.carBrands.add(stringArray[i2]);
            }
            // The last brand of the array is shown first
            this.carBrands.add(0, stringArray[stringArray.length - 1]);
        }
        ArrayList arrayList6 = new ArrayList();
        arrayList6.addAll(this.carBrands);
        this.carModelPicker.setData(arrayList6);
        this.carModelPicker.setSelected(1);
        this.bottomText = (TextView) getActivity().findViewById(R.id.crp_repair_library_bottom_text);
        this.faultDescView = (TextView) getActivity().findViewById(R.id.crp_repair_library_fault_desc);
        this.faultHelpView = (TextView) getActivity().findViewById(R.id.crp_repair_library_fault_help);
        this.faultLineView = (TextView) getActivity().findViewById(R.id.crp_repair_library_fault_line);
        this.faultIdView = (TextView) getActivity().findViewById(R.id.crp_repair_library_fault_id);
        this.carModelLayout = (LinearLayout) getActivity().findViewById(R.id.cro_repair_search_dtc_carmodel_layout);
        this.carModelBg = (RelativeLayout) getActivity().findViewById(R.id.cro_repair_search_dtc_carmodel_bg);
        this.cancelText = (TextView) getActivity().findViewById(R.id.crp_repair_dtc_search_cancel);
        this.cancelText.setText(getString(R.string.cancel).toUpperCase());
        this.carModelBg.setAlpha(0.3f);
        this.bottomText.setOnClickListener(this);
        getActivity().findViewById(R.id.crp_repair_library_search).setOnClickListener(this);
        getActivity().findViewById(R.id.crp_repair_info_title_help).setOnClickListener(this);
        getActivity().findViewById(R.id.crp_repair_dtc_search_ok).setOnClickListener(this);
        this.cancelText.setOnClickListener(this);
    }

    public final void searchDtc() {
        // Both flags restart for each search, so two new loader messages are needed before the
        // dialog is dismissed.
        this.helpLoaded = false;
        this.descLoaded = false;
        String selectedData = this.letterPicker.getSelectedData();
        String selectedData2 = this.secondDigitPicker.getSelectedData();
        String selectedData3 = this.thirdDigitPicker.getSelectedData();
        String selectedData4 = this.fourthDigitPicker.getSelectedData();
        String selectedData5 = this.fifthDigitPicker.getSelectedData();
        // Any empty picker stops the search with a toast and leaves the history and brand state
        // unchanged.
        if (StringUtils.isEmpty(selectedData) || StringUtils.isEmpty(selectedData2) || StringUtils.isEmpty(selectedData3) || StringUtils.isEmpty(selectedData4) || StringUtils.isEmpty(selectedData5)) {
            Toast.makeText(this.mContext, R.string.crp_dtc_input_code_toast, 0).show();
            return;
        }
        String concatFive = android.os.ComposeModifierHelpers.concatFive(selectedData, selectedData2, selectedData3, selectedData4, selectedData5);
        // A brand confirmed for one code does not carry over to a different code; while no code is
        // pending yet, the flag is kept.
        if (!StringUtils.isEmpty(this.pendingCode) && !concatFive.equals(this.pendingCode)) {
            this.carModelConfirmed = false;
        }
        // Generic codes always search with brand 0, whatever brand was picked before.
        if (!selectedData2.equals("1")) {
            this.carBrandIndex = 0;
        }
        // Manufacturer specific codes need a car brand before searching
        if (!selectedData2.equals("1") || this.carModelConfirmed) {
            DtcDataLoader instance = DtcDataLoader.SingletonHolder.INSTANCE;
            Context context = this.mContext;
            // The history entry is the code followed by the brand index; for example, "P0100" with
            // brand 0 gives "P01000".
            String obj = android.os.StringBuilderHelper.newBuilder(concatFive).append(this.carBrandIndex).toString();
            PreferenceStore instance2 = PreferenceStore.getInstance(context);
            String string = instance2.getString("history_search_code");
            if (!StringUtils.isEmpty(string)) {
                // Example: with history "P01000,P03000" and entry "P03000", appending a comma and
                // removing "P03000," leaves "P01000,", and the trailing comma is then stripped, so
                // the entry moves to the front instead of appearing twice.
                if (string.contains(obj)) {
                    // A trailing separator lets the last entry be removed as well
                    string = (string + ",").replace(obj + ",", "");
                    if (string.endsWith(",")) {
                        string = string.substring(0, string.length() - 1);
                    }
                }
                // If removal emptied the string, split still returns one element, so the cap below
                // is not reached and the check after it skips the join.
                String[] split = string.split(",");
                // Keep at most ten entries, dropping the oldest
                if (split.length >= 10) {
                    // Cutting at the last comma drops the final entry, so ten stored entries
                    // become nine, and adding the new one makes ten again.
                    string = string.substring(0, string.lastIndexOf(","));
                }
                if (!StringUtils.isEmpty(string)) {
                    // The new entry goes first, which keeps the list ordered newest first.
                    obj = android.os.ViewHelper.concatThree(obj, ",", string);
                }
            }
            instance2.putString("history_search_code", obj);
            this.faultIdView.setText(concatFive);
            // Tablets show the result in CrpRepairSearchActivity instead of in this fragment's
            // views; the fault id is still set here.
            if (StringUtils.isPad(getActivity())) {
                Bundle bundleOf = PathBuilder.bundleOf("code", concatFive);
                bundleOf.putInt("model", this.carBrandIndex);
                bundleOf.putString("title", getString(R.string.tv_fault_value));
                startActivity(new Intent(getActivity(), CrpRepairSearchActivity.class).putExtra("bundle", bundleOf));
                return;
            }
            // Phones load in the background, and both results arrive on resultHandler.
            instance.loadDtcDetails(this.resultHandler, this.mContext, concatFive, this.carBrandIndex);
            return;
        }
        // A manufacturer-specific code without a confirmed brand is remembered, and the brand
        // overlay is shown; OK then calls searchDtc again.
        this.pendingCode = concatFive;
        this.carModelLayout.setVisibility(0);
        this.carModelBg.setVisibility(0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crp_repair_dtc_search_cancel :
                // Cancel withdraws any confirmation, so the next search of a manufacturer-specific
                // code asks for a brand again.
                this.carModelConfirmed = false;
                this.carModelLayout.setVisibility(View.GONE);
                this.carModelBg.setVisibility(View.GONE);
                break;
            case R.id.crp_repair_dtc_search_ok :
                this.carModelConfirmed = true;
                ArrayList arrayList = this.carBrands;
                if (arrayList != null) {
                    // Converts the picker position back to a one-based index into the original
                    // brand array: with [C, A, B] built from [A, B, C], A at 1 stays 1, B gives 2,
                    // and C at 0 becomes the list size 3.
                    this.carBrandIndex = arrayList.indexOf(this.carModelPicker.getSelectedData());
                    if (this.carBrandIndex == 0) {
                        this.carBrandIndex = this.carBrands.size();
                    }
                }
                this.carModelLayout.setVisibility(8);
                this.carModelBg.setVisibility(8);
                // falls through to start the search
            case R.id.crp_repair_library_search :
                searchDtc();
                break;
            case R.id.crp_repair_info_title_help :
                startActivity(new Intent(getActivity(), CrpRepairHelpActivity.class));
                break;
            case R.id.crp_repair_library_bottom_text :
                replaceFragment(DtcHistoryFragment.class.getName(), null, true);
                break;
            default :
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Created with the no-argument Handler constructor, so it handles messages on the thread that
     * built the fragment; what 0 carries the description and what 1 the help, in the order
     * findFaultAndSend sends them.
     */
    class SearchResultHandler extends Handler {
        public SearchResultHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int i = message.what;
            if (i != 0) {
                if (i == 1) {
                    DtcSearchFragment.this.helpLoaded = true;
                    if (DtcSearchFragment.this.descLoaded) {
                        LoadingDialog.dismissLoading(DtcSearchFragment.this.mContext);
                    }
                    String obj = message.obj.toString();
                    // An empty help string hides the help view rather than showing blank text.
                    if (!StringUtils.isEmpty(obj)) {
                        DtcSearchFragment.this.faultHelpView.setVisibility(0);
                        DtcSearchFragment.this.faultHelpView.setText(obj);
                        return;
                    }
                    DtcSearchFragment.this.faultHelpView.setVisibility(View.GONE);
                }
            } else {
                DtcSearchFragment.this.descLoaded = true;
                if (DtcSearchFragment.this.helpLoaded) {
                    LoadingDialog.dismissLoading(DtcSearchFragment.this.mContext);
                }
                String obj2 = message.obj.toString();
                // When there is no description, placeholder text is shown and the separator line
                // is hidden.
                if (!StringUtils.isEmpty(obj2)) {
                    DtcSearchFragment.this.faultDescView.setText(obj2);
                    DtcSearchFragment.this.faultLineView.setVisibility(0);
                    return;
                }
                DtcSearchFragment.this.faultDescView.setText(R.string.tip_null_info);
                DtcSearchFragment.this.faultLineView.setVisibility(8);
            }
        }
    }
}
