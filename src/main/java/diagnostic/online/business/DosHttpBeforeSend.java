package diagnostic.online.business;

import app.dos.DosHttpRequest;

public interface DosHttpBeforeSend {


	/**
	 * 请求发送前的预处理
	 * 
	 * @param dosHttpRequest 请求
	 */
	void beforeSend(DosHttpRequest dosHttpRequest);
	
}
