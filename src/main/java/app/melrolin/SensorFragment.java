package app.melrolin;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.keyboard.PlateKeyboard;

/**
 * Plate and VIN input: the plate is typed on the app's plate keyboard (shown when the plate field is touched), the
 * VIN on the tablet's own keyboard (the plate keyboard hides when the VIN field is touched).
 */
public class SensorFragment extends BaseFragment {

    /** Hands each field the keyboard it is typed on. */
    public final class InputController {

        /** The plate keyboard takes the input: the tablet's keyboard goes. */
        public void onPlateFieldTouched() {
            hideSoftInput();
        }

        /** The VIN is typed on the tablet's keyboard. */
        public void onVinFieldTouched() {
            vinEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(vinEditText, 0);
        }
    }

    public EditText plateEditText;
    public EditText vinEditText;
    public PlateKeyboard plateKeyboard;
    public final InputController inputController = new InputController();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_vin_input, container, false);
        plateEditText = view.findViewById(R.id.et_plate_input);
        vinEditText = view.findViewById(R.id.et_vin_input);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KeyboardView keyboardView = getView().findViewById(R.id.plate_keyboard_view);
        plateKeyboard = new PlateKeyboard(plateEditText, keyboardView, false);
        plateEditText.setOnTouchListener(new PlateInputTouchListener(this));
        vinEditText.setOnTouchListener(new VinInputTouchListener(this));
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(plateEditText.getWindowToken(), 0);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.input_vin);
    }
}
