/*
 * On each activation change, puts the repository's default serial number into a shared string
 * state flow if the flow holds null or an empty string. The store passed to the listener is not
 * read; only the flow and the repository are used.
 */
package ui.adas;

import app.filelog.ActivationStore;
import com.belvorix.adas.ADASRepository;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DefaultValueInitializer implements ActivationStore.ActivationListener {
    public final MutableStateFlow valueHolder;
    public final ADASRepository owner;

    public DefaultValueInitializer(MutableStateFlow valueHolder, ADASRepository aDASRepository) {
        this.valueHolder = valueHolder;
        this.owner = aDASRepository;
    }

    @Override
    public final void onChanged(ActivationStore holderState) {
        MutableStateFlow valueHolder = this.valueHolder;
        String value = (String) valueHolder.getValue();
        // fall back to the default serial number when the value is missing or empty
        if (value != null) {
            if (value.length() == 0) {
                value = null;
            }
            if (value == null) {
                value = this.owner.getDefaultSerialNo();
            }
        } else {
            value = this.owner.getDefaultSerialNo();
        }
        // A non-empty value is written back unchanged, and a state flow does not emit again when
        // set to an equal value.
        valueHolder.setValue(value);
    }
}
