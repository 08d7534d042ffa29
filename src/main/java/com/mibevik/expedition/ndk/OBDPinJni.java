package com.mibevik.expedition.ndk;

import logging.DebugLog;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.io.File;
import java.io.IOException;

public class OBDPinJni {

	public static native String getObdPinData(int baudrate);

	public static native String GetImDataSetArgs(String fileName);
	private static boolean bImDataSOLoad;
	
	public static void loadVOLBPSso(){
		System.loadLibrary("VOLBPS");	
	}
	
	public static boolean loadSDCardSoInCurrDiagnoseLibPath(Context context, String soFileName) {
		boolean isSuccess = true;
		try {
			DebugLog.info("haizhi", "soFilePath:"+soFileName);
			String libPath = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).dataDir
					+ "/libs/"+DiagnoseConstants.DIAGNOSE_LIB_PATH;
			File soFile = new File(soFileName);
			
			if(soFile.exists() && soFile.getCanonicalPath().startsWith(new File(context.getApplicationInfo().dataDir).getCanonicalPath()+File.separator)){
				String toFile = libPath + soFile.getName();
				
				DebugLog.info("haizhi", "copy toFile:"+toFile);
				int code = CopyFile.CopySdcardFile(soFileName, toFile);
				if(code!=0){
					DebugLog.error("haizhi", "loadLibrary err:"+soFileName);
				} else {
					System.load(toFile);
					return true;
				}
			}
			
		} catch (PackageManager.NameNotFoundException | IOException | UnsatisfiedLinkError e) {
			DebugLog.error("haizhi", "loadLibrary err:"+e);			
			e.printStackTrace();
		}	
		
		setbImDataSOLoad(false);
		isSuccess = false;
		return isSuccess;
	}

	/**
	 * @return the bImDataSOLoad
	 */
	public static boolean getIMDataSoIsLoad() {
		return bImDataSOLoad;
	}

	/**
	 * @param bImDataSOLoad the bImDataSOLoad s to set
	 */
	public static void setbImDataSOLoad(boolean bImDataSOLoad) {
		OBDPinJni.bImDataSOLoad = bImDataSOLoad;
	}
	
}
