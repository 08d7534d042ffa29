/*
 * Backs a ListView of name and value pairs from AbbreviationBean items, reusing row views through
 * a holder stored in each view's tag. Rows are display-only, since isEnabled returns false for
 * every position.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.x431.diag.R;

import java.util.List;

public final class DetailRecordAdapter extends BaseAdapter {

	/**
	 * Assigned from outside the adapter; while it is null the adapter reports no rows, so getView
	 * is not asked for any.
	 */
	public List<AbbreviationBean> beans;
	public LayoutInflater inflater;
	/**
	 * Holds the holder of the most recently bound row and is reassigned on each getView call.
	 */
	public DetailItemHolder holder;
	public DetailRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	@Override
	public boolean isEnabled(int position) {
		return false;

	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans == null ? null : beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up once; recycled rows take their holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_austra_deatil_records,
					null);
			holder = new DetailItemHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			convertView.setTag(holder);
		} else {
			holder = (DetailItemHolder) convertView.getTag();
		}

		final AbbreviationBean bean = beans.get(position);
		holder.name.setText(bean.getName());
		holder.value.setText(bean.getValue());
		return convertView;
	}

	public final class DetailItemHolder {
		public TextView value;
		public TextView name;
	}
	
}
