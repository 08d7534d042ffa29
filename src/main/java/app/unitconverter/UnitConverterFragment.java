/*
 * Converts a number typed into any unit row into every other unit of the selected category and
 * shows all results in one list. On view creation the nested unitTable becomes one label-keyed map
 * per category, a Spinner picks the category, and UnitAdapter draws one editable row per unit.
 * Each row's TextWatcher parses the text and sends it to updateTemperature, updateFuelEconomy or
 * updateScaled. Those methods refill the shared results list, which is index-aligned with
 * currentUnits, and refresh the adapter, which writes the values back into the rows. A custom
 * number keyboard is bound to the touched row and is hidden on back when the activity hosts a key
 * listener.
 */
package app.unitconverter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.device2.KeyListenerHost;
import app.device2.KeyListenerHost.KeyListener;
import app.keyboard.NumberKeyboardHelper;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragmentWithSoftInput;
import com.renvenix.x431pro.module.calculator.CalculatorActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <B>说明:</B><br>
 * 单位转换器
 */
public class UnitConverterFragment extends BaseFragmentWithSoftInput {
    /**
     * Rows are sent to the temperature formulas by comparing their label with these resource
     * strings, so these must be loaded before any row can be edited.
     */
    public String celsiusLabel;
    public String fahrenheitLabel;

    public View rootView;
    public ListView listView;

    /**
     * Same label matching as the temperature labels, here for the fuel economy formulas.
     */
    public String mpgLabel;
    public String kmlLabel;
    public String l100kmLabel;

    /**
     * Upper-cased category label mapped to its units; each value is really a LinkedHashMap, so
     * units keep table order, which the position-based formulas rely on.
     */
    public ArrayMap<String, HashMap<String, Double>> unitGroups;
    /**
     * Units of the selected category in display order; null until the Spinner reports a selection,
     * and the adapter shows no rows while it is null.
     */
    public ArrayList<Map.Entry<String, Double>> currentUnits;

    public UnitAdapter adapter;


    public NumberKeyboardHelper keyboardHelper;

    /**
     * Each entry is {category label, {{unit label, factor}, ...}}; in scaled categories a factor
     * says how many of the factor-1.0 unit one unit equals, e.g. an inch is 25.4 mm. Temperature
     * and fuel economy rows are matched by label and use their own formulas, whose position
     * switches assume this order (Celsius then Fahrenheit; mpg, km/L, L/100km).
     */
    public Object[][] unitTable = new Object[][]{
            {R.string.length, new Object[][]{{R.string.unit_in, 25.4}, {R.string.unit_ft, 304.8},
                    {R.string.unit_yd, 914.4}, {R.string.unit_mile, 1609344.0}, {R.string.unit_mm, 1.0},
                    {R.string.unit_cm, 10.0}, {R.string.unit_meter, 1000.0}, {R.string.unit_km, 1E6}
            }},
            {R.string.weight, new Object[][]{
                    {R.string.unit_oz, 28.349523125}, {R.string.unit_lb, 453.59237}, {R.string.unit_g, 1.0},
                    {R.string.unit_kg, 1000.0}
            }},
            {R.string.temperature, new Object[][]{
                    {R.string.unit_c, 2.12}, {R.string.unit_f, 1.0}
            }},
            {R.string.pressure, new Object[][]{
                    {R.string.unit_pa, 1.0}, {R.string.unit_kpa, 1000.0}, {R.string.unit_mmhg, 760d * 101325d / 760d / 760d}, {R.string.unit_inhg, 3386.389}, {R.string.unit_psi, 6.894757293168E3}, {R.string.unit_bar, 1e5}, {R.string.unit_atm, 1.01325e5}
            }},
            {R.string.speed, new Object[][]{
                    {R.string.unit_mph, 1.609344}, {R.string.unit_kmh, 1.0}, {R.string.unit_fts, 1.09728}, {R.string.unit_ms, 3.6}
            }},
            {R.string.fuel_economy, new Object[][]{
                    {R.string.unit_mpg, 0.42514378410240006}, {R.string.unit_kml, 1.0}, {R.string.unit_l100km, 100.0}
            }},
            {R.string.volume, new Object[][]{
                    {R.string.unit_ml, 1.0}, {R.string.unit_l, 1000.0}, {R.string.unit_m3, 1E6}, {R.string.unit_oz, 29.573594531250002}, {R.string.unit_qt, 946.3550250000001}, {R.string.unit_pt, 473.17751250000003}
                    , {R.string.unit_gal, 3785.4201000000003}, {R.string.unit_in3, 16.3871}, {R.string.unit_ft3, 28316.9088}
            }}
    };


    /**
     * Converted value per row, at the same index as currentUnits; empty means nothing has been
     * converted for this category, and rows then show blank text.
     */
    public ArrayList<Double> results = new ArrayList<Double>();

    public KeyListenerHost host = null;

    /**
     * Matches the eight fraction digits of numberFormat, so a value that is formatted and parsed
     * back still counts as equal to its result.
     */
    public double epsilon = 0.00000001;

    public NumberFormat numberFormat = NumberFormat.getInstance();

