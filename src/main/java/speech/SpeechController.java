package speech;

import diag.menu.DiagSpeechCmdResult;

/**
 * Voice-command entry points for the diagnose screens, one method per spoken action.
 */
public interface SpeechController {
	
	/**
	 * 确认下发
	 */
	public boolean speechComfirm();
	
	/**
	 * 选择某项诊断输入项
	 * @param postion 诊断输入项位置
	 */
	public DiagSpeechCmdResult speechCMD(int postion);
	
	/**
	 * 语音识别下发指令
	 * @param speechVal
	 * @return  返回是否对应到指令
	 */
	public DiagSpeechCmdResult speechCMD(String speechVal);
	
	
	/**
	 * 处理语音传统协议诊断界面的语音指令。
	 * @param speechVal
	 */
	public DiagSpeechCmdResult speechGotoTraditionDiagnose(String speechVal);
	
	/**
	 * 清除故障码
	 */
	public void speechClearFaultCode();
	
	/**
	 * 返回主页
	 */
	public void speechGotoHome();
	
	/**
	 * 阅读系统数据流
	 */
	public void speechCombination();
	
	/**
	 * 阅读数据流曲线图
	 */
	public void speechGraphic ();
	
	/**
	 * 阅读数据流数值
	 */
	public void speechValue ();
	
	/**
	 * 开始录制
	 */
	public void speechRecord ();
	
	/**
	 * 全选
	 */
	public void speechSelectAll ();
	
	/**
	 * 反选
	 */
	public void speechUnSelect ();
	
	/**
	 * 生成报告
	 */
	public void speechCreateReport ();
	
	/**
	 * 分享报告
	 */
	public boolean speechShareReport ();
	
	/**
	 * 保存报告
	 */
	public void speechSaveReport ();
	
	/**
	 * 语音指令请求升级软件
	 * @param softName
	 */
	public boolean speechDownLoadSoft(String softName);
	
	
	/**
	 * Result of a spoken request to leave diagnosis.
	 */
	public DiagSpeechCmdResult speechExitDiagnose();
	
	/**
	 * Spoken system name is passed through as recognised text.
	 */
	public String speechEnterSystem(String speechVal);
	
	public String speechGotoModel(String speechVal);
	
	/**
	 * 帮助
	 */
	public void speechHelp();
}
