package com.mibevik.expedition.ndk;

public class getDecryptData {
	
	private static boolean isLoadSuccess = false;//so库是否加载成功
	
	public native byte[] getDecryptData(String str, String serialNo, byte[] inBuf, int inBufSize);
	
	public native String GetLicenseMd5(String path);

	public getDecryptData() {
		try{
			System.loadLibrary("OnLineCfg");
			isLoadSuccess = true;
		}catch(UnsatisfiedLinkError ex){
			ex.printStackTrace();
			isLoadSuccess = false;
		}
	}

	public static boolean isIsLoadSuccess() {
		return isLoadSuccess;
	}

}