    {
        // results are shown with at most eight decimals
        numberFormat.setMaximumFractionDigits(8);
    }

    public KeyDownCallback keyDownListener = new KeyDownCallback();

    private class KeyDownCallback implements KeyListener {
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the down event of the back key is handled; the value from hide()
                    // decides whether the event is consumed, so otherwise the activity handles
                    // back as usual.
                    return keyboardHelper.hide();
                }
            }
            return false;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_unit_converter, null);

        celsiusLabel = getActivity().getResources().getString(R.string.unit_c);
        fahrenheitLabel = getActivity().getResources().getString(R.string.unit_f);

        mpgLabel = getActivity().getResources().getString(R.string.unit_mpg);
        kmlLabel = getActivity().getResources().getString(R.string.unit_kml);
        l100kmLabel = getActivity().getResources().getString(R.string.unit_l100km);

        unitGroups = new ArrayMap<String, HashMap<String, Double>>();
        for (Object[] group : unitTable) {
            // Upper-cased names become both the spinner text and the map keys.
            String name = getString((Integer) group[0]).toUpperCase();
            Map<String, Double> unitMap = new LinkedHashMap<String, Double>();
            for (Object[] unit : (Object[][]) group[1]) {
                // Keys are display labels, so two units with the same label in one category would
                // merge into one row; the ounce label in both weight and volume is fine, since
                // each category has its own map.
                unitMap.put(getString((Integer) unit[0]), (Double) unit[1]);
            }
            // The cast holds because LinkedHashMap extends HashMap, and the insertion order is
            // kept.
            unitGroups.put(name, (HashMap<String, Double>) unitMap);
        }
        // 加载UI
        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinner);
        // ArrayMap keeps its keys sorted by hash code, so the spinner order need not match
        // unitTable; the pos reported by the spinner indexes this same list.
        final ArrayList<String> groupNames = new ArrayList<String>(unitGroups.keySet());
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_calculator_selected, groupNames);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_calculator_drop);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // This also runs for the Spinner's initial selection, which first fills the list.
                // Results are cleared so values from the previous category are not shown against
                // the new units.
                currentUnits = new ArrayList<Map.Entry<String, Double>>(unitGroups.get(groupNames.get(pos)).entrySet());
                results.clear();
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        listView = (ListView) rootView.findViewById(R.id.list_view);
        // The adapter's constructor builds keyboardHelper from rootView, so it must come after the
        // inflate; the back-key callback also uses that helper.
        adapter = new UnitAdapter();
        listView.setAdapter(adapter);
        // 去除分割线颜色变透明
        listView.setDivider(getResources().getDrawable(R.drawable.adasmenu_divider_transparent));

        return rootView;
    }


    /**
     * type is the edited row's position: 0 is mpg, 1 is km/L, and anything else is L/100km. Each
     * branch finds km/L and derives the rest, and results get mpg, km/L, L/100km in that order.
     * Example: 10 L/100km gives km/L 100 / 10 = 10 and mpg 3.7854118 × 10 × 0.6213712 ≈ 23.52. An
     * input of 0 gives infinite values instead of an exception, because double division does not
     * throw.
     */
    private void updateFuelEconomy(int type, double value) {
        try {
            double mpg_US = 0, km_L, L100km;
            results.clear();
            switch (type) {
                case 0:
                    mpg_US = value;
                    km_L = mpg_US * 0.4251437056332947;
                    L100km = 100 / km_L;
                    results.add(mpg_US);
                    break;
                case 1:
                    km_L = value;
                    L100km = 100 / km_L;
                    mpg_US = 3.7854118 * km_L * 0.6213712;
                    results.add(mpg_US);
                    break;
                default:
                    L100km = value;
                    km_L = 100 / L100km;
                    mpg_US = 3.7854118 * km_L * 0.6213712;
                    results.add(mpg_US);
                    break;
            }
            results.add(km_L);
            results.add(L100km);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts through the factor-1.0 unit: value × scale is the amount in that unit, which is
     * divided by each row's factor. Example for length: 12 in × 25.4 = 304.8 mm, which gives 1.0
     * for feet and 30.48 for cm. The edited row gets its own value back, so the adapter leaves its
     * text as typed.
     */
    private void updateScaled(double value, double scale) {
        try {
            results.clear();
            for (Map.Entry<String, Double> unit : currentUnits) {
                results.add(value * scale / unit.getValue());
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a CalculatorActivity is used as the host; if the cast fails, the exception is
        // swallowed and the back key simply is not handled here.
        if (activity instanceof CalculatorActivity) {
            try {
                host = (KeyListenerHost) activity;
            } catch (Exception e) {
                host = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (host != null) {
            host.setKeyListener(keyDownListener);
        }
        setTitle(R.string.unitconverter_calculator);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (host != null) {
            // Unregistering here stops the host from calling into a fragment whose views are gone.
            host.setKeyListener(null);
        }
    }

    /**
     * Row whose input last changed focus, set when focus is gained or lost. getView gives focus
     * back to it because notifyDataSetChanged rebinds every row.
     */
    public int focusedPosition = -1;
    public static final int DEFAULT_INDEX = 0;

    public class UnitAdapter extends BaseAdapter {

        public UnitAdapter() {
            keyboardHelper = new NumberKeyboardHelper(getActivity(), rootView);
        }

        @Override
        public int getCount() {
            return currentUnits == null ? 0 : currentUnits.size();
        }

        @Override
        public Object getItem(int position) {
            return currentUnits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.item_unit_converter, null);
                viewHolder = new ViewHolder();
                viewHolder.label = (TextView) view.findViewById(R.id.tv);
                viewHolder.input = (EditText) view.findViewById(R.id.et);
                viewHolder.input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Reads the holder's position instead of a captured one, since a recycled
                        // view moves between rows.
                        focusedPosition = viewHolder.position;
                    }
                });

                viewHolder.input.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Each touch moves the shared keyboard to this row's input.
                        keyboardHelper.bindEditText(viewHolder.input);
                        // show the number keyboard if it is hidden
                        int visibility = keyboardHelper.keyboardView.getVisibility();
                        if (visibility == View.GONE || visibility == View.INVISIBLE) {
                            keyboardHelper.keyboardView.setVisibility(View.VISIBLE);
                        }
                        viewHolder.input.requestFocus();
                        // Returning false lets the EditText still handle the touch, e.g. placing
                        // the cursor.
                        return false;
                    }
                });
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Updated on every bind so that listeners created once per view see the row the view
            // now shows.
            viewHolder.position = position;
            final Map.Entry<String, Double> entry = currentUnits.get(position);
            viewHolder.label.setText(entry.getKey());

            // The watcher from the previous bind is removed before any setText, so a value written
            // here does not start a conversion and a recycled view does not convert for its old
            // row; on the first bind the tag is null.
            viewHolder.input.removeTextChangedListener((TextWatcher) viewHolder.input.getTag());
            boolean entryIsResult = true;
            try {
                // Plain numbers parse as typed; other text is parsed with the display format so values
                // formatted for the locale parse back.
                double ret = parseInput(viewHolder.input.getText().toString());
                // Text that already parses to this row's result is left alone, so the row being
                // typed in keeps input such as "1." and its cursor. With empty results, get
                // throws; empty text fails to parse; both are caught and leave entryIsResult true.
                if (Math.abs(results.get(position) - ret) < epsilon) {
                    entryIsResult = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entryIsResult) {
                // With no results yet, the row is cleared instead of showing a number.
                viewHolder.input.setText(results.size() == 0 ? null : numberFormat.format(results.get(position)));
            }
            TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        double ret = parseInput(viewHolder.input.getText().toString());
                        if (results.size() != 0) {
                            // Text equal to the stored result is not a new entry, so no conversion
                            // runs.
                            if (Math.abs(results.get(position) - ret) <= epsilon) return;
                        }
                        // Routing is by label, not by factor. Empty or unparseable text throws in
                        // parseInput and is caught, so other rows keep showing their earlier
                        // results.
                        if (entry.getKey().equals(fahrenheitLabel) || entry.getKey().equals(celsiusLabel)) {
                            updateTemperature(position, ret);
                        } else if (entry.getKey().equals(mpgLabel) || entry.getKey().equals(kmlLabel) || entry.getKey().equals(l100kmLabel)) {
                            updateFuelEconomy(position, ret);
                        } else {
                            updateScaled(ret, entry.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.input.addTextChangedListener(textWatcher);
            // Keeping the watcher in the tag lets the next bind of this view remove it.
            viewHolder.input.setTag(textWatcher);
            if (focusedPosition == position) {
                viewHolder.input.requestFocus();
                // The cursor goes to the end so typing continues after the text that was just
                // rebound.
                viewHolder.input.setSelection(viewHolder.input.getText().length());
            }
            return view;
        }

        public class ViewHolder {
            public TextView label;
            public EditText input;
            public int position;
        }

    }


    /**
     * Tries Double.parseDouble first. On failure it parses with the display NumberFormat and
     * accepts the result only if the whole string was read; otherwise the first exception is
     * rethrown. Example: in a locale with comma grouping, "1,234.5" fails parseDouble but parses
     * as 1234.5, while "12abc" is rejected because parsing stops at index 2.
     */
    private double parseInput(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            ParsePosition pos = new ParsePosition(0);
            Number n = numberFormat.parse(text, pos);
            if (n == null || pos.getIndex() != text.length()) {
                throw e;
            }
            return n.doubleValue();
        }
    }

    /**
     * type is the edited row's position: 0 is the Celsius row and any other is Fahrenheit. Results
     * are always in the order °C, °F. Example: 100 °C gives 100 × 1.8 + 32 = 212 °F; 212 °F gives
     * (212 − 32) × 5 / 9 = 100 °C.
     */
    private void updateTemperature(int type, double value) {
        try {
            double degC, degF;
            results.clear();
            switch (type) {
                case 0:
                    degF = value * 1.8 + 32;
                    results.add(value);
                    results.add(degF);
                    break;
                default:
                    degC = (value - 32) * 5 / 9;
                    results.add(degC);
                    results.add(value);
                    break;
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
