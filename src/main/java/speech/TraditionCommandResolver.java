package speech;

import diag.menu.DiagSpeechCmdResult;

/**
 * 语音解析传统协议诊断指令
 */

public interface TraditionCommandResolver {

    /**
     * 语音解析传统协议诊断指令
     *
     * @param speechVal 语言文本
     *
     */
    DiagSpeechCmdResult resolveTradition(String speechVal);
}
