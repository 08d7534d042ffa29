/*
 * Backs an Android list or grid of BasicSpeciaFunctionBean items, each addressed by its flat
 * position in the public list. The colums count turns a position into a row number for the
 * feedback command, which goes with the fixed feedback type.
 */
package com.renvenix.diagnosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;

import java.util.ArrayList;

public class BaseSpeciaFunctionListAdapter extends BaseAdapter {

	public ArrayList<BasicSpeciaFunctionBean> list;
	public int colums;
	private final Context mContext;

	public BaseSpeciaFunctionListAdapter(ArrayList<BasicSpeciaFunctionBean> list, Context mContext, int colums) {
		this.list = list;
		this.mContext = mContext;
		this.colums = colums;
	}

	@Override
	public int getCount() {

		return this.list.size();
	}

	// Feedback command is the row index (position / colums) offset by 80
	public String getFeedbackCmd(int position) {
		// With colums 3, position 7 is row 7 / 3 = 2, giving "82"; colums must be nonzero or the
		// integer division throws.
		return String.valueOf(position / this.colums + 80);
	}

	public String getFeedbackType() {

		return "36";
	}

	@Override
	public Object getItem(int position) {

		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
