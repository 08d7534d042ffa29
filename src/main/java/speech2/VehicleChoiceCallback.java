package speech2;

import app.speech.StatusListener;

/**
 * Picks one vehicle from the speech choice list. Labels read "Name(softId)"; the software id
 * between the first "(" and the first ")" is opened from the controller's activity.
 */
public final class VehicleChoiceCallback implements StatusListener {
    public final SpeechCmdController controller;

    public VehicleChoiceCallback(SpeechCmdController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(String choice) {
        int start = choice.indexOf("(");
        int end = choice.indexOf(")");
        if (start != -1 && end != -1 && start < end) {
            controller.openDiagnoseSoft(controller.activity, choice.substring(start + 1, end), "0");
        }
    }

    @Override
    public void onComplete() {
    }
}
