package app.diagnose;

/**
 * Base of the diagnose package's fragments: the app's common fragment base.
 */
public class BaseFragment extends com.renvenix.x431pro.activity.BaseFragment {
}
