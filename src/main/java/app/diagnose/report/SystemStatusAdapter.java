/*
 * Shows diagnosed systems as an expandable list. Each group is a BasicSystemStatusBean, and its
 * children are the fault codes returned by getSystemFaultCodeBean. Group and child colors depend
 * on mode (the constructor sets error mode), on whether the group has codes, and on global theme
 * flags. selectedGroup and selectedChild are set from outside to highlight one group and one code.
 * Holders are cached in view tags, and the groupHolder and childHolder fields always point to the
 * last holder bound.
 */
package app.diagnose.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统状态的适配器
 */
public final class SystemStatusAdapter extends BaseExpandableListAdapter {
	public Context context;// 上下文对象
	public LayoutInflater inflater;
	public List<BasicSystemStatusBean> statusList;// 系统状态的数据列表
	public static final int MODE_NONE = 0;// 无数据列表模式
	public static final int MODE_ERROR = 1;// 错误数据列表模式
	public static final int MODE_CORRECT = 2;// 正确数据列表模式
	/**
	 * The constructor overwrites this with MODE_ERROR. Correct mode applies only if a caller
	 * assigns it afterwards.
	 */
	public int mode = MODE_NONE;// 模式
	/**
	 * Reassigned to the current group's list on each getChildView call. The list is raw, so its
	 * elements are cast to BasicFaultCodeBean.
	 */
	public ArrayList faultCodes;
	/**
	 * -1 matches no real position, so nothing is highlighted until a caller sets these fields.
	 */
	public int selectedGroup = -1;
	public int selectedChild = -1;

	/**
	 * 构造函数
	 */
	public SystemStatusAdapter(Context context, ArrayList list) {

		this.context = context;
		// The caller's list itself is kept, so changes to it appear after notifyDataSetChanged.
		statusList = list;
		inflater = LayoutInflater.from(context);
		mode = MODE_ERROR;
	}

