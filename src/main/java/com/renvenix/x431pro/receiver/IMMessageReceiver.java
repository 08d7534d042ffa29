/*
 * Handles callbacks from the Tencent push SDK. Registration and unregistration results are only
 * logged, the query-tags result is logged, and the other tag, account and attribute results are
 * ignored. A shown notification or a text message sends a "web_im_newchats" broadcast, so that
 * listeners elsewhere in the app can react to new chats. A text message also plays the new_im_web
 * sound through a player kept in a field and created on first use. The custom content of messages
 * and clicks is parsed as JSON only to log its "key" value.
 */
package com.renvenix.x431pro.receiver;

import android.content.Context;
import android.content.Intent;

import media.RawMediaPlayer;

import com.renvenix.x431.diag.R;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

public class IMMessageReceiver extends XGPushBaseReceiver {
	/**
	 * Stays null until the first text message, then the same player is reused for later messages
	 * on this receiver instance.
	 */
	public RawMediaPlayer soundPlayer;

	@Override
	public final void onNotificationShowedResult(Context context, XGPushShowedResult message) {
		// Without a context nothing can be broadcast, so a null context or result ends the
		// callback.
		if (context == null || message == null) {
			return;
		}
		String text = "您有1条新消息, 通知被展示 ， " + message.toString() + ", PushChannel:" + message.getPushChannel();
		CoreUtils.logDebugDefault(text);
		// This is the same action that onTextMessage sends, so listeners react the same way to a
		// shown notification and to a delivered message.
		Intent intent = new Intent("web_im_newchats");
		context.sendBroadcast(intent);
		
	}

	@Override
	public final void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Zero is the success code; any other value is appended to the failure text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		CoreUtils.logDebugDefault(text);
	}

	@Override
	public final void onSetTagResult(Context context, int errorCode, String tagName) {
		
	}

	@Override
	public final void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public final void onSetAccountResult(Context context, int errorCode, String accountName) {

	}

	@Override
	public final void onDeleteAccountResult(Context context, int errorCode, String accountName) {
	}

	@Override
	public final void onSetAttributeResult(Context context, int errorCode, String attributeName) {
	}

	@Override
	public final void onQueryTagsResult(Context context, int errorCode, String tagName, String operateName) {
		String text = "action - onQueryTagsResult, errorCode:" + errorCode + ", operateName:" + operateName + ", data: " + tagName;
		CoreUtils.logDebugDefault(text);
	}

	@Override
	public final void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

	}

	@Override
	public final void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// An empty or missing payload skips parsing. Malformed JSON is caught and printed, so the
		// sound and broadcast below still follow.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// isNull is true both for an absent key and for an explicit JSON null, so
				// getString is reached only when a value exists.
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					CoreUtils.logDebugDefault("get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//在接收到推送消息后进行响铃
		if(soundPlayer==null){
			// The player is built with the context of the first message received.
			soundPlayer = new RawMediaPlayer(context);
		}
		try {
			// Any exception from playback is caught, so the log and broadcast below still happen.
			soundPlayer.play(R.raw.new_im_web, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CoreUtils.logDebugDefault(text);

		Intent actIntent = new Intent("web_im_newchats");
		context.sendBroadcast(actIntent);

	}

	@Override
	public final void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if(context == null || message==null){
			return;
		}
		String text = "";
		// On success the token is masked instead of written out; on failure the whole result
		// object is included in the text.
		if (errorCode == 0) {
			text = "注册成功";
			// 令牌不写入日志
			text += "1. token：***";
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		CoreUtils.logDebugDefault(text);

	}

	@Override
	public final void onNotificationClickedResult(Context context, XGPushClickedResult message) {
		if (context == null||message==null) {
			return;
		}
		String text = "";
		// Action types other than clicked or delete leave the text empty, so an empty line is
		// logged at the end.
		if (message.getActionType() == NotificationAction.clicked.getType()) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == NotificationAction.delete.getType()) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// This is the same key lookup as in onTextMessage; it only logs the value and changes
		// nothing.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					CoreUtils.logDebugDefault("get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		CoreUtils.logDebugDefault(text);
	}

}
