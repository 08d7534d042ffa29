/*
 * Shows the data stream items of the current diagnostic system as an expandable, searchable
 * checklist, grouped by class, and sends the user's choice back when it is confirmed. onAttach
 * reads the grouped list from the arguments, onActivityCreated reads the menu index and calls
 * setupViews, which builds the adapter, the counters, the bottom buttons and the search box.
 * Bottom-button indexes 1, 2 and 3 select all, clear all or confirm; the voice methods and the
 * remote-command listener reuse those same indexes. On confirm the checked serial numbers go out
 * either through the JSON system-list helper, a remote post or a length-prefixed "82" command.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DiagnoseRequestTask;
import com.renvenix.x431pro.utils.DiagStatistics;
import com.renvenix.x431pro.widget.ClearEditText;
import remote.AppSettings;
import analytics.AnalyticsReporter;
import app.diagnose.report.DataStreamSelectAdapter;
import summary.SelectionSummaryHelper;
import app.speech.AiuiUtil;
import app.text.SimpleTextWatcher;
import toast.ToastUtils;
import app.util2.CoreUtils;

import java.util.ArrayList;

public class DataStreamSelectFragment extends BaseFragment implements DataStreamSelectAdapter.DataStreamSelectListener {

	/**
	 * Built only when the argument list is non-empty, so it stays null for an empty screen; both
	 * its listener fields point back at this fragment.
	 */
	public DataStreamSelectAdapter adapter = null;
	public ExpandableListView expandableList;
	/**
	 * Group beans from the "DataStreamSelect" argument; each group holds its own list of
	 * selectable item beans.
	 */
	public ArrayList<BasicSelectDSWithClsBean> dataStreamSelect = null;
	/**
	 * Taken from the running info before setupViews, because the adapter constructor receives it.
	 */
	public int menuSelectIndex = 0;
	public ClearEditText searchEdit;
	public SimpleTextWatcher searchWatcher;
	/**
	 * Group positions to expand again in onResume and onConfigurationChanged; setupViews fills it
	 * with every group index 0 to size-1.
	 */
	public ArrayList<Integer> expandedGroups = new ArrayList<Integer>();

	public TextView selectNumberView;

	@Override
	public String getSelectionSummary() {
		// With no groups there is nothing to summarize, so the base class summary is used.
		if (dataStreamSelect == null || dataStreamSelect.size() == 0) return super.getSelectionSummary();
		return SelectionSummaryHelper.buildSummary(getActivity(), dataStreamSelect, null, null);
	}

	/**
	 * Safe to call more than once: onConfigurationChanged calls it again, which creates a fresh
	 * adapter over the same bean list, so check states carry over.
	 */
	public void setupViews() {
		View grid = mContentView.findViewById(R.id.gridview_select);
		grid.setVisibility(View.GONE);
		expandableList = (ExpandableListView) mContentView.findViewById(R.id.gridview_select_with_cls);
		expandableList.setVisibility(View.VISIBLE);

		// An empty label array is passed, so the four bottom buttons take their text only from the
		// string resources that follow.
		String[] bottomText = {  };
		initBottomView(bottomText, R.string.btn_pageselectall, R.string.btn_selectall, R.string.common_unselect, R.string.btn_confirm);
		if (null != dataStreamSelect && dataStreamSelect.size() != 0) {
			adapter = new DataStreamSelectAdapter(dataStreamSelect, getActivity(), menuSelectIndex);
			adapter.itemListener = this;
			// Cleared before refilling so that a rebuild does not add duplicate positions.
			expandedGroups.clear();
			for (int i = 0; i < dataStreamSelect.size(); i++) {
				expandedGroups.add(i);
			}
			// speechGotoModel later casts this listener back to DataStreamSelectFragment, so it
			// must stay this fragment.
			adapter.listener = this;
			expandableList.setAdapter(adapter);
			if (GDApplication.isFocusMode) {
				expandableList.setItemsCanFocus(true);
			}
		}
		selectNumberView = (TextView) mContentView.findViewById(R.id.tv_sel_number_current);
		TextView totalNumber = (TextView) mContentView.findViewById(R.id.tv_datastream_number_total);

		// Total is the sum of item counts over all groups; for example, groups of 3 and 4 items
		// show 7.
		int count = 0;
		if (dataStreamSelect != null && dataStreamSelect.size() != 0) {
			for (BasicSelectDSWithClsBean canbusSystemSorted : dataStreamSelect) {
				ArrayList<BasicSelectMenuBean> canbusSystemlist = canbusSystemSorted.getArrayListSelect();
				for (BasicSelectMenuBean s : canbusSystemlist) {
					count++;
				}
			}
		}
		totalNumber.setText(android.os.StringBuilderHelper.newBuilder("").append(count).toString());
		// Shows 0 when no adapter was built.
		selectNumberView.setText(android.os.StringBuilderHelper.newBuilder("").append(adapter != null ? adapter.getSelectedCount() : 0).toString());
		resetBottomRightVisibility(0, false);
		// All four bottom buttons follow the fragment's active flag, so an inactive screen shows
		// them disabled.
		resetBottomRightEnable(0, active);
		resetBottomRightEnable(1, active);
		resetBottomRightEnable(2, active);
		resetBottomRightEnable(3, active);

		searchEdit = (ClearEditText) mContentView.findViewById(R.id.edit_search_ds);
		// Europe builds use the second search field and hide the first; other builds hide the
		// second, so only one search box is ever visible.
		if (AppUtils.isEuropeEdition()) {
			searchEdit.setVisibility(View.GONE);
			searchEdit = (ClearEditText) mContentView.findViewById(R.id.edit_search_ds_eur_2024);
			searchEdit.setPadding(20, searchEdit.getPaddingTop(), searchEdit.getPaddingRight(), searchEdit.getPaddingBottom());
		} else {
			mContentView.findViewById(R.id.edit_search_ds_eur_2024).setVisibility(View.GONE);
		}

		if (null != searchEdit) {
			if (GDApplication.isBlackTheme) {
				searchEdit.setHintTextColor(mContext.getResources().getColor(
						R.color.grey_500));
			} else if (GDApplication.isWhiteTheme) {
				searchEdit.setBackgroundResource(R.drawable.edit_text_border_black);
				searchEdit.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
				searchEdit.setHintTextColor(mContext.getResources().getColor(com.renvenix.location.R.color.edit_color_hint));
				searchEdit.setPadding(5,5,5,5);
			}

			searchWatcher = new SimpleTextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					// Filtering runs only if the adapter implements Filterable; the refresh below
					// runs either way.
					if (expandableList.getAdapter() instanceof Filterable) {
						((Filterable) expandableList.getAdapter()).getFilter().filter(s.toString());
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			};
			searchEdit.addTextChangedListener(searchWatcher);
			searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Losing focus hides the soft keyboard for the field's window.
					if (!hasFocus) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// For a remote car user, a "remote_94_stream_select" command replaces every check mark. An
		// item is checked only if its diag serial number appears in the received list, then the
		// selection is confirmed as if the confirm button were pressed. With an empty or null list
		// the marks stay as they are, but confirm still runs.
		if (isRemoteCarUserFlag()) {
			AppSettings.getInstance().listener = new AppSettings.RemoteCommandListener() {
				@Override
				public void onRemoteCommand(String command, Object data) {
					if ("remote_94_stream_select".equals(command)) {
						ArrayList<?> dsSelectSnList = (ArrayList<?>) data;
						if (dsSelectSnList != null && dsSelectSnList.size() > 0) {
							for (int i = 0; i < adapter.data.size(); i++) {
								for (BasicSelectMenuBean bean : adapter.data.get(i).getArrayListSelect()) {
									bean.setCheck(dsSelectSnList.contains(bean.getDiagSn()));
								}
							}
							adapter.notifyDataSetChanged();
						}
						rightBottomClickEvent(3, null);
					}
				}
			};
		}
		commandSender.getRunningInfo().getDataStreamSelectJumpType();
		menuSelectIndex = commandSender.getRunningInfo().getMenuSelectIndex();
		// Views are built only after menuSelectIndex is known.
		setupViews();

		// Automatic expansion follows the active flag, except in study diagnosis mode.
		if(null != adapter && !DiagnoseConstants.isStudyDiag) {
			adapter.autoExpand = active;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle args = getArguments();
		if (args != null) {
			// The unchecked cast assumes the serialized value is a list of
			// BasicSelectDSWithClsBean; a value of another type fails only when an element is
			// read.
			dataStreamSelect = (ArrayList<BasicSelectDSWithClsBean>) args.getSerializable("DataStreamSelect");
			args.getBoolean("CheckAll");
			args.getString("IS_SORT");
			if (args.containsKey("SelectList")) {
				args.getStringArrayList("SelectList");
			}
			if (args.containsKey("dataType")) {
				args.getString("dataType");
			}
		}
		// The subtitle is set in the running info as soon as the fragment attaches.
		commandSender.getRunningInfo().setSubTitle(getString(R.string.fragment_title_datastreamselect));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. It goes to the JSON system-list helper when the list came
		// from JSON; otherwise a fixed back command is sent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(SysListTopViewUtils.getInstance().isDSSelDSFromJson()){
				SysListTopViewUtils.getInstance().retDiagKeyBack();
			}else{
				//返回键命令
				commandSender.sendCommand("82", new byte[]{0x00, 0x00, 0x01, 0x00});
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void rightBottomClickEvent(int index, View view) {

		// The base class handles the click first; the switch then applies this screen's action to
		// every group's items.
		super.rightBottomClickEvent(index, view);

		switch (index) {
		case 0:
			//整页选择
			expandableList.getFirstVisiblePosition();
			expandableList.getLastVisiblePosition();
			selectNumberView.setText(new StringBuilder().append("").append(adapter.getSelectedCount()).toString());
			return;
		// Select all checks every item in adapter.data, so items hidden by the search filter are
		// checked too; the counter is then refreshed.
		case 1:
			DiagStatistics.getInstance().recordClick("SDB_ALL");
			//处理选择事件
			if (adapter.data != null && adapter.data.size() > 0) {
				for (int i = 0; i < adapter.data.size(); i++) {
					for (BasicSelectMenuBean bean : adapter.data.get(i).getArrayListSelect()) {
						bean.setCheck(true);
					}
				}
				adapter.notifyDataSetChanged();
			}
			selectNumberView.setText(new StringBuilder().append("").append(adapter.getSelectedCount()).toString());
			return;
		// Clear all unchecks every item in adapter.data, including filtered-out ones.
		case 2:
			DiagStatistics.getInstance().recordClick("SDB_CANCE");
			//处理取消事件
			if (adapter.data != null && adapter.data.size() > 0) {
				for (int i = 0; i < adapter.data.size(); i++) {
					for (BasicSelectMenuBean bean : adapter.data.get(i).getArrayListSelect()) {
						bean.setCheck(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
			selectNumberView.setText(new StringBuilder().append("").append(adapter.getSelectedCount()).toString());
			return;
		case 3://确认事件
			DiagnoseRequestTask.checkStudyDiag();
			DiagnoseRunningInfo runningInfo = commandSender.getRunningInfo();
			// 第一个含有已选项的分组
			int firstSelectIndex = 0;
			if (adapter.data != null && adapter.data.size() > 0) {
				search:
				for (int i = 0; i < adapter.data.size(); i++) {
					for (BasicSelectMenuBean bean : adapter.data.get(i).getArrayListSelect()) {
						if (bean.isCheck()) {
							firstSelectIndex = i;
							break search;
						}
					}
				}
			}
			runningInfo.setDatastreamSelectIndex(firstSelectIndex);

			// The jump type and count are written to the running info before the zero check, so
			// they are stored even when confirmation is refused.
			commandSender.getRunningInfo().setDataStreamJumpType(0);

			int count = adapter.getCheckedCount();

			commandSender.getRunningInfo().setDataStreamCount(count);
			// At least one checked item is required: with none, a toast is shown and nothing is
			// prepared or sent.
			if (count == 0) {
				ToastUtils.showToast(getActivity(), R.string.toast_need_one_item);
				return;
			}

			//处理确定事件
			commandSender.prepareCommand();
			// Serial numbers are gathered from filteredData, so only checked items that pass the
			// current search are sent.
			ArrayList<Integer> dsSelectSnList = new ArrayList<Integer>();
			for (int i = 0; i < adapter.filteredData.size(); i++) {
				for (BasicSelectMenuBean bean : adapter.filteredData.get(i).getArrayListSelect()) {
					if (bean.isCheck()) {
						dsSelectSnList.add(Integer.valueOf(bean.getDiagSn()));
					}
				}
			}
			if (SysListTopViewUtils.getInstance().isDSSelDSFromJson()) {
				SysListTopViewUtils.getInstance().retSigSysDSChoice(dsSelectSnList);
			} else {
				int listCount = dsSelectSnList.size();
				// Payload layout: byte 0 is 0, bytes 1-2 hold dataLen big-endian, byte 3 is 0x01,
				// bytes 4-5 hold the item count, then two big-endian bytes per serial number. The
				// array size dataLen+3 equals 6+2n, so the loop fills it exactly. Example: serial
				// numbers 5 and 300 give dataLen 7 and ten bytes 00 00 07 01 00 02 00 05 01 2C.
				int dataLen = listCount * 2 + 3;
				byte[] disSelectedVal = new byte[dataLen + 3];
				disSelectedVal[0] = 0x0;
				disSelectedVal[1] = (byte) ((dataLen >> 8) & 0xFF);
				disSelectedVal[2] = (byte) (dataLen & 0xFF);
				disSelectedVal[3] = 0x01;
				disSelectedVal[4] = (byte) ((listCount >> 8) & 0xFF);
				disSelectedVal[5] = (byte) (listCount & 0xFF);
				int idx = 6;
				for (int i = 0; i < listCount; i++) {
					int sn = dsSelectSnList.get(i);
					disSelectedVal[idx++] = (byte) ((sn >> 8) & 0xFF);
					disSelectedVal[idx++] = (byte) (sn & 0xFF);
				}
				// A remote technician posts the checked serial numbers joined by "-" with a
				// trailing dash, for example "5-300-", instead of sending the byte command. This
				// list is built from adapter.data, not the filtered view.
				if (isRemoteTechFlag()) {
					ArrayList<BasicSelectDSWithClsBean> dsSelectWithClsBeans = adapter.data;
					StringBuffer sb = new StringBuffer();
					if(null != dsSelectWithClsBeans) {
						for (int i = 0; i < dsSelectWithClsBeans.size(); i++) {
							ArrayList<BasicSelectMenuBean> dsSelectMenuBeans = dsSelectWithClsBeans.get(i).getArrayListSelect();

							for (int j = 0; j < dsSelectMenuBeans.size(); j++) {
								BasicSelectMenuBean dsSelectMenuBean = dsSelectMenuBeans.get(j);
								boolean isCheck = dsSelectMenuBean.isCheck();
								if (isCheck) {
									sb.append(dsSelectMenuBean.getDiagSn()).append("-");
								}
							}
						}
					}
					AppSettings.getInstance().post("remote_94_stream_select", sb.toString());
				} else {
					commandSender.sendCommand("82", disSelectedVal);
				}
			}
			// Analytics receives the current system's fault codes and the checked items from the
			// filtered view, on both send paths.
			ArrayList<BasicFaultCodeBean> dtcList = DiagnoseProcessInfoUtil.getInstance().getCurSysDTC();
			ArrayList<BasicSelectMenuBean> selectlist = new ArrayList<BasicSelectMenuBean>();
			for (int i = 0; i < adapter.filteredData.size(); i++) {
				for (BasicSelectMenuBean bean : adapter.filteredData.get(i).getArrayListSelect()) {
					if (bean.isCheck()) {
						selectlist.add(bean);
					}
				}
			}
			AnalyticsReporter.reportModuleDataQuery(dtcList, selectlist);
			return;

		default:
			return;
		}
	}

	@Override
	public boolean speechComfirm() {
		// The empty selection is checked here so the voice command can return false; otherwise
		// confirm runs its own check again.
		if (adapter.getCheckedCount() == 0) {
			ToastUtils.showToast(getActivity(), R.string.toast_need_one_item);
			return false;
		}
		rightBottomClickEvent(3, null);
		return true;
	}

	@Override
	public void speechSelectAll() {
		rightBottomClickEvent(1, null);
	}

	@Override
	public void speechUnSelect() {
		rightBottomClickEvent(2, null);
	}

	/**
	 * Selects the group or the items matching a spoken keyword.
	 */
	@Override
	public String speechGotoModel(String keyword) {
		// isFind means at least one item title matched; isJumpToItem means a whole group name
		// matched.
		boolean isFind = false;
		boolean isJumpToItem = false;
		if ((null != adapter.data) && adapter.data.size() != 0) {
			for (int i = 0; i < adapter.data.size(); i++) {
				BasicSelectDSWithClsBean bean = adapter.data.get(i);
				CoreUtils.logInfo("jdoe", "---主列-----:" + bean.getClsName());
				// An exact normalized group-name match toggles that whole group through
				// setGroupChecked, which also refreshes the list, and stops the search. Otherwise
				// each item title in the group is fuzzily compared, and every similar item is
				// checked across all groups.
				if (AiuiUtil.isEqualNormalized(keyword, bean.getClsName()) && null != adapter.listener) {
					((DataStreamSelectFragment) adapter.listener).setGroupChecked(i);
					isJumpToItem = true;
					break;
				} else {
					ArrayList<BasicSelectMenuBean> mBeans = adapter.data.get(i).getArrayListSelect();
					for (BasicSelectMenuBean menuBean : mBeans) {
						if (AiuiUtil.isSimilar(menuBean.getTitle(), keyword)) {
							isFind = true;
							menuBean.setCheck(true);
						}
					}
				}
			}
			// Returns "" when a group or an item was matched and " " when nothing matched or there
			// is no data.
			if (!isJumpToItem) {
				if (isFind) {
					adapter.notifyDataSetChanged();
				} else {
					return " ";
				}
			}
		} else {
			return " ";
		}

		return "";
	}

	@Override
	public String getTitleText() {
		return getString(R.string.fragment_title_datastreamselect);
	}
	@Override
	public void onMultiWindowChange(int width, int height) {
		if (adapter != null){
			// Widths under 50 switch the adapter to its compact layout.
			adapter.compact = width < 50;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Views are rebuilt for the new configuration, and then every group recorded in
		// expandedGroups is expanded again.
		setupViews();
		expandableList.requestFocus();
		for(int i=0; i<expandedGroups.size(); i++){
			expandableList.expandGroup(expandedGroups.get(i));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_datastream_select, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the JSON-list flag and the default selections so that the next screen does not
		// inherit them.
		SysListTopViewUtils.getInstance().setDSSelDSFromJson(false);
		DiagnoseProcessInfoUtil.getInstance().clearDefaultSelected();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus goes to the list, and every group in expandedGroups is expanded each time the
		// fragment resumes.
		expandableList.requestFocus();
		for(int i=0; i<expandedGroups.size(); i++){
			expandableList.expandGroup(expandedGroups.get(i));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ignored while the fragment is inactive; otherwise one child is toggled and the selected
	 * counter is refreshed.
	 */
	public void onItemSelectChanged(int groupPos, int childPos) {
		if (active) {
			adapter.toggleChild(groupPos, childPos);
			selectNumberView.setText(android.os.StringBuilderHelper.newBuilder("").append(adapter.getSelectedCount()).toString());
		}
	}

	public void setGroupChecked(int groupPos){
		if (active) {
			// Every item in the group gets the same value: a nonzero state from getGroupCheckState
			// checks them all, and 0 unchecks them all.
			int state = adapter.getGroupCheckState(groupPos);
			ArrayList<BasicSelectMenuBean> items = adapter.data.get(groupPos).getArrayListSelect();
			for(BasicSelectMenuBean item : items){
				item.setCheck(state != 0);
			}
			adapter.notifyDataSetChanged();
			selectNumberView.setText(android.os.StringBuilderHelper.newBuilder("").append(adapter.getSelectedCount()).toString());
		}
	}

}
