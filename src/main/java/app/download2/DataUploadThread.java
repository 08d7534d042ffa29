/*
 * Runs two upload passes in the background for the download dialog, both signed with the MD5 of
 * user id plus token. First, pending records from Logger2 are sent one by one and each accepted
 * record is deleted locally. Then a properties file of calibration entries is read fully into a
 * map, each entry is routed to a server call by the prefix before "&&&", and entries whose
 * response code is not -1 are removed from the file.
 */
package app.download2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import common.Md5Util;
import app.config.AbmParamsFile;
import app.http2.CloudApiClient;
import app.model4.BaseResponse;
import chery.report.Logger2;
import app.store.CacheStore;

import app.util2.CoreUtils;

/**
 * 数据上传线程
 */
public final class DataUploadThread extends Thread {
	public final EcuDownloadDialog owner;

	public DataUploadThread(EcuDownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		super.run();
		CloudApiClient server = new CloudApiClient(owner.context);
		String sign = Md5Util.digest(owner.mUserId + owner.mToken);

		// 查询本地刷写记录，如果有则逐条上传，上传成功后删除本地记录
		HashMap<String, String> hashMap = (HashMap<String, String>) Logger2.getInstance(owner.context).loadRecords(1);
		// A successful response deletes that record by its key; any other response leaves it in
		// place for a later run.
		if (hashMap != null && hashMap.size() > 0) {
			CoreUtils.logDebug("", "上传本地刷写记录");
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				 BaseResponse response = server.saveSoftBag(owner.mUserId, sign, entry.getValue());
				if (response != null && response.isSuccess()) {
					Logger2.getInstance(owner.context).delete(entry.getKey(), 1);
				} else if ((response != null && "".equals(response.getStatusCode()))
						|| (response != null && "".equals(response.getStatusCode()))) {
					break;
				}
			}
		}

		CacheStore libFileUtils = new CacheStore(AbmParamsFile.abmParamsPath); // 读取写入标定参数的配置文件
		HashMap<String, String> calibrationParamsMap = null;
		// The whole file is copied into a map before any upload, so deleteProperty calls below do
		// not change what this pass iterates over.
		if (libFileUtils.mValue != null && ((File) libFileUtils.mValue).exists()) {
			calibrationParamsMap = new HashMap<>();
			Properties properties = new Properties();
			FileInputStream stream = null;
			try {
				stream = new FileInputStream((File) libFileUtils.mValue);
				properties.load(stream);
				for (Object object : properties.stringPropertyNames()) {
					calibrationParamsMap.put(object.toString(), properties.getProperty(object.toString()));
				}
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
				// 配置文件内容无法解析时删除该文件
				((File) libFileUtils.mValue).delete();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				}
			}
		}
		if (calibrationParamsMap != null && calibrationParamsMap.size() > 0) {
			BaseResponse result = null;
			for (Map.Entry<String, String> entry : calibrationParamsMap.entrySet()) {
				// The text before the first "&&&" selects the endpoint and the second part is the
				// payload; for example "EcuKeyReset&&&abc" calls keyResetResult(sign, "abc"), and
				// a value with no separator is sent whole to saveVehicleConfig.
				String[] subStr = entry.getValue().split("&&&");
				if (subStr.length >= 2) {
					if ("EcuKeyReplacement".equalsIgnoreCase(subStr[0])) {
						result = server.ecuKeyReplacementResult(sign, subStr[1]);
					} else if ("EcuKeyReset".equalsIgnoreCase(subStr[0])) {
						result = server.keyResetResult(sign, subStr[1]);
					} else if ("WriteCalibrationParams".equalsIgnoreCase(subStr[0])) {
						// Only this branch also passes the entry key to the server.
						result = server.saveVehicleConfigNew("", sign, subStr[1], entry.getKey());
					} else {
						result = server.saveVehicleConfig(sign, subStr[1]);
					}
				} else {
					result = server.saveVehicleConfig(sign, entry.getValue());
				}
				// A null result or code -1 keeps the entry in the file so it is retried on the
				// next run.
				if (result != null && result.getCode() != -1) {
					libFileUtils.deleteProperty(entry.getKey());// 在配置文件中删除已经上传成功的条目
				}
			}
		}

	}

}
