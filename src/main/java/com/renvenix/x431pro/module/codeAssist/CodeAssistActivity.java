package com.renvenix.x431pro.module.codeAssist;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.codeassist2.CodeAssistView;

import com.renvenix.x431pro.utils.StringUtils;

import app.common.CarInfo;

import app.diag.DiagnoseFlowManager;

/**
 * 功能描述：故障码辅助界面
 */
public class CodeAssistActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.renvenix.x431.diag.R.layout.layout_code_assist);
		LinearLayout container = (LinearLayout) findViewById(com.renvenix.x431.diag.R.id.view_container);
		CodeAssistView.getInstance(mContext).buildResultViews(mContext, container);
		CodeAssistView assistView = CodeAssistView.getInstance(mContext);
		String title;
		// Prefer the vehicle chosen in the diagnose flow, else the values held by the assist view
		if (DiagnoseFlowManager.getInstance().getCarInfo() != null) {
			CarInfo carInfo = DiagnoseFlowManager.getInstance().getCarInfo();
			// The space after the displacement is added only when a displacement exists.
			// Displacement "1.6" with engine "X" gives "1.6 X". With no engine the result is "1.6
			// " with a trailing space.
			String displacementText = "";
			if (!StringUtils.isEmpty(carInfo.getDisplacement())) {
				displacementText = carInfo.getDisplacement() + " ";
			}
			String engineText = !StringUtils.isEmpty(carInfo.getEngine())
					? displacementText + carInfo.getEngine() : displacementText;
			// The version (the assist view's type) still comes from the assist view in this branch.
			// Java string concatenation turns a null year, series or model into the text "null".
			title = carInfo.getYear() + "  " + carInfo.getCar_series() + " " + carInfo.getModel() + " "
					+ assistView.typeName + " " + engineText;
		} else {
			// These fields go into the title unchecked; any null among them appears as "null". The
			// assist view holds no engine.
			title = assistView.yearValue + "  " + assistView.brandName + " " + assistView.modelName + " "
					+ assistView.typeName;
		}
		setTitleText(title);
		if (GDApplication.isOemBuild) {
			applyOemStyle();
		}
		setTitleRightVisible(false);
		if (GDApplication.isThrottle) {
			setLeftTitleButtonVisible(false);
		}
	}

}