	public GroupHolder groupHolder = null;
	public ChildHolder childHolder = null;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, paramContext, paramIntent);
			Log.e("lx", "SystemStatusCodeListAdapter---BroadcastReceiver");
			notifyDataSetChanged();
		}

	};

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this assumes the group's fault list is non-null.
		return statusList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {

		// A null or empty fault list counts as no children, which is what hides the count and the
		// arrow in getGroupView.
		if (statusList.get(groupPosition).getSystemFaultCodeBean() != null
				&& statusList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
			return statusList.get(groupPosition).getSystemFaultCodeBean().size();
		}
		return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return statusList.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return statusList.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids equal positions, so they stay stable only while the list order does not change.
		return true;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = inflater.inflate(R.layout.item_left_system_status,
					null);
			groupHolder.nameText = convertView
					.findViewById(R.id.tv_systemname);
			groupHolder.codeText = convertView
					.findViewById(R.id.tv_codenumber);
			groupHolder.statusText = convertView
					.findViewById(R.id.tv_systemstatus);
			groupHolder.indicatorImage = convertView
					.findViewById(R.id.ivGroupIndicator);
			groupHolder.leftArea = convertView.findViewById(R.id.leftArea);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		BasicSystemStatusBean systemStatus = statusList.get(groupPosition);
		String systemName = systemStatus.getSystemName();
		groupHolder.nameText.setText(systemName);
		int codeNums = this.getChildrenCount(groupPosition);
		groupHolder.codeText.setText(codeNums + "");
		if (codeNums == 0) {
			groupHolder.codeText.setVisibility(View.GONE);
			groupHolder.indicatorImage.setVisibility(View.GONE);
		} else {
			groupHolder.codeText.setVisibility(View.VISIBLE);
			groupHolder.indicatorImage.setVisibility(View.VISIBLE);
		}

		// A current number of -1 overrides the mode: the name turns black, and the code count and
		// status are hidden.
		if (systemStatus.getCurrentNum() == -1) {
			int fontColor = context.getResources().getColor(com.calleza.cybersdk.R.color.black);
			groupHolder.nameText.setTextColor(fontColor);
			groupHolder.codeText.setVisibility(View.GONE);
			groupHolder.statusText.setVisibility(View.GONE);
		} else {
			// Correct mode, or a group with no codes, shows a black name with the "normal" status.
			// Error mode with codes turns the name and count red and hides the status. Example:
			// error mode with 2 codes shows a red "2".
			if (MODE_CORRECT == mode || codeNums == 0) {
				int fontColor = context.getResources().getColor(com.calleza.cybersdk.R.color.black);
				groupHolder.nameText.setTextColor(fontColor);
				groupHolder.codeText.setTextColor(fontColor);
				groupHolder.codeText.setVisibility(View.GONE);
				groupHolder.statusText
						.setText(R.string.tv_status_normal);
				groupHolder.statusText.setTextColor(fontColor);
				groupHolder.statusText.setVisibility(View.VISIBLE);
				// The padding is in pixels, not density-independent units.
				groupHolder.statusText.setPadding(5, 0, 0, 0);

			} else if (MODE_ERROR == mode) {
				groupHolder.nameText.setTextColor(context.getResources().getColor(com.renvenix.location.R.color.red));
				groupHolder.codeText.setTextColor(context.getResources().getColor(com.renvenix.location.R.color.red));
				groupHolder.statusText.setTextColor(context.getResources().getColor(com.renvenix.location.R.color.red));
				groupHolder.statusText.setVisibility(View.GONE);
			}
		}

		// This decides the arrow's final state. A group without codes ends up INVISIBLE, keeping
		// its space, even though it was set to GONE above.
		if (getChildrenCount(groupPosition) < 1) {
			groupHolder.indicatorImage.setVisibility(View.INVISIBLE);
		} else {
			// Expanded groups show an up arrow and collapsed ones a down arrow, with white
			// variants under the white icon theme.
			if (isExpanded) {
				//向上的箭头
				if (GDApplication.isWhiteIconTheme) {
					groupHolder.indicatorImage
							.setImageResource(R.drawable.arrow_up_white);
				} else {
					groupHolder.indicatorImage
							.setImageResource(R.drawable.arrow_top);
				}
			} else {
				//向下的箭头
				if (GDApplication.isWhiteIconTheme) {
					groupHolder.indicatorImage
							.setImageResource(R.drawable.arrow_down_white);
				} else {
					groupHolder.indicatorImage
							.setImageResource(R.drawable.arrow_bottom);
				}
			}
		}
		// Marks only the group that matches selectedGroup, and clears the mark on recycled rows.
		groupHolder.leftArea.setActivated(selectedGroup == groupPosition);
		return convertView;
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.item_system_status_sub_left,
					null);

			childHolder.contentText = convertView
					.findViewById(R.id.tv_syscontent);
			childHolder.statusText = convertView
					.findViewById(R.id.tv_system_status);

			// The 18sp size, and the italic style outside dark style, are applied only when the
			// row is inflated.
			childHolder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			childHolder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

			if (!GDApplication.isDarkStyle) {
				childHolder.contentText.setTypeface(
						childHolder.contentText.getTypeface(), Typeface.ITALIC);
				childHolder.statusText.setTypeface(
						childHolder.statusText.getTypeface(), Typeface.ITALIC);
			}

			childHolder.faultArea = convertView.findViewById(R.id.layout_fault);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		faultCodes = statusList.get(groupPosition).getSystemFaultCodeBean();

		// The text is set only for a non-empty list. Otherwise a recycled row keeps its previous
		// text.
		if (faultCodes != null && statusList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
			String code = ((BasicFaultCodeBean) faultCodes.get(childPosition)).getTitle();
			String description = ((BasicFaultCodeBean) faultCodes.get(childPosition)).getContext();
			// The literal "CONSULT HANDBOOK" is replaced by the localized string. Both branches
			// produce "code description".
			if ("CONSULT HANDBOOK".equals(description)) {
				description = context.getString(R.string.diagnose_consult_handbook);
				childHolder.contentText.setText(code + " " + description);
			} else {
				childHolder.contentText.setText(code + " " + description);
			}

			String status = ((BasicFaultCodeBean) faultCodes.get(childPosition)).getStatus();
			childHolder.statusText.setText(status);
		}
		// Error mode uses red text, or white under the white icon theme, and correct mode uses
		// blue. In any other mode a recycled row keeps its earlier colors.
		if (MODE_ERROR == mode) {
			int fontColor = context.getResources().getColor(com.renvenix.location.R.color.red);
			if (GDApplication.isWhiteIconTheme) {
				fontColor = Color.WHITE;
			}
			childHolder.statusText.setTextColor(fontColor);
			childHolder.contentText.setTextColor(fontColor);
		} else if (MODE_CORRECT == mode) {
			childHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_blue));
			childHolder.contentText.setTextColor(context.getResources().getColor(R.color.text_blue));
		}

		// Only the child matching both selected positions is highlighted. The else branch resets
		// the background, because a recycled row may still carry the highlight.
		if (selectedGroup == groupPosition && selectedChild == childPosition) {
			convertView.setActivated(true);
			if (GDApplication.isWhiteIconTheme) {
				if (GDApplication.isDarkStyle) {
					childHolder.faultArea.setBackground(context.getResources().getDrawable(R.drawable.system_status_dtc_bg_press));
				} else {
					childHolder.faultArea.setBackgroundColor(context.getResources().getColor(R.color.khaki_matco));
				}
			} else {
				childHolder.faultArea.setBackgroundColor(context.getResources().getColor(R.color.khaki));
			}
		} else {
			convertView.setActivated(false);
			if (GDApplication.isWhiteIconTheme) {
				if (GDApplication.isDarkStyle) {
					childHolder.faultArea.setBackground(context.getResources().getDrawable(R.drawable.system_status_dtc_bg));
				} else {
					childHolder.faultArea.setBackgroundColor(Color.TRANSPARENT);
				}
			} else {
				childHolder.faultArea.setBackgroundColor(context.getResources()
						.getColor(R.color.diagnose_sub_item_background));
			}
		}
		return convertView;
	}


	/**
	 * The Class GroupHolder.
	 */
	public final class GroupHolder {

		/**
		 * 系统名
		 */
		public TextView nameText;

		/**
		 * 故障代码个数
		 */
		public TextView codeText;

		/**
		 * Shows the "normal" status in correct mode and is hidden in error mode.
		 */
		public TextView statusText;

		/**
		 * Activated when this group is the selected one.
		 */
		public RelativeLayout leftArea;

		/**
		 * The indicator image.
		 */
		public ImageView indicatorImage;
	}

	/**
	 * The Class ChildHolder.
	 */
	public final class ChildHolder {

		/**
		 * content
		 */
		public TextView contentText;

		/**
		 * 故障代码状态
		 */
		public TextView statusText;

		/**
		 * Holds the highlight or plain background for the fault row.
		 */
		public LinearLayout faultArea;
	}

}
