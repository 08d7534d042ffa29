/*
 * Lists the software bought with an order for the device whose serial number is kept in
 * preferences. onCreate sets up an empty list and adapter. If the user is logged in, the device
 * model is supported and a serial number exists, it shows the loading dialog and sends request
 * 1001. doInBackground fetches and parses the list. onSuccess or onFailure then dismisses the
 * dialog, and onSuccess swaps the parsed list into the adapter.
 */
package com.renvenix.x431pro.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.LoadingDialog;
import hj.SoftInfoRequester;
import ij.SoftInfoAdapter;

import prefs.PreferenceStore;
import warranty.SoftwareInfo;
import json.JsonParser;
import common.SignUtil;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.http.RequestException;
import okhttp3.HttpUrl;
import helper.ActivityLaunchHelper;
import toast.ToastUtils;
import app.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订单软件信息页
 */
public class OrderSoftInfoActivity extends BaseActivity {

	public RecyclerView recyclerView;

	public SoftInfoAdapter adapter;

	/**
	 * Starts empty so the adapter has data before the request returns; onSuccess replaces it with
	 * the parsed list rather than filling it.
	 */
	public List<SoftwareInfo> softInfoList;

	public SoftInfoRequester requester;

	/**
	 * Taken from the packageCode intent extra; it stays null when the extra is absent and is still
	 * sent as a query parameter.
	 */
	public String packageCode;

	public String serialNo;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleAndLayout(R.string.order_software_information, R.layout.mine_order_soft_info);

		Intent intent = getIntent();
		if (intent.hasExtra("packageCode")) {
			packageCode = intent.getStringExtra("packageCode");
		}

		recyclerView = (RecyclerView) findViewById(R.id.rv_order_soft_info);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		softInfoList = new ArrayList<>();

		serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
		adapter = new SoftInfoAdapter(mContext, softInfoList);
		recyclerView.setAdapter(adapter);

		requester = new SoftInfoRequester(mContext);
		// When requireLogin returns false nothing is loaded; when the model is not supported a
		// network-unavailable toast is shown instead.
		if (LoginHelper.requireLogin(mContext, 1)) {
			if (DeviceModelUtils.isSupported(mContext)) {
				// Without a stored serial number no request is sent, no dialog is shown, and the
				// list stays empty.
				if (!StringUtils.isEmpty(serialNo)) {
					if (!LoadingDialog.isLoadingShowing()) {
						LoadingDialog.showLoading(mContext);
					}
					// 1001 is the request code that doInBackground and onSuccess both switch on.
					sendRequest(1001, true);
				}
			} else {
				ToastUtils.showToast(mContext, R.string.common_network_unavailable);
			}
		}
	}

	@Override
	public final Object doInBackground(int what) throws RequestException {
		switch (what) {
		case 1001:
			List<SoftwareInfo> list = new ArrayList<>();
			if (!StringUtils.isEmpty(serialNo)) {
				// A URL registered under this key is used first; the fixed path is only the
				// fallback when none is found.
				String url = requester.getUrlByKey("get_ato_pdt_soft_list");
				if (StringUtils.isEmpty(url)) {
					url = requester.buildUrl("/rest/s_ajax_logic_4_page2/getAtoPdtUserSoft.json");
				}
				Map<String, String> params = new LinkedHashMap<>();
				params.put("serialNo", serialNo);
				params.put("packageCode", packageCode);
				params.put("", LocaleUtils.getLanguage2());
				// The signature covers all parameters added before it
				params.put("sign", ActivityLaunchHelper.sign(SignUtil.joinParams(params) + ""));
				HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
				// Parameters enter the query string in insertion order, which the LinkedHashMap
				// keeps, so sign comes last.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					builder.addQueryParameter(entry.getKey(), entry.getValue());
				}
				String response = requester.sendGet(builder);
				// An empty response or a body that is not a JSON array yields an empty list. An
				// error on one item stops parsing and keeps the items read so far, and items that
				// parse to null are skipped. None of these fails the request.
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONArray array = null;
						try {
							array = new JSONArray(response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (array != null) {
							for (int index = 0; index < array.length(); index++) {
								String json = array.getString(index);
								SoftwareInfo info = JsonParser.getInstance().fromJson(json, SoftwareInfo.class);
								if (info != null) {
									list.add(info);
								}
							}
						}
					} catch (Exception e) {
						Log.e("", "getOrderSoftInfoList exception=" + e.toString());
						e.printStackTrace();
					}
				}
			}
			// An empty list, not null, is returned even without a serial number, so onSuccess
			// still clears the adapter.
			return list;
		}
		// Any other request code yields null.
		return null;
	}

	@Override
	public final void onFailure(int what, int statusCode, Object obj) {
		super.onFailure(what, statusCode, obj);
		// Dismisses the dialog shown in onCreate so a failed request does not leave it on screen.
		if (LoadingDialog.isLoadingShowing()) {
			LoadingDialog.dismissLoading(mContext);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		setRightTopMenu(R.drawable.select_right_top_btn_home);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(int what, Object result) {
		if (LoadingDialog.isLoadingShowing()) {
			LoadingDialog.dismissLoading(mContext);
		}
		switch (what) {
		case 1001:
			if (result != null) {
				softInfoList = (List<SoftwareInfo>) result;
				// The adapter holds its own reference to the list, so it must be reassigned before
				// notifying; changing only softInfoList would not update the view.
				adapter.dataList = softInfoList;
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
