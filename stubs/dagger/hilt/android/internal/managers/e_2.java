// Stand-in for Hilt's ComponentSupplier (R8 name e); without generated code it supplies the plain stand-in component.
package dagger.hilt.android.internal.managers;

import hiltcomponent.StandInComponent;

public interface e_2 {
    default Object get() {
        return new StandInComponent();
    }
}
