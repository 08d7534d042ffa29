/*
 * Declares an empty final subclass of BaseSpeechCmdResult that adds no members.
 */
package diag.menu;

import com.renvenix.diagnosemodule.model.BaseSpeechCmdResult;

public final class DiagSpeechCmdResult extends BaseSpeechCmdResult {

}
