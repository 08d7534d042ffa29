/*
 * Lets the user confirm or change a vehicle's brand, model and year from AutoCodeBean candidates
 * passed in a Bundle. It then saves the matching candidate to the VIN store and hands its auto
 * code to the subclass. The constructor collects distinct options from candidates that have an
 * auto code, preselects the Bundle's values and counts a field as chosen when its list has at most
 * one entry. Tapping a field opens a SpinnerPopup; picking a new brand calls refreshSpinners,
 * which narrows models and years to that brand. Confirm needs all three selected flags, and
 * subclasses implement onSelectConfirmed and onSelectCancelled.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.util2.CoreUtils;
import app.meltetia.VinInfo;
import app.vincache.VinInfoDao;
import com.renvenix.x431pro.utils.StringUtils;
import toast.ToastUtils;

/**
 * 变更车型
 */
public abstract class VehicleInfoSelectDialog extends BaseDialog {
    public Context context;
    public String selectPrompt;
    public TextView brandView, yearView, modelView,
            brandIconView, yearIconView, modelIconView, vinView;
    /**
     * plate is never assigned in this class, so it is saved as "".
     */
    public String carBrand = "", year = "", carModel = "", vin = "", plate = "";
    public ArrayList<String> brandList = new ArrayList<String>();
    public ArrayList<String> yearList = new ArrayList<String>();
    public ArrayList<String> modelList = new ArrayList<String>();
    public ArrayList<AutoCodeBean> m_AutoCodeList;
    public View contentView;
    public Bundle intent;
    /**
     * m_AutoCode stays null until a confirm finds a matching candidate.
     */
    public String m_AutoCode, m_Diag_car_model = "";
    public String m_Displacement = "", m_GearBox = "", m_CarVender;
    public Button confirmButton, cancelButton;
    /**
     * Confirm proceeds only when all three flags are true; a field with fewer than two options
     * counts as selected.
     */
    public boolean isBrandSelected = false, isModelSelected = false, isYearSelected = false;
    public SpinnerPopup spinnerPopup;


    @Override
    public final View getContentView() {
        return contentView;
    }

