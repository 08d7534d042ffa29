/*
 * Turns ten gas readings, a pre-cat set of five and a post-cat set of five, into lambda, air-fuel
 * ratio, efficiency and correction figures and shows them in a table. addInputRow builds each
 * input row and ties it to the on-screen number keyboard; bottom button position 1 runs calculate,
 * which parses every input into the double fields and derives the results, and refreshTable then
 * reads those fields to rebuild the table. Between onActivityCreated and onDestroyView, keyHandler
 * is registered with the hosting activity so the back key can close the keyboard.
 */
package app.unitconverter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragmentWithSoftInput;
import com.renvenix.x431pro.module.calculator.CalculatorActivity;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.NumberKeyboardHelper;

import app.device2.KeyListenerHost;

import toast.ToastUtils;

/**
 * 尾气分析仪界面
 *
 */
public class LambdaCalculatorFragment extends BaseFragmentWithSoftInput {

    /**
     * Created by addInputRow in onCreateFragmentView; calculate reads all ten and bottom button
     * position 0 clears them.
     */
    public EditText preCatCo2Input;
    public EditText preCatCoInput;
    public EditText preCatHcInput;
    public EditText preCatO2Input;
    public EditText preCatNoxInput;
    public EditText postCatCo2Input;
    public EditText postCatCoInput;
    public EditText postCatHcInput;
    public EditText postCatO2Input;
    public EditText postCatNoxInput;
    public SmartTable resultTable;
    /**
     * Stays null unless the fragment is attached to a CalculatorActivity that implements
     * KeyListenerHost; every use checks for null first.
     */
    public KeyListenerHost host = null;
    public NumberKeyboardHelper keyboardHelper;
    /**
     * Raw readings copied from the inputs by calculate, in the units the rows show (percent, or
     * PPM for HC and NOx); a failed parse can leave only some of them updated.
     */
    public double preCatCo2, preCatCo, preCatHc, preCatO2, preCatNox;
    public double postCatCo2, postCatCo, postCatHc, postCatO2, postCatNox;
    /**
     * Results written by calculate and read by refreshTable(false); they change only after all ten
     * inputs parse, because double arithmetic after that point does not throw.
     */
    public double fourGasLambda, fiveGasLambda, combustionEfficiency;
    public double preCatLambda, preCatCoFraction, preCatHcFraction, preCatNoxFraction;
    public double afRatioFourGas, afRatioFiveGas;
    public double postCatLambdaFourGas, postCatLambdaFiveGas;
    public double postCatCoOxidation, postCatHcOxidation, postCatNoxReduction;
    public double postCatCombustionFraction;
    public double postCatLambda, postCatDcfFactor;
    public double postCatCo2Fraction, postCatHcFraction, postCatNoxFraction;
    public double postCatDcfFourGas, postCatDcfFiveGas;
    public double postCatAfRatioFourGas, postCatAfRatioFiveGas;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_lambda_calculator, null);
        keyboardHelper = new NumberKeyboardHelper(getActivity(), contentView);
        LinearLayout layout = contentView.findViewById(R.id.ll_pre_cat);
        preCatCo2Input = addInputRow(layout, "CO2", "%");
        preCatCoInput = addInputRow(layout, "CO", "%");
        preCatHcInput = addInputRow(layout, "HC", "PPM");
        preCatO2Input = addInputRow(layout, "O2", "%");
        preCatNoxInput = addInputRow(layout, "NOx", "PPM");
        layout = contentView.findViewById(R.id.ll_post_cat);
        postCatCo2Input = addInputRow(layout, "CO2", "%");
        postCatCoInput =  addInputRow(layout, "CO", "%");
        postCatHcInput =  addInputRow(layout, "HC", "PPM");
        postCatO2Input =  addInputRow(layout, "O2", "%");
        postCatNoxInput =  addInputRow(layout, "NOx", "PPM");
        resultTable = contentView.findViewById(R.id.table);
        // 表格样式
        FontStyle.defaultFontSize = 22;
        FontStyle.defaultFontColor = getResources().getColor(com.calleza.cybersdk.R.color.black);
        LineStyle.defaultLineColor = getResources().getColor(R.color.table_line_color);
        TableConfig configuration = resultTable.getConfig();
        configuration.isShowTableTitle = false;
        configuration.isShowXSequence = false;
        configuration.isShowYSequence = false;
        configuration.verticalPadding = 5;
        configuration.horizontalPadding = 10;
        // Shows the labels with blank result cells until a calculation succeeds.
        refreshTable(true);
        String[] buttons = new String[] {};
        initBottomView(buttons, R.string.print_launch_set_onestep_setbutton, R.string.calculate);
        return contentView;
    }

    @Override
    public final void rightBottomClickEvent(int position, View v) {
        super.rightBottomClickEvent(position, v);
        // Position 0 clears every input and falls through to the blank refresh; position 1 returns
        // right after a successful calculation, so only a failure reaches the blank refresh,
        // hiding results from earlier runs; other positions return without touching the table.
        switch (position) {
            case 0: {
                preCatCo2Input.setText(null);
                preCatCoInput.setText(null);
                preCatHcInput.setText(null);
                preCatO2Input.setText(null);
                preCatNoxInput.setText(null);
                postCatCo2Input.setText(null);
                postCatCoInput.setText(null);
                postCatHcInput.setText(null);
                postCatO2Input.setText(null);
                postCatNoxInput.setText(null);
                break;
            }
            case 1: {
                try {
                    calculate();
                    refreshTable(false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getActivity(), R.string.input_not_right);
                }
                break;
            }
            default:
                return;
        }
        refreshTable(true);
    }

    public final EditText addInputRow(LinearLayout layout, String hint, String unit) {
        Context context = layout.getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(0, 10, 10, 10);
        linearLayout.setBackgroundResource(R.drawable.edittext_background);
        EditText input = new EditText(context);
        // Number with the decimal flag but no signed flag, so the system keyboard offers no minus
        // sign.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint(hint);
        input.setBackground(null);
        // Points the shared number keyboard at this input on every touch and shows it if hidden;
        // returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement.
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardHelper.bindEditText(input);
                // 键盘未显示时显示出来
                int visibility = keyboardHelper.keyboardView.getVisibility();
                if (visibility == View.GONE || visibility == View.INVISIBLE) {
                    keyboardHelper.keyboardView.setVisibility(View.VISIBLE);
                }
                input.requestFocus();
                return false;
            }
        });
        // Zero width with weight 1 makes the input take all the width the unit label leaves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        linearLayout.addView(input, params);
        TextView textView = new TextView(context);
        textView.setTextSize(18);
        textView.setTextColor(AppUtils.getAttrColor(context, R.attr.common_text_color));
        textView.setText(unit);
        linearLayout.addView(textView);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        layout.addView(linearLayout, params);
        return input;
    }

    public final double parseInput(EditText input) {
        // Double.parseDouble throws NumberFormatException on empty or non-numeric text;
        // rightBottomClickEvent relies on that to reject incomplete input.
        return Double.parseDouble(input.getText().toString());
    }

    /**
     * Divides one sum by another: the numerator adds O2, CO2, half of CO, half of NO (turned from
     * PPM into percent by /10000) and co + co2 weighted by a factor depending on co/co2; the
     * denominator is (HC in percent times 6 + co + co2) times a fixed constant. Example: co2 14,
     * co 0.5, o2 0.5, hc 100, no 0 gives 21.732 / 21.643 ≈ 1.004; no 1000 adds 0.05 to the
     * numerator for ≈ 1.006. Passing no = 0 yields the four-gas figure.
     */
    public final double calculateLambda(double co2, double co, double o2, double hc, double no) {
        double molarStoichiometry = co2 + co;
        double volumetricDryStoichiometry = no / 10000 / 2 + (co / 2 + co2 + o2);
        double stoichiometry = (3.5 / (co / co2 + 3.5) * 0.495 - 0.0085) * molarStoichiometry + volumetricDryStoichiometry;
        double fuelComposition = (hc / 10000 * 6 + molarStoichiometry) * 1.4865000000000002;
        return stoichiometry / fuelComposition;
    }

    /**
     * Applies the same arithmetic as calculateLambda; calculate feeds it post-cat CO2 and O2 with
     * the CO, HC and NOx readings already scaled by postCatLambda.
     */
    public final double calculateDcf(double co2, double co, double o2, double hc, double no) {
        double molarStoichiometry = co2 + co;
        double volumetricDryStoichiometry = no / 10000 / 2 + (co / 2 + co2 + o2);
        double stoichiometry = (3.5 / (co / co2 + 3.5) * 0.495 - 0.0085) * molarStoichiometry + volumetricDryStoichiometry;
        double fuelComposition = (hc / 10000 * 6 + molarStoichiometry) * 1.4865000000000002;
        return stoichiometry / fuelComposition;
    }

    /**
     * Takes f = co2 / (co + co2) and returns f / (1.88 f + 4.644) * 100 / co2. Example: co2 14, co
     * 0.5 gives f ≈ 0.9655 and a result ≈ 1.0677. A zero co2 gives NaN, not an exception.
     */
    public final double calculateLambdaFromCo2(double co2, double co) {
        double molarStoichiometry = co + co2;
        double fraction = co2 / molarStoichiometry;
        return fraction / (1.88 * fraction + 4.644) * 100 / co2;
    }

    /**
     * All ten inputs are parsed before any result is derived; each post-cat lambda is computed
     * before the readings it scales, and those scaled readings before postCatDcfFactor and the
     * calculateDcf calls that use them.
     */
    public final void calculate() {
        preCatCo2 = parseInput(preCatCo2Input);
        preCatCo = parseInput(preCatCoInput);
        preCatHc = parseInput(preCatHcInput);
        preCatO2 = parseInput(preCatO2Input);
        preCatNox = parseInput(preCatNoxInput);
        postCatCo2 = parseInput(postCatCo2Input);
        postCatCo = parseInput(postCatCoInput);
        postCatHc = parseInput(postCatHcInput);
        postCatO2 = parseInput(postCatO2Input);
        postCatNox = parseInput(postCatNoxInput);
        fourGasLambda = calculateLambda(preCatCo2, preCatCo, preCatO2, preCatHc, 0);
        fiveGasLambda = calculateLambda(preCatCo2, preCatCo, preCatO2, preCatHc, preCatNox);
        // Counts CO at half and HC (PPM) at 0.0006 per unit: co2 14, co 0.5, hc 100 gives 14.25 /
        // 14.56 ≈ 0.9787, shown as 97.87%.
        combustionEfficiency = (preCatCo2 + preCatCo * 0.5) / (preCatCo2 + preCatCo + preCatHc * 0.0006);
        preCatLambda = calculateLambdaFromCo2(preCatCo2, preCatCo);
        // Readings scaled by preCatLambda: co 0.5 with 1.0677 gives ≈ 0.534.
        preCatCoFraction = preCatCo * preCatLambda;
        preCatHcFraction = preCatHc * preCatLambda;
        preCatNoxFraction = preCatNox * preCatLambda;
        // Lambda times the same 14.71 that the table shows as the stoichiometric air-fuel value.
        afRatioFourGas = 14.71 * fourGasLambda;
        afRatioFiveGas = 14.71 * fiveGasLambda;
        postCatLambdaFourGas = calculateLambda(postCatCo2, postCatCo, postCatO2, postCatHc, 0);
        postCatLambdaFiveGas = calculateLambda(postCatCo2, postCatCo, postCatO2, postCatHc, postCatNox);
        // Share of each pre-cat reading removed after the catalyst, e.g. CO 0.5 before and 0.1
        // after gives 0.8; a zero pre-cat reading gives NaN or Infinity, which the table prints as
        // text.
        postCatCoOxidation = (preCatCo - postCatCo) / preCatCo;
        postCatHcOxidation = (preCatHc - postCatHc) / preCatHc;
        postCatNoxReduction = (preCatNox - postCatNox) / preCatNox;
        postCatCombustionFraction = (postCatCo2 + postCatCo * 0.5) / (postCatCo2 + postCatCo + postCatHc * 0.0006);
        postCatLambda = calculateLambdaFromCo2(postCatCo2, postCatCo);
        // This holds the post-cat CO reading times postCatLambda, and it is the CO value that
        // postCatDcfFactor and both calculateDcf calls use.
        postCatCo2Fraction = postCatCo * postCatLambda;
        postCatHcFraction = postCatHc * postCatLambda;
        postCatNoxFraction = postCatNox * postCatLambda;
        postCatDcfFactor = (100 - 4.644 * postCatCo2Fraction) / (6.524 * postCatCo2);
        postCatDcfFourGas = calculateDcf(postCatCo2, postCatCo2Fraction, postCatO2, postCatHcFraction, 0);
        postCatDcfFiveGas = calculateDcf(postCatCo2, postCatCo2Fraction, postCatO2, postCatHcFraction, postCatNoxFraction);
        postCatAfRatioFourGas = postCatLambdaFourGas * 14.71;
        postCatAfRatioFiveGas = postCatLambdaFiveGas * 14.71;
    }

    public final String formatValue(double value, int decimalPlaces) {
        // Uses the default locale, so the decimal separator follows the device language setting.
        String format = "%." + decimalPlaces + "f";
        return String.format(format, value);
    }

    public final String formatPercent(double value) {
        // Ratio to percent text with two decimals: 0.97871 becomes "97.87%".
        return formatValue(value * 100, 2) + "%";
    }

    public final String formatPpm(double value) {
        return formatValue(value, 2) + "PPM";
    }

    /**
     * Builds the table column by column: the first column lists 17 row labels (two blank, then 15
     * names), and four data columns follow for pre-cat lambda, pre-cat A/F, post-cat lambda and
     * post-cat A/F. Every list must hold exactly 17 entries so its cells line up with the labels.
     * With initList true only the names and the fixed 1.000 and 14.71 reference cells are filled.
     */
    public final void refreshTable(boolean initList) {
        List<String> header = new ArrayList<>();
        header.add("");
        header.add("");
        header.add(getString(R.string.stoichometric_ratio));
        header.add(getString(R.string.four_gas_measurement));
        header.add(getString(R.string.five_gas_measurement));
        header.add(getString(R.string.combustion_efficiency));
        header.add(getString(R.string.co_oxidation_efficiency));
        header.add(getString(R.string.hc_oxidation_efficiency));
        header.add(getString(R.string.nox_reduction_efficiency));
        header.add(getString(R.string.total_efficiency));
        header.add(getString(R.string.dcf));
        header.add(getString(R.string.reverse_dcf));
        header.add(getString(R.string.dcf_co));
        header.add(getString(R.string.dcf_hc));
        header.add(getString(R.string.dcf_nox));
        header.add(getString(R.string.dcf_lambda_four_gas));
        header.add(getString(R.string.dcf_lambda_five_gas));
        TableConfig configuration = resultTable.getConfig();
        // Column titles stay hidden because each data column writes its group and row kind into
        // its own first two cells.
        configuration.isShowColumnTitle = false;
        // 每一列的数据，第一列为标题
        List<Column> data = new ArrayList<>();
        Column column = new Column<>("");
        column.datas = header;
        data.add(column);
        List<String> row = new ArrayList<>();
        row.add("    " + getString(R.string.pre_cat) + "    ");
        row.add(getString(R.string.lambda));
        row.add(formatValue(1, 3));
        row.add(initList ? "" : formatValue(fourGasLambda, 3));
        row.add(initList ? "" : formatValue(fiveGasLambda, 3));
        row.add(initList ? "" : formatPercent(combustionEfficiency));
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        // preCatLambda goes in the row labelled by R.string.dcf, and the scaled readings in the
        // dcf_co, dcf_hc and dcf_nox rows.
        row.add(initList ? "" : formatValue(preCatLambda, 7));
        row.add("");
        row.add(initList ? "" : formatValue(preCatCoFraction, 2));
        row.add(initList ? "" : formatValue(preCatHcFraction, 2));
        row.add(initList ? "" : formatValue(preCatNoxFraction, 2));
        row.add("");
        row.add("");
        column = new Column<>("");
        column.datas = row;
        data.add(column);
        row = new ArrayList<>();
        row.add("");
        row.add("    " + getString(R.string.af_ratio) + "    ");
        row.add(String.valueOf(14.71));
        row.add(initList ? "" : formatValue(afRatioFourGas, 2));
        row.add(initList ? "" : formatValue(afRatioFiveGas, 2));
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        column = new Column<>("");
        column.datas = row;
        data.add(column);
        row = new ArrayList<>();
        row.add("    " + getString(R.string.post_cat) + "    ");
        row.add(getString(R.string.lambda));
        row.add(formatValue(1, 3));
        row.add(initList ? "" : formatValue(postCatLambdaFourGas, 3));
        row.add(initList ? "" : formatValue(postCatLambdaFiveGas, 3));
        row.add("");
        row.add(initList ? "" : formatPercent(postCatCoOxidation));
        row.add(initList ? "" : formatPercent(postCatHcOxidation));
        row.add(initList ? "" : formatPercent(postCatNoxReduction));
        row.add(initList ? "" : formatPercent(postCatCombustionFraction));
        row.add(initList ? "" : formatValue(postCatLambda, 6));
        row.add(initList ? "" : formatValue(postCatDcfFactor, 6));
        row.add(initList ? "" : formatValue(postCatCo2Fraction, 2) + "%");
        row.add(initList ? "" : formatPpm(postCatHcFraction));
        row.add(initList ? "" : formatPpm(postCatNoxFraction));
        row.add(initList ? "" : formatValue(postCatDcfFourGas, 3));
        row.add(initList ? "" : formatValue(postCatDcfFiveGas, 3));
        column = new Column<>("");
        column.datas = row;
        data.add(column);
        row = new ArrayList<>();
        row.add("");
        row.add("    " + getString(R.string.af_ratio) + "    ");
        row.add(String.valueOf(14.71));
        row.add(initList ? "" : formatValue(postCatAfRatioFourGas, 2));
        row.add(initList ? "" : formatValue(postCatAfRatioFiveGas, 2));
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        column = new Column<>("");
        column.datas = row;
        data.add(column);
        // Hands a freshly built data set to the table on every call.
        resultTable.setTableData(new TableData<>(new ArrayList<>(header), data));
    }


    @Override
    public final void onAttach(Activity activity){
        super.onAttach(activity);
        try{
            if (activity instanceof CalculatorActivity) {
                host = (KeyListenerHost) activity;
            }
        }catch(Exception e){
            host = null;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // keyHandler is registered here and removed in onDestroyView, so the activity stops
        // routing keys here once the view is gone.
        if(null != host){
            host.setKeyListener(keyHandler);
        }
        setTitle(R.string.lambda_calculator);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(null != host){
            host.setKeyListener(null);
        }
    }

    /**
     * On a back key press, gives the host the result of hiding the number keyboard as this
     * listener's return value; all other keys return false.
     */
    public KeyListenerHost.KeyListener keyHandler = new KeyListenerHost.KeyListener() {
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return keyboardHelper.hide();
            }
            return false;
        }
    };
}
