/*
 * Runs a button-driven arithmetic calculator: key clicks edit the expression text in display, and
 * the equals key hands that text to ExpressionCalculator and writes the result back.
 * justCalculated links the two paths, so the first key after a result starts a new expression
 * instead of extending it.
 */
package app.unitconverter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragmentWithSoftInput;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import expression.ExpressionCalculator;
import math.complex.ScaledComplex;

import toast.ToastUtils;

/**
 * 计算器界面
 *
 */
public class BasicCalculatorFragment extends BaseFragmentWithSoftInput implements View.OnClickListener {
	public EditText display;
	/**
	 * Set only after a result is shown; the next key clears it, and a digit or minus then replaces
	 * the result instead of extending it.
	 */
	public boolean justCalculated = false;

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.fragment_basic_calculator, null);
		display = (EditText) contentView.findViewById(R.id.et_input);
		// Each direct child of the root is cast to LinearLayout, so that level may hold only
		// LinearLayout rows; every view in those rows sends its clicks to onClick, where ids not
		// listed reach the default branch.
		for (int i = 0; i < contentView.getChildCount(); i++) {
			LinearLayout layout = (LinearLayout) contentView.getChildAt(i);
			for (int j = 0; j < layout.getChildCount(); j++) {
				layout.getChildAt(j).setOnClickListener(this);
			}
		}
		return contentView;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.regular_calculator);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ac: {
			display.setText("0");
			break;
		}
		case R.id.btn_zero:
		case R.id.btn_one:
		case R.id.btn_two:
		case R.id.btn_three:
		case R.id.btn_four:
		case R.id.btn_five:
		case R.id.btn_six:
		case R.id.btn_seven:
		case R.id.btn_eight:
		case R.id.btn_nine:
		case R.id.btn_add:
		case R.id.btn_substract:
		case R.id.btn_multiply:
		case R.id.btn_divide:
		case R.id.btn_dot:
		case R.id.btn_percent: {
			String input = ((Button) view).getText().toString();
			String lastInput = display.getText().toString();
			// For "0" or a fresh result, an operator, dot or percent is appended ("12" then "×"
			// gives "12×"), while a digit or "-" falls through to the setText below and replaces
			// the text ("0" then "7" gives "7").
			if ("0".equals(lastInput) || justCalculated) { //内容为0或刚计算完时，数字和负号替换原内容
				justCalculated = false;
				if (!"-".equals(input) && !"1234567890".contains(input)) {
                    display.getText().append(input);
                    break;
                }
			} else if ("-".equals(lastInput)) {
                if ("×".equals(input) || "÷".equals(input)) {
                    ToastUtils.show(getActivity(), R.string.input_not_right);
                    break;
                }
                if ("+".equals(input) || "-".equals(input)) {//光标前面为-, 直接输入+/-
                    display.setText(input);
                    break;
                }
                display.getText().append(input);
                break;
            } else {
                String lastChar = lastInput.substring(lastInput.length() - 1);
                // Two operator characters in a row are not kept: the new one replaces the last, so
                // "12+" then "×" gives "12×"; dot and percent count as operators here.
                if ("÷×-+.%".contains(input) && "÷×-+.%".contains(lastChar)) {
                    display.setText(lastInput.substring(0, lastInput.length() - 1) + input);
                    break;
                }
                display.getText().append(input);
                break;
            }
			display.setText(input);
			break;
		}
		case R.id.btn_calculate: {
			String formula = display.getText().toString();
			try {
				ExpressionCalculator complex = new ExpressionCalculator(formula);
				ScaledComplex value = complex.calculate();
				String resultStr = value.value.toString();
				// Only a result with exponent zero is shown; any other exponent, or any exception
				// from parsing or evaluating, keeps the expression as typed and shows the error
				// toast.
				if (value.exponent == 0) {
					display.setText(resultStr);
					justCalculated = true;
				} else {
					ToastUtils.show(getActivity(), R.string.input_not_right);
				}
			} catch (Exception e) {
				e.getMessage();
				e.printStackTrace();
				ToastUtils.show(getActivity(), R.string.input_not_right);
			}
			break;
		}
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
