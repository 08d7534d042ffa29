/*
 * Collects the recorded diagnostic function history into report JSON: fault codes, data streams
 * and the list of operations performed. getDiagFuncInfo reads the function records held by
 * DiagnoseInfo. Each "Read DTC" record with status "No DTC" becomes a placeholder fault entry.
 * Each action-test or special-function record becomes a data-stream row. All records are also
 * joined into one operation string. These pass through addFaultCodeList, addDataStreamList and
 * addOperationList, which append to instance-level JSON arrays. The instance is a lazily created
 * singleton, so its arrays and duplicate-tracking lists keep growing across calls until clear()
 * drops it. setDiagnoseInfo and getDiagnoseInfoJSONArray keep a separate running log of
 * type/content/status entries.
 */
package com.renvenix.x431pro.module.diagnose.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

public class DiagFuncInfoUtils {

	/**
	 * Running log filled by setDiagnoseInfo; each element holds both the readable and the numeric
	 * type and status.
	 */
	private JSONArray jsonArray = new JSONArray();

	/**
	 * Function type code to display name, filled once at construction; codes with no entry, such
	 * as 18 or 34, are shown as their plain number.
	 */
	private Map<Integer, String> type_Map = new HashMap<Integer, String>();
	private Map<Integer, String> status_Map = new HashMap<Integer, String>();
	private JSONArray jsonDataStreamList = new JSONArray();
	private JSONArray jsonFaultCodeList = new JSONArray();
 	private JSONArray jsonOperationList = new JSONArray();
	private JSONArray jsonMessageList = new JSONArray();
	/**
	 * Every fault bean already written, used by isSameInfo to skip repeats across all
	 * addFaultCodeList calls on this instance.
	 */
	private ArrayList<BasicFaultCodeBean> faultcodeList = new ArrayList<>();
	private ArrayList<BasicDataStreamBean> dataStreamList = new ArrayList<>();

