// Stand-in for Hilt's (shrunk) DefaultViewModelFactories; c_2 is its InternalFactoryFactory.
package n70;

import android.app.Application;

import java.util.Set;

public final class a_2 {

    public static final class c_2 {
        private final Application application;
        private final Set<String> keySet;
        private final m70.d_2 viewModelComponentBuilder;

        public c_2(Application application, Set<String> keySet, m70.d_2 viewModelComponentBuilder) {
            this.application = application;
            this.keySet = keySet;
            this.viewModelComponentBuilder = viewModelComponentBuilder;
        }
    }
}
