/*
 * Shows translation corrections as numbered rows, each with the original text, the corrected text
 * and an operation button. Row views are cached in a TranslationViewHolder kept in the view tag.
 * Theme checks run in a fixed order, so a later one overrides an earlier one: subtitle colour,
 * then black for certain custom themes, then white for the Autool theme, then white button text. A
 * button click opens a ModifyTranslationDialog for that row, but only when a listener is set, the
 * click is not a fast double-click, the owning dialog has photos and no modify dialog is already
 * showing.
 */
package app.correction.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.ResourceHelper;
import android.os.TokenNameMapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.correction.CorrectionTranslationDialog;
import app.correction.ModifyTranslationDialog;
import translation.CorrectionItem;
import app.correction.DialogTranslationListener;
import app.device2.DeviceModelUtils;
import app.device2.ThemeUtils;
import toast.ToastUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public final class CorrectionTranslationAdapter extends BaseAdapter 
{
	public Context context;
	public LayoutInflater inflater;
	public List<CorrectionItem> items;
	/**
	 * The click handler casts this to DialogTranslationListener to reach its dialog, so it must be
	 * that type or null.
	 */
	public CorrectionTranslationDialog.TranslationListener listener;

	public CorrectionTranslationAdapter(Context context, List<CorrectionItem> items, CorrectionTranslationDialog.TranslationListener listener) 
	{
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() 
	{
		if (this.items == null) 
		{
			return 0;
		}
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) 
	{
		if (this.items == null) 
		{
			return null;
		}
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}
	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		TranslationViewHolder correctHolder = null;
		View convertView = view;
		// Inflate and look up the children only when there is no recycled view; otherwise reuse
		// the cached holder.
		if (view == null) 
		{
			correctHolder = new TranslationViewHolder();
			convertView = inflater.inflate(R.layout.correct_translation_item, null);
			LinearLayout linearlayout = (LinearLayout) convertView.findViewById(R.id.ll_correct_translation);
			correctHolder.indexText = ((TextView) convertView.findViewById(R.id.tv_index));
			correctHolder.originalLayout = ((LinearLayout) convertView.findViewById(R.id.ll_original));
			correctHolder.originalText = ((TextView) convertView.findViewById(R.id.tv_original));
			correctHolder.correctionLayout = ((LinearLayout) convertView.findViewById(R.id.ll_correction));
			correctHolder.correctionText = ((TextView) convertView.findViewById(R.id.tv_correction));
			correctHolder.btnOperationLayout = ((LinearLayout) convertView.findViewById(R.id.ll_btn_operation));
			correctHolder.operationButton = ((TextView) convertView.findViewById(R.id.btn_operation));
			convertView.setTag(correctHolder);
		}
		else 
		{
			correctHolder = (TranslationViewHolder) view.getTag();
		}
		// The colour steps below are ordered: the custom-theme and Autool blocks run later and
		// override this subtitle colour.
		if (AppUtils.useSubtitleTextColor(this.context)) 
		{
			TokenNameMapper.setTextColorRes(this.context,R.color.home_subtitle_text,correctHolder.indexText);
			TokenNameMapper.setTextColorRes(this.context,R.color.home_subtitle_text,correctHolder.originalText);
			TokenNameMapper.setTextColorRes(this.context,R.color.home_subtitle_text,correctHolder.correctionText);
		}
		// Theme types 15, 1001, 1002 and 1003 under the custom theme all get black text and the
		// theme's common button background.
		if ((GDApplication.isCustomThemeEnabled) && ((ThemeUtils.getThemeType(this.context) == 15) 
				|| (ThemeUtils.getThemeType(this.context) == 1001) 
				|| (ThemeUtils.getThemeType(this.context) == 1002)
				|| (ThemeUtils.getThemeType(this.context) == 1003))) 
		{
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.black,correctHolder.indexText);
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.black,correctHolder.originalText);
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.black,correctHolder.correctionText);
			correctHolder.operationButton.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.commonButtonBackground));
		}
		// Runs after the black-text block, so when both apply the Autool theme's white text and
		// table backgrounds win.
		if (GDApplication.isAutoolTheme) 
		{
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.white,correctHolder.indexText);
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.white,correctHolder.originalText);
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.white,correctHolder.correctionText);
			correctHolder.operationButton.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.commonButtonBackground));
			ResourceHelper.setBackgroundResource(this.context, R.drawable.bg_table_autool, correctHolder.indexText);
			correctHolder.originalLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_table_autool));
			correctHolder.correctionLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_table_autool));
			correctHolder.btnOperationLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_table_autool));
		}
		// Checked last, so it overrides any earlier colour on the button text.
		if (DeviceModelUtils.useWhiteButtonText()) 
		{
			TokenNameMapper.setTextColorRes(this.context,com.calleza.cybersdk.R.color.white,correctHolder.operationButton);
		}
		CorrectionItem correctionItem = items.get(position);
		if (correctionItem != null) 
		{
			// The shown index is 1-based: position 0 displays "1".
			correctHolder.indexText.setText(String.valueOf(position + 1));
			correctHolder.originalText.setText(correctionItem.getOriginalText());
			correctHolder.correctionText.setText(correctionItem.getCorrectionText());
			// A new listener is set on every bind and captures this call's position, so a recycled
			// button acts on the row it now shows.
			correctHolder.operationButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View clickedView)
				{
					CorrectionTranslationDialog.TranslationListener currentListener = CorrectionTranslationAdapter.this.listener;
					if (currentListener != null) 
					{
						DialogTranslationListener dialogListener = (DialogTranslationListener) currentListener;
						// Fast double-clicks are ignored so that a quick second tap does not act
						// again.
						if (!AppUtils.isFastDoubleClick()) 
						{
							// Editing a translation requires an uploaded photo
							ArrayList<?> photoList = dialogListener.dialog.photoList;
							// With a null or empty photo list a toast asks for a photo upload
							// instead of opening the editor.
							if (photoList != null && photoList.size() != 0) 
							{
								Dialog modifyDialog = dialogListener.dialog.modifyDialog;
								// A new modify dialog is created only when none exists or the last
								// one is closed, so two editors never stack.
								if (modifyDialog == null || !modifyDialog.isShowing()) 
								{
									CorrectionTranslationDialog translationDialog = dialogListener.dialog;
									// The position indexes the dialog's own translations list, not
									// this adapter's items, so the two lists must stay in the same
									// order.
									dialogListener.dialog.modifyDialog = new ModifyTranslationDialog(translationDialog.context, translationDialog.translations.get(position), position, dialogListener.dialog.listener);
									dialogListener.dialog.modifyDialog.show();
								}
							}
							else 
							{
								ToastUtils.showToast(dialogListener.dialog.context, R.string.upload_photo_first_change_tip);
							}
						}
					}
					// The click is reported to tracking whether or not anything was opened.
					SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Caches the row's layouts and text views so that theming and binding a recycled row need no
	 * lookups.
	 */
	public final class TranslationViewHolder 
	{
		public LinearLayout btnOperationLayout;

		public LinearLayout originalLayout;
public LinearLayout correctionLayout;
		public TextView indexText;

		public TextView originalText;

		public TextView correctionText;

		public TextView operationButton;
	}
}
