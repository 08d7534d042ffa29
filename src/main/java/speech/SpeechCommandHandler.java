package speech;

import diag.menu.DiagSpeechCmdResult;

/**
 * A screen that answers spoken commands; SpeechCmdController reaches it as its CommandResolver.
 */
public interface SpeechCommandHandler extends CommandResolver {

    DiagSpeechCmdResult onSpeechCommand(String command);

    @Override
    default DiagSpeechCmdResult resolve(String text) {
        return onSpeechCommand(text);
    }
}
