package app.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The vehicle softs a diagnosis service offers (by renteBex id) and whether it is the simulated
 * (demo) service rather than the real one.
 */
public class ProgressHelper extends BaseModel {

    private final HashMap<String, String> renteBexIds = new HashMap<>();
    private boolean simulate;

    public Map<String, String> getRenteBexIds() {
        return renteBexIds;
    }

    public boolean isSimulate() {
        return simulate;
    }

    public void setSimulate(boolean simulate) {
        this.simulate = simulate;
    }
}