    /**
     * 构造函数
     *
     * @param intent  车辆信息(品牌，年款，车型)
     */
    public VehicleInfoSelectDialog(Context context, Bundle intent) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_ai_vehicles_info_dialog, null);
        selectPrompt = android.os.LogTextHelper.appendResourceString(context, R.string.btn_select, android.os.StringBuilderHelper.newBuilder("---"), "---");
        this.context = context;
        setTitle(R.string.vin_select);
        this.intent = intent;
        // The VIN is only displayed here, then copied into the saved record on confirm.
        vin = this.intent.getString("vin");
        vinView = (TextView) contentView.findViewById(R.id.tv_vin_info);
        yearView = (TextView) contentView.findViewById(R.id.tv_spinner_year);
        brandView = (TextView) contentView.findViewById(R.id.tv_spinner_brand);
        modelView = (TextView) contentView.findViewById(R.id.tv_spinner_model);
        brandIconView = (TextView) contentView.findViewById(R.id.tv_brand_icon);
        modelIconView = (TextView) contentView.findViewById(R.id.tv_model_icon);
        yearIconView = (TextView) contentView.findViewById(R.id.tv_year_icon);
        confirmButton = (Button) contentView.findViewById(R.id.btn_select_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_select);
        // These listeners can later be removed by updateSpinnerArrow when a list has fewer than
        // two options.
        brandView.setOnClickListener(this);
        modelView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The Bundle must carry a "vehicles_list" list, because the loop below iterates it without
        // a null check.
        this.m_AutoCodeList = this.intent.getParcelableArrayList("vehicles_list");
        for (AutoCodeBean entity : m_AutoCodeList) {
            // Candidates without an auto code add no options here, but the confirm loop still
            // scans every candidate.
            if (StringUtils.isEmpty(entity.getAutoCode())) {
                continue;
            }
            // contains() keeps the first-seen order and drops exact duplicates, but it is
            // case-sensitive, while the confirm match ignores case.
            if (!brandList.contains(entity.getCarBrand())) {
                brandList.add(entity.getCarBrand());
            }

            if (!modelList.contains(entity.getCarModel())) {
                modelList.add(entity.getCarModel());
            }

            if (!yearList.contains(entity.getYear())) {
                yearList.add(entity.getYear());
            }
        }

        // 获取传入的三个值变量
        carBrand = this.intent.getString("carBrand");
        carModel = this.intent.getString("market_car_model");
        year = this.intent.getString("year");

        // 设置并联动下拉框选项list
        updateSpinnerArrow(brandView, brandList);
        updateSpinnerArrow(modelView, modelList);
        updateSpinnerArrow(yearView, yearList);

        // 设置并联动已选择item
        isBrandSelected = bindSpinner(brandView, carBrand, brandIconView, brandList.size(), isBrandSelected);
        isModelSelected = bindSpinner(modelView, carModel, modelIconView, modelList.size(), isModelSelected);
        isYearSelected = bindSpinner(yearView, year, yearIconView, yearList.size(), isYearSelected);

        // Unselected fields are cleared to "". A field whose list has one entry keeps the Bundle's
        // value as displayed, rather than the list entry.
        carBrand = isBrandSelected ? carBrand : "";
        carModel = isModelSelected ? carModel : "";
        year = isYearSelected ? year : "";
        vinView.setText(vin);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_confirm: {
                boolean doDismiss = false;
                // If any field is still unchosen, a toast is shown and the dialog stays open.
                if (isBrandSelected && isModelSelected && isYearSelected) {
                    doDismiss = true;
                } else {
                    doDismiss = false;
                    ToastUtils.show(context, R.string.check_vehicle_info_first);
                }
                if (!doDismiss) {
                    // The early return skips the tracking call at the end of the method, so the
                    // click is recorded here.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 根据选择的车辆信息，调用车辆变更的接口
                for (AutoCodeBean autoCodeBean : m_AutoCodeList) {
                    if ((carModel.equalsIgnoreCase(autoCodeBean.getCarModel())) &&
                            (carBrand.equalsIgnoreCase(autoCodeBean.getCarBrand())) &&
                            TextUtils.equals(year, autoCodeBean.getYear())) {
                        m_Displacement = autoCodeBean.getDisplacement();
                        m_GearBox = autoCodeBean.getGearBox();
                        m_Diag_car_model = autoCodeBean.getDiagCarModel();
                        m_AutoCode = autoCodeBean.getAutoCode();
                        m_CarVender = autoCodeBean.getCarVender();

                        CoreUtils.logInfo("haizhi", "变更信息AutoCode:" + m_AutoCode + " m_Brand:" + carBrand +
                                " m_Model:" + carModel + " m_Diag_car_model:" + m_Diag_car_model + " m_Year:" + year +
                                " m_GearBox:" + m_GearBox + " m_Displacement:" + m_Displacement + " m_CarVender:" + m_CarVender);

                        // This Bundle is used only for the log line below; the saved record is the
                        // VinInfo.
                        Bundle vehicleInfo = new Bundle();
                        vehicleInfo.putString("autoCode", m_AutoCode);
                        vehicleInfo.putString("market_car_model", carModel);
                        vehicleInfo.putString("year", year);
                        vehicleInfo.putString("displacement", m_Displacement);
                        vehicleInfo.putString("gearBox", m_GearBox);
                        vehicleInfo.putString("carVender", m_CarVender);
                        vehicleInfo.putString("carBrand", carBrand);
                        vehicleInfo.putString("diag_car_model", m_Diag_car_model);
                        vehicleInfo.putString("plate", plate);
                        vehicleInfo.putString("vin", vin);
                        VinInfo melteTiaRequest = new VinInfo();
                        melteTiaRequest.setVin(vin);
                        melteTiaRequest.setPlate(plate);
                        melteTiaRequest.setPackage_id(m_AutoCode);
                        melteTiaRequest.setModel(carModel);
                        melteTiaRequest.setYear(year);
                        melteTiaRequest.setCar_brand(carBrand);
                        melteTiaRequest.setDiagnose_model(m_Diag_car_model);
                        melteTiaRequest.setVender(m_CarVender);
                        melteTiaRequest.setDisplacement(m_Displacement);
                        melteTiaRequest.setTrans(m_GearBox);
                        CoreUtils.logInfo("haizhi", "车辆信息界面更新VIN库：" + vehicleInfo.toString());
                        VinInfoDao.getInstance(context).save(melteTiaRequest);
                        break;
                    }
                }
                // Runs even when no candidate matched, in which case m_AutoCode may still be null.
                onSelectConfirmed(this.m_AutoCode);
                this.dismiss();
                break;
            }
            case R.id.btn_cancel_select: {
                onSelectCancelled();
                this.dismiss();
                break;
            }
            case R.id.tv_spinner_brand:
                // A new popup is created on each tap and sized to the width of the tapped field.
                spinnerPopup = new SpinnerPopup(context);
                spinnerPopup.width = brandView.getWidth();
                spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (position >= 0) {
                                isBrandSelected = true;
                                // Picking the same brand again, ignoring case, skips
                                // refreshSpinners, so the model and year choices stay. The brand
                                // flag is set true either way.
                                if (!(carBrand.equalsIgnoreCase(brandList.get(position)))) {
                                    carBrand = brandList.get(position);
                                    brandView.setText(carBrand);
                                    refreshSpinners(VehicleInfoSelectDialog.this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                };
                spinnerPopup.showAtDefault(brandView, brandList);
                break;
            case R.id.tv_spinner_model:
                spinnerPopup = new SpinnerPopup(context);
                spinnerPopup.width = modelView.getWidth();
                spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (position >= 0) {
                                // Model and year picks set only their own field; they do not
                                // filter the other lists.
                                carModel = modelList.get(position);
                                modelView.setText(carModel);
                                isModelSelected = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                };
                spinnerPopup.showAtDefault(modelView, modelList);
                break;
            case R.id.tv_spinner_year:
                spinnerPopup = new SpinnerPopup(context);
                spinnerPopup.width = yearView.getWidth();
                spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (position >= 0) {
                                year = yearList.get(position);
                                yearView.setText(year);
                                isYearSelected = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                };
                spinnerPopup.showAtDefault(yearView, yearList);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 根据品牌下拉框内容，更新车型，年款
     */
    public static void refreshSpinners(VehicleInfoSelectDialog dialog) {
        // Rebuilds the model and year lists from candidates whose brand equals carBrand, ignoring
        // case. Unlike the constructor, entries with an empty auto code are not skipped here.
        dialog.modelList.clear();
        dialog.yearList.clear();
        for (AutoCodeBean entity : dialog.m_AutoCodeList) {
            if (!dialog.modelList.contains(entity.getCarModel())&&dialog.carBrand.equalsIgnoreCase(entity.getCarBrand())) {
                dialog.modelList.add(entity.getCarModel());
            }

            if (!dialog.yearList.contains(entity.getYear())&&dialog.carBrand.equalsIgnoreCase(entity.getCarBrand())) {
                dialog.yearList.add(entity.getYear());
            }
        }

        // One model is selected automatically and its icon hidden, and several clear the choice
        // and show the prompt. None marks the model selected with "" so that confirm is not
        // blocked. For example, models [M1, M2] need a pick, while [M1] sets "M1".
        if (dialog.modelList.size() > 0) {
            if (dialog.modelList.size() == 1) {
                dialog.isModelSelected = true;
                dialog.carModel = dialog.modelList.get(0);
                dialog.modelView.setText(dialog.carModel);
                dialog.modelIconView.setVisibility(View.GONE);
            } else {
                dialog.isModelSelected = false;
                dialog.carModel = "";
                dialog.modelView.setText(dialog.selectPrompt);
                dialog.modelIconView.setVisibility(View.VISIBLE);
            }
        } else {
            dialog.isModelSelected = true;
            dialog.modelIconView.setVisibility(View.GONE);
            dialog.carModel = "";
            dialog.modelView.setText("");
        }

        // Runs after the list is rebuilt, so tapping the field matches the new option count.
        dialog.updateSpinnerArrow(dialog.modelView, dialog.modelList);

        // Years follow the same three cases as models: one is selected automatically, several
        // require a pick, and none counts as selected with "".
        if (dialog.yearList.size() > 0) {
            if (dialog.yearList.size() == 1) {
                dialog.isYearSelected = true;
                dialog.year = dialog.yearList.get(0);
                dialog.yearView.setText(dialog.year);
                dialog.yearIconView.setVisibility(View.GONE);
            } else {
                dialog.isYearSelected = false;
                dialog.year = "";
                dialog.yearView.setText(dialog.selectPrompt);
                dialog.yearIconView.setVisibility(View.VISIBLE);
            }
        } else {
            dialog.yearIconView.setVisibility(View.GONE);
            dialog.isYearSelected = true;
            dialog.year = "";
            dialog.yearView.setText("");
        }
        dialog.updateSpinnerArrow(dialog.yearView, dialog.yearList);
    }

    /**
     * Uses the view tag as state: 1 means disabled, with no arrow and no listener, and 2 means
     * enabled with an arrow. Fewer than two options disable the field. Two or more re-enable it
     * only when the tag is 1. A null tag, the state at construction, leaves the view as it is,
     * with the constructor's listener and no arrow.
     */
    public final void updateSpinnerArrow(final TextView spinnerView, final ArrayList<String> paramList) {
        if (paramList.size() < 2) {
            spinnerView.setCompoundDrawables(null, null, null, null);
            spinnerView.setOnClickListener(null);
            spinnerView.setTag(1);
        } else {
            if (spinnerView.getTag() != null && ((Integer) spinnerView.getTag() == 1)) {
                Drawable drawable = context.getResources().getDrawable(com.zenmeno.core.R.drawable.matco_arrow_down);
                // setCompoundDrawables draws using the drawable's bounds, so they must be set
                // first or the arrow has no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spinnerView.setCompoundDrawables(null, null, drawable, null);
                spinnerView.setOnClickListener(this);
                spinnerView.setTag(2);
            }
        }
    }

    /**
     * Returns true when the list has at most one entry; otherwise it returns the incoming flag
     * unchanged. The icon is made visible only for longer lists, and a short list leaves the icon
     * untouched. With several options, the passed value is shown only if it is already selected;
     * otherwise the prompt is shown.
     */
    public final boolean bindSpinner(TextView spinnerView, String params, TextView iconView, int listSize, boolean use) {
        boolean isUse = use;
        if (listSize <= 1) {
            spinnerView.setText(params);
            use = true;
        } else {
            spinnerView.setText(isUse ? params : selectPrompt);
            iconView.setVisibility(View.VISIBLE);
        }

        return use;
    }

    /**
     * Receives m_AutoCode, which is null if no confirm has yet matched a candidate.
     */
    public abstract void onSelectConfirmed(String autoCode);

    /**
     * Called before the dialog dismisses itself on cancel.
     */
    public abstract void onSelectCancelled();
}
