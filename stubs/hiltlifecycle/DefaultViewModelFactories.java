// Stand-in for Hilt's DefaultViewModelFactories (renamed package hiltlifecycle); the stand-in component binds no view models, so the activity's own factory is used.
package hiltlifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class DefaultViewModelFactories {

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return delegateFactory;
    }
}
