// Stand-in for Hilt's ComponentSupplier; without generated code it supplies the plain stand-in component.
package dagger.hilt.android.internal.managers;

import com.renvenix.x431pro.activity.StandInComponent;

public interface ComponentSupplier {
    default Object get() {
        return new StandInComponent();
    }
}
