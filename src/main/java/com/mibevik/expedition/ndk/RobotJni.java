package com.mibevik.expedition.ndk;

import logging.DebugLog;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotJni {

	public static boolean isSupportDoip = false;//是否开启doip功能
	public static boolean isSupportMultiCom = false;
	public static boolean isLoadSdcardSo = false;
	public static boolean isLoadSpecialSo = true;
	public static String SDCARD_SO_PATH = Environment.getExternalStorageDirectory().getPath()+File.separator+"renvenix" + File.separator + "X431AIT"+ File.separator + "so"+ File.separator ;
	public static String ASSETS_LIB_PATH = "renvenix" + File.separator + "X431AIT"+ File.separator + "assets"+ File.separator ;

	public static native int setRobotInfo(String jsonInfo);

	public static boolean loadLibPathSoToDiagnosePath(Context context, String arg){
		boolean isSuccess = true;
		try {
			boolean isAbi64 = is64Bit();
			String soFileName = arg+(isAbi64?"64.so":".so");
			String libPath = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).dataDir
					+ "/libs/"+DiagnoseConstants.DIAGNOSE_LIB_PATH;
			String soFileName1 = context.getFilesDir().getPath()+File.separator+ASSETS_LIB_PATH+soFileName;
			File soFile = new File(soFileName1);
			if(soFile.exists()){
				String toFile = libPath + soFile.getName().replace("64.so",".so");//so不带64
				int code = CopyFile.CopySdcardFile(soFileName1, toFile);
				if(code!=0){
					DebugLog.error("haizhi", "loadLibrary err:"+soFileName1);
					return false;
				}
				System.load(toFile);
				return true;
			}else {
				DebugLog.info("haizhi", "文件不存在:"+soFileName1);
			}
		} catch (Exception | UnsatisfiedLinkError e) {
			DebugLog.error("haizhi", "loadLibrary err:"+e);
			e.printStackTrace();
		}
		isSuccess = false;
		return isSuccess;
	}
	/**
	 * 判断cpu是否是64位
	 */
	public static boolean is64Bit(){
		String abi = android.os.Build.CPU_ABI;
		String abi64 = "arm64-v8a";
		boolean is64Bit = false;
		if(abi64.equalsIgnoreCase(abi)){
			is64Bit = true;
		}
		return is64Bit;
	}
	public static String getRobotInfoJson(){
		JSONObject jRobotInfo = new JSONObject();
		try {
			jRobotInfo.put("DoIP",isSupportDoip);
			jRobotInfo.put("pType",1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.info("haizhi","getRobotInfoJson:"+jRobotInfo);
		return jRobotInfo.toString();
	}

}
