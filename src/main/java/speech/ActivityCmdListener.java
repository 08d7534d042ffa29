package speech;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;

import diag.menu.DiagSpeechCmdResult;
import speech2.SpeechCmdController;

/**
 * Speech resolver of the home page: a recognised text becomes a home command id and is run
 * through the presenter.
 */
public final class ActivityCmdListener implements CommandResolver {
    public final SpeechCmdController controller;
    public final HomePagePresenter presenter;
    public final BaseActivity activity;

    public ActivityCmdListener(SpeechCmdController controller, HomePagePresenter presenter, BaseActivity activity) {
        this.controller = controller;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public DiagSpeechCmdResult resolve(String text) {
        return controller.handleHomeCallback(presenter, activity, controller.getCommandId(text));
    }
}
