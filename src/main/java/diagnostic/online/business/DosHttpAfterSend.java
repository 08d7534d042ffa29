package diagnostic.online.business;

import app.dos.DosHttpRequest;

public interface DosHttpAfterSend  {

	/**
	 * 请求发送后的处理
	 * 
	 * @param dosHttpRequest 请求
	 * @param returnJson 执行结果
	 * @return 处理后的返回数据
	 */
	String afterSend(DosHttpRequest dosHttpRequest, String returnJson);
	
}
