package speech;

import diag.menu.DiagSpeechCmdResult;

/**
 * 智能匹配语音下发命令
 */
public interface CommandResolver {

	/**
	 * 智能匹配语音下发命令数据
	 * 
	 * @param text
	 *            语音识别文本
	 */
	DiagSpeechCmdResult resolve(String text);
}
