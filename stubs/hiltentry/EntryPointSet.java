// Stand-in for Hilt's HiltViewModelFactory.ViewModelFactoriesEntryPoint (renamed package hiltentry): the view-model provider map.
package hiltentry;

import androidx.lifecycle.ViewModel;

import java.util.Map;
import javax.inject.Provider;

public final class EntryPointSet {

    public interface Entry {
        Map<String, Provider<ViewModel>> a();
    }
}
