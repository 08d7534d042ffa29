// Stand-in for Hilt's ComponentSupplier; without generated code it supplies the plain stand-in component.
package dagger.hilt.android.internal.managers;

import hiltcomponent.StandInComponent;

public interface ComponentSupplier {
    default Object get() {
        return new StandInComponent();
    }
}
