package com.mibevik.expedition.ndk;

import logging.DebugLog;

import android.content.Context;
import android.net.LocalSocket;
import android.os.Bundle;
import android.os.Message;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expedition.cto.CToJavaImplements;

import java.io.IOException;

import diagnose.DiagnoseManager;

import com.renvenix.x431pro.utils.StringUtils;

public class CommunicationCOM 
{
	private static final String TAG = "CommunicationCOM";
	private static CommunicationCOM mInstance = null;
	private static LocalSocket mLocalSocket;
	private static boolean mTransparentMode = false;
	public static boolean isSTD_MulThd_Open = false;
	public native void    receiveData(byte[] databuffer, int length);
	public native void setMode(boolean joint);
	public native int getSpecialMode(int specialModeId);
	private static Context mContext;
	
	public static void setMultiChannelMode(Context context){
		DebugLog.info(TAG, "isCommunicationCOMMode isSTD_MulThd_Open: "+isSTD_MulThd_Open);
		mTransparentMode = false;
		try {
			mContext = context;
			mInstance = new CommunicationCOM();
            if(isSTD_MulThd_Open && mInstance.getSpecialMode(1) == 1){
                mTransparentMode = true;
                mInstance.sendLocalSocketStateMessage(context,3);
            }
		}catch (UnsatisfiedLinkError ex){
            DebugLog.debug(TAG, "load com error");
        } catch (Exception e) {
            DebugLog.debug(TAG, "com call setMode error");
        }
		DebugLog.debug(TAG, "--setMultiChannelMode--mTransparentMode-:"+mTransparentMode);
	}
	public static void comReceiveData(Context context,String dataStr){
		if(dataStr != null && dataStr.length() >= 8){
			byte[] replyData = ByteHexHelper.hexStringToBytes(dataStr);
			int culCrcLen = replyData.length;
			//记录收到的data
			CToJavaImplements.recordReciveDataDiagnoseLog(replyData, 0, culCrcLen);
			int temp = ((replyData[4] & 0xff) *256) + (replyData[5] & 0xff);
				if( DiagnoseConstants.isVoltageShow
				&& temp -3>= 2 && !CToJavaImplements.isMatchForG5(replyData, culCrcLen)){//电压数据，展示
					int index = dataStr.length() - 6;
					Message msg = Message.obtain(null, 108);
					msg.arg1 = Integer.parseInt(dataStr.substring(index ,index + 4),16);
					if(!StringUtils.isTooFrequent(500L, 8481)){
						DiagnoseService.sendClientMessage(context, msg);
					}
					//截取掉2位,重新计算小包长度和小包crc
					culCrcLen = (replyData.length- 2) ;
					replyData[4] = (byte) ((temp- 2 >>8) &0xff);
					replyData[5] = (byte) ((temp -2)&0xff);
					replyData[culCrcLen-1] = (byte) getCrcByDataLength(replyData, 2, culCrcLen -3);
				}
				if(mInstance != null){
					if(DiagnoseManager.isRobotDebug){
						DebugLog.debug("Robot", "双通道返回下位机数据:"+ByteHexHelper.bytesToHexString(replyData));
					}
					mInstance.receiveData(replyData, culCrcLen);
				}
		}
	}
	public static boolean writeData(byte[] buf){
		if(mLocalSocket!= null && DiagnoseConstants.driviceConnStatus){
			if (buf!=null && buf.length!=0) {
				synchronized (mLocalSocket) {
					if((buf[7] == 0x27&& buf[8] == 0x01) || CToJava.getmCToJavaImplementsExtends() == null){
						
					}else if(CToJava.getmCToJavaImplementsExtends().isNeedInterceptFor2505(buf)){
						//记录发送的data
						CToJavaImplements.recordSendDataDiagnoseLog(buf);
						comReceiveData(mContext, ByteHexHelper.bytesToHexString(CToJavaImplements.getReplyInterceptFor2505()));
						return true;
					}else if(CToJava.getmCToJavaImplementsExtends().isNeedInterceptFor2117(buf)){
						//记录发送的data
						CToJavaImplements.recordSendDataDiagnoseLog(buf);
						comReceiveData(mContext, ByteHexHelper.bytesToHexString(CToJavaImplements.getReplyInterceptFor2117()));
						return true;
					}
					//记录发送的data
					CToJavaImplements.recordSendDataDiagnoseLog(buf);
					
					if (DebugLog.enabled) {
						DebugLog.debug(TAG, "writeData= " + ByteHexHelper.bytesToHexStringWithSearchTable(buf, 0, buf.length));
					}
					try {
						mLocalSocket.getOutputStream().write(buf);
						return true;
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}else {
			if (DebugLog.enabled) {
				DebugLog.debug(TAG, "writeData buf=null");
			}
			return false;
		}
		} else {
			if (DebugLog.enabled) {
				DebugLog.debug(TAG, "writeData mLocalSocket=" + mLocalSocket);
			}
			return false;
		}
		return false;
	}

	// 从buf数组中取出相对len位xor值
	public static int getCrcByDataLength(byte[] buf, int offset, int len) {

		int xor = 0;
		for (int i = 0; i < len; i++) {
			xor = xor ^ (0xff & buf[i + offset]);
		}

		return xor;
	}
	public static boolean isTransparentMode() {
		return mTransparentMode;
	}
	private void sendLocalSocketStateMessage(Context context,int type){
		Message msg = Message.obtain(null,105);
		Bundle data = new Bundle();
		data.putInt("type",type);
		msg.setData(data);
		if(DebugLog.enabled)DebugLog.info(TAG,"sendLocalSocketStateMessage type ="+type);
		DiagnoseService.sendClientMessage(context,msg);
	}
	public static void setLocalSocket(LocalSocket localSocket) {
		mLocalSocket = localSocket;
	}

}
