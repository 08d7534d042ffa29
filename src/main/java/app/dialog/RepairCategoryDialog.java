/*
 * List dialog for picking a repair category. The constructor fills an ArrayAdapter with categories
 * 1 to 6 followed by category 0. A click maps the row to its id, hands the name and id to the
 * CategoryListener, then dismisses. getCategoryName does the reverse lookup from id to the same
 * strings, so both lists must change together.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 报修类型选择对话框类
 */
public final class RepairCategoryDialog extends BaseDialog {
	
	public ArrayAdapter adapter;
	public View contentView;
	public ListView listView;
	public Resources resources;
	
	public RepairCategoryDialog(Context context, CategoryListener listener) {
		super(context);
		resources = context.getResources();
		contentView = LayoutInflater.from(context).inflate(R.layout.catergry_layout_diag, null);
		listView = (ListView)contentView.findViewById(R.id.list_view);
		
		
		// Order is part of the contract: rows 0 to 5 hold categories 1 to 6 and the last row holds
		// 0, which the click handler relies on.
		List<String> categoryList = new ArrayList<String>();
		categoryList.add(resources.getString(R.string.repair_category_1));
		categoryList.add(resources.getString(R.string.repair_category_2));
		categoryList.add(resources.getString(R.string.repair_category_3));
		categoryList.add(resources.getString(R.string.repair_category_4));
		categoryList.add(resources.getString(R.string.repair_category_5));
		categoryList.add(resources.getString(R.string.repair_category_6));

		categoryList.add(resources.getString(R.string.repair_category_0));
		adapter = new ArrayAdapter(context, R.layout.simple__text_item_center, categoryList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public final void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 最后一项为类别0，其余按位置依次为1..6
				int categoryId = (position == (adapter.getCount() - 1)) ? 0 : position + 1;
				// With seven rows, clicking position 6 yields id 0 and clicking position 2 yields
				// id 3.
				listener.onCategorySelected((String) adapter.getItem(position), categoryId);
				// Dismissal comes after the callback, so the listener runs while the dialog is
				// still showing.
				dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
			
		});

	}
	
	/**
	 * Receives the row's text and its numeric id, where 0 belongs to the last row.
	 */
	public static interface CategoryListener {
		void onCategorySelected(String categoryName, int categoryId);
	}
	
	@Override
	public final View getContentView() {
		return contentView;
	}
	
	/**
	 * Rebuilds the map and reads resources on every call, using GDApplication.appContext. An id
	 * outside 0 to 6 returns null.
	 */
	public static String getCategoryName(int categoryId) {
		Resources resources = GDApplication.appContext.getResources();
		Map<Integer, String> categoryMap = new HashMap<Integer, String>();
		categoryMap.put(1, resources.getString(R.string.repair_category_1));
		categoryMap.put(2, resources.getString(R.string.repair_category_2));
		categoryMap.put(3, resources.getString(R.string.repair_category_3));
		categoryMap.put(4, resources.getString(R.string.repair_category_4));
		categoryMap.put(5, resources.getString(R.string.repair_category_5));
		categoryMap.put(6, resources.getString(R.string.repair_category_6));
		categoryMap.put(0, resources.getString(R.string.repair_category_0));
		return categoryMap.get(categoryId);
	}
}
