package app.diag;

import com.renvenix.diagnosemodule.utils.MeasureObject;

import java.util.HashMap;

/**
 * Unit conversions for TPMS sensor readings, which arrive in kPa and degrees Celsius.
 */
public class MeasureObjectFactory {
    public static HashMap<String, MeasureObject> create() {
        HashMap<String, MeasureObject> map = new HashMap<>();
        map.put("kPa", new MeasureObject("kPa", 1));
        map.put("Psi", new MeasureObject("Psi", 0.1450377));
        map.put("Bar", new MeasureObject("Bar", 0.01));
        map.put("\u2103", new MeasureObject("\u2103", 1));
        map.put("\u2109", new MeasureObject("\u2109", 1.8, 32));
        return map;
    }
}