	/**
	 * Builds the report object with three string-valued keys: FaultCode, DataStream and
	 * OperationList, each holding JSON text rather than a nested object. FaultCode and DataStream
	 * are empty strings when nothing was collected. Each call appends to the instance arrays, so
	 * calling it twice adds the same operation string again.
	 */
	public JSONObject getDiagFuncInfo(Context context) {
		JSONObject jsonObject = new JSONObject();
		ArrayList<DiagnoseInfo.FuncItem> items = DiagnoseInfo.getInstance().getFuncRecord();
		// With no records, nothing is appended and an empty object comes back.
		if (items == null || items.size() == 0){
			return jsonObject;
		}
		String funcName = "";
		// Groups action-test and special-function rows by "path > type name" so that each group
		// becomes one data-stream section.
		Map<String,ArrayList<BasicDataStreamBean>> dataMap = new HashMap<>();
		for (int i = 0; i < items.size(); i++) {
			// Each record adds a "{name,type,status}" block; for example name "Engine", type 5 and
			// status 4 give "{Engine,Read DTC,No DTC}".
			funcName = funcName + "{"+ items.get(i).funcName + "," + convertFuncType(items.get(i).funcType) + ","+convertFuncStatus(items.get(i).funcStatus)+"}";
			// Type 5 with status 4 is a "Read DTC" that found "No DTC"; a placeholder fault
			// carrying the localized no-fault text is added so the system still appears in the
			// report.
			if (items.get(i).funcType == 5 && items.get(i).funcStatus == 4){
				Log.i("bcf","reportProduceTool 无故障码 path ="+items.get(i).path);
				BasicFaultCodeBean bean = new BasicFaultCodeBean();
				String c = "No Fault Code";
				if (!AppUtils.isNonChineseLanguage(context)){
					c = "无故障码";
				}
				bean.setId(c);
				bean.setTitle(c);
				bean.setStatus(c);
				bean.setContext(c);
				ArrayList<BasicFaultCodeBean> faultcodeLists = new ArrayList<>();
				faultcodeLists.add(bean);
				// Falls back to a resource string when no system id is set, so the section name is
				// never empty.
				String diaName = DiagnoseInfo.getInstance().getSysId();
				if (TextUtils.isEmpty(diaName)){
					diaName = context.getString(R.string.report_null_diangnose_name);
				}
				addFaultCodeList(faultcodeLists,diaName,items.get(i).path + " > "+convertFuncType(items.get(i).funcType)+ "( 无故障码  )" );
			}
			if (items.get(i).funcType  == 9){ //动作测试
				// Empty path gives just the type name, e.g. "Action Test"; path "ECU" gives "ECU >
				// Action Test".
				String key = (StringUtils.isEmpty(items.get(i).path)?"":items.get(i).path + " > ")+convertFuncType(items.get(i).funcType);
				BasicDataStreamBean bean = new BasicDataStreamBean();
				bean.setId("1");
				// The function name becomes the row title and the status text becomes its value; a
				// null name is replaced by a single space.
				bean.setTitle(items.get(i).funcName == null?" ":items.get(i).funcName);
				bean.setValue(convertFuncStatus(items.get(i).funcStatus) == null?"":convertFuncStatus(items.get(i).funcStatus));
				bean.setUnit("1");
				bean.setConversion(3);
				ArrayList<BasicDataStreamBean> sss;
				if (dataMap.containsKey(key)){
					sss = dataMap.get(key);
				}else {
					sss = new ArrayList<>();
				}
				sss.add(bean);
				dataMap.put(key,sss);
			}
			if (items.get(i).funcType  == 10){ //特殊功能
				String key = (StringUtils.isEmpty(items.get(i).path)?"":items.get(i).path + " > ")+convertFuncType(items.get(i).funcType);
				BasicDataStreamBean bean = new BasicDataStreamBean();
				bean.setId("1");
				bean.setTitle(items.get(i).funcName == null?" ":items.get(i).funcName);
				bean.setValue(convertFuncStatus(items.get(i).funcStatus) == null?"":convertFuncStatus(items.get(i).funcStatus));
				bean.setUnit("1");
				bean.setConversion(3);
				ArrayList<BasicDataStreamBean> sss;
				if (dataMap.containsKey(key)){
					sss = dataMap.get(key);
				}else {
					sss = new ArrayList<>();
				}
				sss.add(bean);
				dataMap.put(key,sss);
			}
		}
		if (dataMap.size() > 0){
			// HashMap iteration order is unspecified, so data-stream sections may not follow
			// record order.
			for (Map.Entry<String,ArrayList<BasicDataStreamBean>> entry : dataMap.entrySet()) {
				String key = entry.getKey();
				String diaName = DiagnoseInfo.getInstance().getSysId();
				ArrayList<BasicDataStreamBean> sss = entry.getValue();
				if (TextUtils.isEmpty(diaName)){
					diaName = context.getString(R.string.report_null_diangnose_name);
				}
				addDataStreamList(sss,diaName,key);
			}

		}

		// All records go in as one operation item, not one item per record.
		addOperationList(funcName);
		CoreUtils.logInfo("haizhi","getJsonFaultCode:"+getJsonFaultCode(context));
		CoreUtils.logInfo("haizhi","getJsonDataStream:"+getJsonDataStream());
		CoreUtils.logInfo("haizhi","getJsonDataStream:"+jsonOperationList.toString());
		try {
			jsonObject.put("FaultCode",getJsonFaultCode(context));
			jsonObject.put("DataStream",getJsonDataStream());
			jsonObject.put("OperationList",jsonOperationList.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Private so instances come only from getInstance; type names 31 to 41 are resolved from
	 * string resources here, so they keep the language current at construction until clear() lets
	 * a new instance be built.
	 */
	private DiagFuncInfoUtils(Context context) {
		initTypeMap(context);
		initStatusMap();

	}

	/**
	 * Unknown status codes fall back to their number as text, e.g. 12 gives "12".
	 */
	private String convertFuncStatus(int funcStatus) {
		if (status_Map.containsKey(funcStatus)) {
			return status_Map.get(funcStatus);
		} else {
			return String.valueOf(funcStatus);
		}
	}

	private String convertFuncType(int funcType) {
		if (type_Map.containsKey(funcType)) {
			return type_Map.get(funcType);
		} else {
			return String.valueOf(funcType);
		}
	}

	/**
	 * Creates the shared instance on the first call; the context is used only then, and later
	 * calls return the same instance whatever context they pass.
	 */
	public static DiagFuncInfoUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DiagFuncInfoUtils(context);
		}
		return instance;
	}
	private static DiagFuncInfoUtils instance;

	/**
	 * Wraps the collected sections as {"syss":[...]} text, or returns an empty string when there
	 * are none.
	 */
	private String getJsonDataStream() {
		String value = "";
		if (jsonDataStreamList != null && jsonDataStreamList.length() > 0) {
			try {
				JSONObject json = new JSONObject();
				json.put("syss", jsonDataStreamList);
				value = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Same {"syss":[...]} wrapping as the data stream, but any "CONSULT HANDBOOK" text in the
	 * serialized JSON is replaced by the localized resource string.
	 */
	private String getJsonFaultCode(Context context) {
		String value = "";
		if (jsonFaultCodeList != null && jsonFaultCodeList.length() > 0) {
			try {
				JSONObject json = new JSONObject();
				json.put("syss", jsonFaultCodeList);
				if (json.toString().contains("CONSULT HANDBOOK")){
					value = json.toString().replace("CONSULT HANDBOOK",context.getString(R.string.diagnose_consult_handbook));
				}else {
					value = json.toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	private void initStatusMap() {
		status_Map.put(0, "No Status");
		status_Map.put(1, "Success");
		status_Map.put(2, "Failed");
		status_Map.put(3, "Finished");
		status_Map.put(4, "No DTC");
		status_Map.put(5, "Communication Failed");
		status_Map.put(6, "ID Not Found");
		status_Map.put(7, "Function Start");
		status_Map.put(8, "Function End");
		status_Map.put(9, "Datastream Unsort");
	}

	private void initTypeMap(Context context) {
		type_Map.put(1, "System Scan"); // 诊断系统扫描
		type_Map.put(2, "Fast Test"); // 快速测试
		type_Map.put(3, "System Enter"); // 进入系统
		type_Map.put(4, "Version Information"); // 版本信息
		type_Map.put(5, "Read DTC"); // 读取故障码
		type_Map.put(6, "Clear DTC"); // 清除故障码
		type_Map.put(7, "Read Data Stream"); // 读取数据流
		type_Map.put(8, "Read Freeze Frame"); // 冻帧数据
		type_Map.put(9, "Action Test"); // 动作测试
		type_Map.put(10, "Special Function"); // 特殊功能
		type_Map.put(11, "Make"); // 选车：厂商
		type_Map.put(12, "Model"); // 选车：车型
		type_Map.put(13, "Year"); // 选车：年款
		type_Map.put(14, "Displacement"); // 选车：排量
		type_Map.put(15, "Transmission Type"); // 选车：变速箱
		type_Map.put(16, "Chasis"); // 选车：底盘
		type_Map.put(17, "Engine"); // 选车：发动机
		type_Map.put(19, "DTC Report"); // 诊断报告 故障码
		type_Map.put(20, "Set Odometer data"); // 设置里程表数值
		type_Map.put(31, context.getString(com.zenmeno.core.R.string.RESETOIL)); // 机油
		// 复位
		type_Map.put(32, context.getString(com.zenmeno.core.R.string.RESETBRAKE)); // 刹车
		// 复位
		type_Map.put(33, context.getString(com.zenmeno.core.R.string.RESETSAS)); // SAS
		// 复位
		type_Map.put(35, context.getString(com.zenmeno.core.R.string.RESETBLEED)); // ABS
		// 电子放气
		type_Map.put(36, context.getString(com.zenmeno.core.R.string.RESETETS)); // 电子
		// 驻车制动
		type_Map.put(37, context.getString(com.zenmeno.core.R.string.RESETTPMS)); // 胎压
		// 复位
		type_Map.put(38, context.getString(com.zenmeno.core.R.string.RESETDPF)); // 颗粒
		// 捕捉器
		type_Map.put(39, context.getString(com.zenmeno.core.R.string.RESETIMMO));
		type_Map.put(40, context.getString(com.zenmeno.core.R.string.RESETINJEC));
		type_Map.put(41, context.getString(com.zenmeno.core.R.string.RESETGEAR));
	}

	/**
	 * Appends one log entry; a JSONException is rethrown unchecked rather than being swallowed
	 * like the other builders.
	 */
	public void setDiagnoseInfo(int type, String content, int status) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", convertFuncType(type));
			json.put("content", content);
			json.put("status", convertFuncStatus(status));
			json.put("type_index", type);
			json.put("status_index", status);
			jsonArray.put(json);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the live array itself, so later setDiagnoseInfo calls show up in it.
	 */
	public JSONArray getDiagnoseInfoJSONArray() {
		return jsonArray;
	}

	/**
	 * Nulls the log array and the singleton; the next getInstance builds a fresh instance with
	 * empty lists and reloaded type names.
	 */
	public void clear() {
		jsonArray = null;
		instance = null;
	}

	/**
	 * Returns true if an equal bean, by the bean's equals, was already written; otherwise records
	 * it and returns false, so the check itself marks the bean as seen.
	 */
	private boolean isSameInfo(BasicFaultCodeBean bean){
		for (BasicFaultCodeBean sBean : faultcodeList){
			if (bean.equals(sBean)){
				return true;
			}
		}
		faultcodeList.add(bean);
		return false;
	}
	private boolean isSameInfo(BasicDataStreamBean bean){
		for (BasicDataStreamBean sBean : dataStreamList){
			if (bean.equals(sBean)){
				return true;
			}
		}
		dataStreamList.add(bean);
		return false;
	}
	/**
	 * Writes one section {sys, path, dataflows} for the beans not seen before. index starts at the
	 * list size and drops by one per repeat; for example 3 beans with 2 repeats leave index 1, so
	 * a section with one row is written. If every bean repeats, nothing is added.
	 */
	public void addDataStreamList(ArrayList<BasicDataStreamBean> dataList,String diag,String path) {
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		int index = dataList.size();
		try {
			JSONObject jsonObject;
			JSONArray dataflows = new JSONArray();
			for (int i = 0; i < dataList.size(); i++) {
				if (isSameInfo(dataList.get(i))){
					index--;
					continue;
				}
				jsonObject = new JSONObject();
				jsonObject.put("id", dataList.get(i).getId());
				jsonObject.put("name", dataList.get(i).getTitle().trim());
				jsonObject.put("value", dataList.get(i).getSrcValue().trim());
				jsonObject.put("unit", dataList.get(i).getSrcUnit().trim());
				dataflows.put(jsonObject);
			}
			if (index > 0){
				jsonObject = new JSONObject();
				jsonObject.put("sys", diag);
				jsonObject.put("path",path);
				jsonObject.put("dataflows", dataflows);
				jsonDataStreamList.put(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like addDataStreamList, but a section's sys is "diag>path", and a fault's id falls back to
	 * its trimmed title when the id is empty.
	 */
	public void addFaultCodeList(ArrayList<BasicFaultCodeBean> faultcodeList,String diag,String path) {
		if (faultcodeList == null || faultcodeList.size() == 0) {
			return;
		}
		int index = faultcodeList.size();
		try {
			JSONObject jsonObject;
			JSONArray dataflows = new JSONArray();
			for (int i = 0; i < faultcodeList.size(); i++) {
				// Placeholder "no fault code" entries skip the duplicate check, so they are always
				// written and never recorded in faultcodeList.
				if(!faultcodeList.get(i).getId().equals("无故障码")&&!faultcodeList.get(i).getId().equals("No Fault Code")){
					if (isSameInfo(faultcodeList.get(i))){
						index--;
						continue;
					}
				}
				jsonObject = new JSONObject();
				jsonObject.put("id", TextUtils.isEmpty(faultcodeList.get(i).getId())?faultcodeList.get(i).getTitle().trim():faultcodeList.get(i).getId());
				jsonObject.put("code", faultcodeList.get(i).getTitle().trim());
				jsonObject.put("status", faultcodeList.get(i).getStatus().trim());
				jsonObject.put("fault_description", faultcodeList.get(i).getContext().trim());
				dataflows.put(jsonObject);
			}

			if (index > 0){
				jsonObject = new JSONObject();
				jsonObject.put("sys", diag +">" + path);
				jsonObject.put("path", path);
				jsonObject.put("faults", dataflows);
				jsonFaultCodeList.put(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one {"item": funcName} entry; an empty or null name adds nothing.
	 */
	public void addOperationList(String funcName) {
		if (TextUtils.isEmpty(funcName))
			return;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("item", funcName);
			jsonOperationList.put(jsonObject);
		} catch (JSONException e) {
			CoreUtils.logErrorTag("Sanda", "JSONException error！！");
			e.printStackTrace();
		}

	}
}
