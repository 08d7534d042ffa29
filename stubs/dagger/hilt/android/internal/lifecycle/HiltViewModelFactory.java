// Stand-in for Hilt's HiltViewModelFactory: its entry point to the view-model provider map.
package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.ViewModel;

import java.util.Map;
import javax.inject.Provider;

public final class HiltViewModelFactory {

    public interface ViewModelFactoriesEntryPoint {
        Map<String, Provider<ViewModel>> getHiltViewModelMap();
    }
}
